/*
 * Carries a list of TienlenPlayer objects through a Parcel as one value. Each element writes its
 * base block and then its score, and reading resolves types with TienlenPlayer's class loader.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TienlenPlayers implements Parcelable {
	public List<TienlenPlayer> players = new ArrayList<TienlenPlayer>();

	public TienlenPlayers(List<TienlenPlayer> players) {
		this.players = players;
	}

	/** Parcelable ***/
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(players);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public TienlenPlayers(Parcel in) {
		players = in.readArrayList(TienlenPlayer.class.getClassLoader());
	}

	public static final Parcelable.Creator<TienlenPlayers> CREATOR = new TienlenPlayersCreator();
}
