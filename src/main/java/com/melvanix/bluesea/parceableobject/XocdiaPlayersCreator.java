package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;

/**
 * Creator for XocdiaPlayers. Both interface methods delegate to the helper methods above them.
 */
class XocdiaPlayersCreator implements android.os.Parcelable.Creator<XocdiaPlayers> {
	public XocdiaPlayers createOne(Parcel in) {
		return new XocdiaPlayers(in);
	}
	public	XocdiaPlayers[] createArray(int size) {
		return new XocdiaPlayers[size];
	}
	@Override
	public XocdiaPlayers createFromParcel(Parcel p) {
		return createOne(p);
	}
	
	@Override
	public XocdiaPlayers[] newArray(int size) {
		return createArray(size);
	}
}
