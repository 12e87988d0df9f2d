/*
 * Creator for RegDone: createFromParcel hands the Parcel to createOne, which calls RegDone's
 * Parcel constructor, and newArray returns arrays filled with null.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;

class RegDoneCreator implements android.os.Parcelable.Creator<RegDone> {
	public RegDone createOne(Parcel in) {
		return new RegDone(in);
	}
	public	RegDone[] createArray(int size) {
		return new RegDone[size];
	}
	@Override
	public RegDone createFromParcel(Parcel p) {
		return createOne(p);
	}
	
	@Override
	public RegDone[] newArray(int size) {
		return createArray(size);
	}

}
