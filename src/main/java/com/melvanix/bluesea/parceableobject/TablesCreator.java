/*
 * Creator for Tables: parcels go through createOne to the list-reading constructor, and arrays
 * come from createArray with null slots.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;

class TablesCreator implements android.os.Parcelable.Creator<Tables> {
	public Tables createOne(Parcel in) {
		return new Tables(in);
	}
	public	Tables[] createArray(int size) {
		return new Tables[size];
	}
	@Override
	public Tables createFromParcel(Parcel p) {
		return createOne(p);
	}
	
	@Override
	public Tables[] newArray(int size) {
		return createArray(size);
	}

}
