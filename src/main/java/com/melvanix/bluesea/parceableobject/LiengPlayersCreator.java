/*
 * Creator for LiengPlayers that forwards parcels to the list-reading constructor and builds arrays
 * of the requested size with null slots.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;

class LiengPlayersCreator implements android.os.Parcelable.Creator<LiengPlayers> {
	public LiengPlayers createOne(Parcel in) {
		return new LiengPlayers(in);
	}
	public	LiengPlayers[] createArray(int size) {
		return new LiengPlayers[size];
	}
	@Override
	public LiengPlayers createFromParcel(Parcel p) {
		return createOne(p);
	}
	
	@Override
	public LiengPlayers[] newArray(int size) {
		return createArray(size);
	}

}
