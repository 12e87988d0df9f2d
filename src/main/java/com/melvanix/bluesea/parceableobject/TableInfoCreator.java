/*
 * Creator for TableInfo: createFromParcel runs the Parcel constructor through createOne, so isFull
 * is taken as written rather than recomputed.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;

class TableInfoCreator implements android.os.Parcelable.Creator<TableInfo> {
	public TableInfo createOne(Parcel in) {
		return new TableInfo(in);
	}
	public	TableInfo[] createArray(int size) {
		return new TableInfo[size];
	}
	@Override
	public TableInfo createFromParcel(Parcel p) {
		return createOne(p);
	}
	
	@Override
	public TableInfo[] newArray(int size) {
		return createArray(size);
	}
}
