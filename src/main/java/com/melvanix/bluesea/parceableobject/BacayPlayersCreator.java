/*
 * Creator for BacayPlayers that hands parcels to the list-reading constructor and allocates arrays
 * whose slots start null.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;

class BacayPlayersCreator implements android.os.Parcelable.Creator<BacayPlayers> {
	public BacayPlayers createOne(Parcel in) {
		return new BacayPlayers(in);
	}
	public	BacayPlayers[] createArray(int size) {
		return new BacayPlayers[size];
	}
	@Override
	public BacayPlayers createFromParcel(Parcel p) {
		return createOne(p);
	}
	
	@Override
	public BacayPlayers[] newArray(int size) {
		return createArray(size);
	}

}
