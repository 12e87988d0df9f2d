/*
 * Creator for LiengPlayer: createFromParcel goes through createOne to the Parcel constructor,
 * which reads the base block before bet, isFolded2 and score.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;

class LiengPlayerCreator implements android.os.Parcelable.Creator<LiengPlayer> {
	public LiengPlayer createOne(Parcel in) {
		return new LiengPlayer(in);
	}
	public	LiengPlayer[] createArray(int size) {
		return new LiengPlayer[size];
	}
	@Override
	public LiengPlayer createFromParcel(Parcel p) {
		return createOne(p);
	}
	
	@Override
	public LiengPlayer[] newArray(int size) {
		return createArray(size);
	}
}
