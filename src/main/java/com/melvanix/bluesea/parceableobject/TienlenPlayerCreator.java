/*
 * Creator for TienlenPlayer: createFromParcel goes through createOne to the Parcel constructor,
 * which reads the base block and then score.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;

class TienlenPlayerCreator implements android.os.Parcelable.Creator<TienlenPlayer> {
	public TienlenPlayer createOne(Parcel in) {
		return new TienlenPlayer(in);
	}
	public	TienlenPlayer[] createArray(int size) {
		return new TienlenPlayer[size];
	}
	@Override
	public TienlenPlayer createFromParcel(Parcel p) {
		return createOne(p);
	}
	
	@Override
	public TienlenPlayer[] newArray(int size) {
		return createArray(size);
	}

}
