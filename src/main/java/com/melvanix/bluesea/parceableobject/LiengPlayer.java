/*
 * Player state for another card game: the base fields plus a bet, a second folded flag and a
 * score. These are sent through a Parcel after the base block.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LiengPlayer extends BasePlayer {
	public long bet = 0;
	public boolean isFolded2;
	public int score = 0;
	public LiengPlayer(String name, int seatIndex, String displayName, int chips,
			boolean isSpeaking, boolean isOut, boolean is_sit_out) {
		// The assignments below set seat, names, chips, flags and avatar from the matching
		// parameters, replacing what this super call stored. startChips keeps the chips value
		// given here.
		super(displayName, chips, displayName, chips, is_sit_out, is_sit_out, is_sit_out);
		this.seat = seatIndex;
		this.displayName = displayName;
		this.userName = name;
		this.chips = chips;
		this.isMuted = isSpeaking;
		this.isFolded = isOut;
		this.isActive = is_sit_out;
		this.avatar = new AvatarInfo(1, new ArrayList<Integer>());
	}
	
	
	public LiengPlayer(Parcel in) {
		super(in);
		bet = in.readLong();
		// Only a stored byte of 1 reads as true.
		isFolded2 = in.readByte() == 1;
		score = in.readInt();
	}
	/**
	 * bet, isFolded2 and score follow the base fields, in the same order the Parcel constructor reads
	 * them.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(bet);
		dest.writeByte((byte) (isFolded2 ? 1 : 0));
		dest.writeInt(score);
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Parcelable.Creator<LiengPlayer> CREATOR = new LiengPlayerCreator();
	


}
