/*
 * Carries a list of BacayPlayer objects through a Parcel as one value. writeList tags each element
 * with its type, and the Parcel constructor resolves those types with BacayPlayer's class loader.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BacayPlayers implements Parcelable {
	public List<BacayPlayer> players = new ArrayList<BacayPlayer>();

	public BacayPlayers(List<BacayPlayer> players) {
		// Keeps the given list itself, not a copy.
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

	public BacayPlayers(Parcel in) {
		players = in.readArrayList(BacayPlayer.class.getClassLoader());
	}

	public static final Parcelable.Creator<BacayPlayers> CREATOR = new BacayPlayersCreator();

}
