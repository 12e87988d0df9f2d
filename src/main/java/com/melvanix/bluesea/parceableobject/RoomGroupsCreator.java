/*
 * Creator for RoomGroups that forwards parcels to the list-reading constructor and makes arrays of
 * the given size with null slots.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;

class RoomGroupsCreator implements android.os.Parcelable.Creator<RoomGroups> {
	public RoomGroups createOne(Parcel in) {
		return new RoomGroups(in);
	}
	public	RoomGroups[] createArray(int size) {
		return new RoomGroups[size];
	}
	@Override
	public RoomGroups createFromParcel(Parcel p) {
		return createOne(p);
	}

	@Override
	public RoomGroups[] newArray(int size) {
		return createArray(size);
	}

}
