/*
 * Parcel creator for BacayPlayer: createFromParcel delegates to createOne, which runs the Parcel
 * constructor, so the superclass fields are read before the player's own.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;

class BacayPlayerCreator implements android.os.Parcelable.Creator<BacayPlayer> {
	public BacayPlayer createOne(Parcel in) {
		return new BacayPlayer(in);
	}
	public	BacayPlayer[] createArray(int size) {
		return new BacayPlayer[size];
	}
	@Override
	public BacayPlayer createFromParcel(Parcel p) {
		return createOne(p);
	}
	
	@Override
	public BacayPlayer[] newArray(int size) {
		return createArray(size);
	}

}
