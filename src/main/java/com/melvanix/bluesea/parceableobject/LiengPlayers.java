/*
 * Carries a list of LiengPlayer objects through a Parcel in a single writeList call. Reading
 * resolves each element's class through LiengPlayer's class loader.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LiengPlayers implements Parcelable {
	public List<LiengPlayer> players = new ArrayList<LiengPlayer>();

	public LiengPlayers(List<LiengPlayer> players) {
		// Stores the caller's list itself, so later edits to it show here.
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

	public LiengPlayers(Parcel in) {
		players = in.readArrayList(LiengPlayer.class.getClassLoader());
	}

	public static final Parcelable.Creator<LiengPlayers> CREATOR = new LiengPlayersCreator();
}
