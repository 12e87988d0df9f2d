/*
 * Creator for PokerPlayers: createFromParcel delegates to createOne and the list-reading
 * constructor, and newArray delegates to createArray, whose slots start null.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;

class PokerPlayersCreator implements android.os.Parcelable.Creator<PokerPlayers> {
	public PokerPlayers createOne(Parcel in) {
		return new PokerPlayers(in);
	}
	public	PokerPlayers[] createArray(int size) {
		return new PokerPlayers[size];
	}
	@Override
	public PokerPlayers createFromParcel(Parcel p) {
		return createOne(p);
	}
	
	@Override
	public PokerPlayers[] newArray(int size) {
		return createArray(size);
	}
}
