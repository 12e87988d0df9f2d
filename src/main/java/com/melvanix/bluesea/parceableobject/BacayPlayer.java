/*
 * Player state for one card game, adding readiness and owner flags, two positions, two bet amounts
 * and a card list to the base player fields. Writing runs the superclass block first and then
 * these fields in a fixed order. The Parcel constructor reads them in that same order, so the two
 * must change together.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BacayPlayer extends BasePlayer {
	public boolean isReady = false;
	public long bet = 0;
	public boolean isOwner;
	public int serverPosition;
	public long sideBet;
	public int chuongPosition;
	public ArrayList<Integer> cards = new ArrayList<Integer>();

	public BacayPlayer(String name, int seatIndex, String displayName, int chips,
			boolean isSpeaking, boolean isOut, boolean is_sit_out,
			ArrayList<Integer> cards) {
		super(name, seatIndex, displayName, chips, isSpeaking, isOut, is_sit_out);
		this.cards = cards;
		// Sets the avatar again, with the same 1 and empty list the superclass uses.
		avatar = new AvatarInfo(1, new ArrayList<Integer>());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(cards);
		dest.writeByte((byte) (isReady ? 1 : 0));
		dest.writeByte((byte) (isOwner ? 1 : 0));
		dest.writeInt(serverPosition);
		dest.writeLong(sideBet);
		dest.writeInt(chuongPosition);
		dest.writeLong(bet);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public BacayPlayer(Parcel in) {
		super(in);
		// Card values are resolved through Integer's class loader, and a list written as null
		// reads back as null.
		cards = in.readArrayList(Integer.class.getClassLoader());
		isReady = in.readByte() == 1;
		isOwner = in.readByte() == 1;
		serverPosition = in.readInt();
		sideBet = in.readLong();
		chuongPosition = in.readInt();
		bet = in.readLong();
	}

	public static final Parcelable.Creator<BacayPlayer> CREATOR = new BacayPlayerCreator();

}
