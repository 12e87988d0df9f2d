/*
 * Carries a list of PokerPlayer objects, a type from the gambling package, through a Parcel as one
 * value.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvanix.bluesea.gambling.PokerPlayer;

import java.util.ArrayList;
import java.util.List;

public class PokerPlayers implements Parcelable{
	public List<PokerPlayer> players = new ArrayList<PokerPlayer>();

	public PokerPlayers (List<PokerPlayer> players) {
		this.players = players;
	}
	
	/** Parcelable **/
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(players);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public PokerPlayers(Parcel in) {
		// Element classes are resolved through PokerPlayer's class loader, and a list written as
		// null reads back as null.
		players = in.readArrayList(PokerPlayer.class.getClassLoader());
	}
	
	public static final Parcelable.Creator<PokerPlayers> CREATOR = new PokerPlayersCreator();
}
