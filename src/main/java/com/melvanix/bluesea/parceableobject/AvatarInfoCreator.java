/*
 * Parcel creator for AvatarInfo: createFromParcel forwards to createOne, which runs AvatarInfo's
 * Parcel constructor, and newArray forwards to createArray.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;

class AvatarInfoCreator implements android.os.Parcelable.Creator<AvatarInfo> {
	public AvatarInfo createOne(Parcel in) {
		return new AvatarInfo(in);
	}
	public	AvatarInfo[] createArray(int size) {
		// Slots start as null.
		return new AvatarInfo[size];
	}
	@Override
	public AvatarInfo createFromParcel(Parcel p) {
		return createOne(p);
	}
	
	@Override
	public AvatarInfo[] newArray(int size) {
		return createArray(size);
	}
}
