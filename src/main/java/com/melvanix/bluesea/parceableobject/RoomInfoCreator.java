/*
 * Creator for RoomInfo: createFromParcel calls createOne, which runs RoomInfo's Parcel
 * constructor, and newArray calls createArray for arrays filled with null.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;

class RoomInfoCreator implements android.os.Parcelable.Creator<RoomInfo> {
	public RoomInfo createOne(Parcel in) {
		return new RoomInfo(in);
	}
	public	RoomInfo[] createArray(int size) {
		return new RoomInfo[size];
	}
	@Override
	public RoomInfo createFromParcel(Parcel p) {
		return createOne(p);
	}

	@Override
	public RoomInfo[] newArray(int size) {
		return createArray(size);
	}

}
