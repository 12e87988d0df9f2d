/*
 * Carries a list of TableInfo objects through a Parcel in one writeList call. Element types are
 * resolved through TableInfo's class loader on reading.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Tables implements Parcelable{
	public List<TableInfo> tables = new ArrayList<TableInfo>();
	public Tables(List<TableInfo> tables) {
		// Keeps the given list itself, not a copy.
		this.tables = tables;
	}
	/** Parcelable ***/
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(tables);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public Tables(Parcel in) {
		tables = in.readArrayList(TableInfo.class.getClassLoader());
	}

	public static final Parcelable.Creator<Tables> CREATOR = new TablesCreator();
}
