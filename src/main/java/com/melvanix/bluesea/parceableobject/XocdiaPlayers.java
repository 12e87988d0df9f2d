/*
 * Carries a list of XocdiaPlayer objects, a type from the gambling package, through a Parcel as
 * one value.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvanix.bluesea.gambling.XocdiaPlayer;

import java.util.ArrayList;
import java.util.List;

public class XocdiaPlayers implements Parcelable{
	public List<XocdiaPlayer> players = new ArrayList<XocdiaPlayer>();

	public XocdiaPlayers (List<XocdiaPlayer> players) {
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
	
	public XocdiaPlayers(Parcel in) {
		// Element classes come from XocdiaPlayer's class loader, and a list written as null reads
		// back as null.
		players = in.readArrayList(XocdiaPlayer.class.getClassLoader());
	}
	
	public static final Parcelable.Creator<XocdiaPlayers> CREATOR = new XocdiaPlayersCreator();
}
