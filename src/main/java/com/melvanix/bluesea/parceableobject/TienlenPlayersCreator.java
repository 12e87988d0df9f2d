package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;

/**
 * Creator for TienlenPlayers. Both interface methods delegate to the helper methods above them.
 */
class TienlenPlayersCreator implements android.os.Parcelable.Creator<TienlenPlayers> {
	public TienlenPlayers createOne(Parcel in) {
		return new TienlenPlayers(in);
	}
	public	TienlenPlayers[] createArray(int size) {
		return new TienlenPlayers[size];
	}
	@Override
	public TienlenPlayers createFromParcel(Parcel p) {
		return createOne(p);
	}
	
	@Override
	public TienlenPlayers[] newArray(int size) {
		return createArray(size);
	}
}
