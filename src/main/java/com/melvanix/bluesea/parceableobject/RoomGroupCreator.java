/*
 * Creator for RoomGroup: parcels go through createOne to the Parcel constructor, which reads
 * capacity, name and rooms, and arrays start with null slots.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;

class RoomGroupCreator implements android.os.Parcelable.Creator<RoomGroup> {
	public RoomGroup createOne(Parcel in) {
		return new RoomGroup(in);
	}
	public	RoomGroup[] createArray(int size) {
		return new RoomGroup[size];
	}
	@Override
	public RoomGroup createFromParcel(Parcel p) {
		return createOne(p);
	}

	@Override
	public RoomGroup[] newArray(int size) {
		return createArray(size);
	}

}
