/*
 * Common player state for the game-specific player classes, with Android Parcel support.
 * writeToParcel writes the avatar first, then flags, names and message, numeric counters, token,
 * VIP byte and progress values, and the Parcel constructor reads them back in exactly that order.
 * The subclasses here call both super methods before handling their own fields, so their extra
 * data always sits after this block. A new field must be added at the same spot in both methods.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BasePlayer implements Parcelable {
	public AvatarInfo avatar;
	public boolean isActive = false;
	public boolean isMuted = false;
	public boolean isFolded = false;
	public String displayName;
	public String userName;
	public String message = "";
	public int seat;
	public int chips;
	public int wins;
	public int startChips;
	public long coins;
	public long lastSeen = 0;
	public String token;
	public boolean isVip = false;
	public int level;
	public int rank;
	public int experience;
	
	public BasePlayer (String userName, int seat, String displayName, int chips, boolean is_muted
			, boolean is_folded, boolean is_sit_out) {
		this.seat = seat;
		this.displayName = displayName;
		this.userName = userName;
		this.chips = chips;
		// startChips starts equal to chips, while wins, coins, level, rank and experience stay 0
		// until assigned.
		startChips = chips;
		this.isMuted = is_muted;
		this.isFolded = is_folded;
		this.isActive = is_sit_out;
		avatar = new AvatarInfo(1, new ArrayList<Integer> ());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeToParcel dereferences avatar, so it must not be null. Its fields are written
		// inline, without a type tag, and are read back with AvatarInfo.CREATOR.
		avatar.writeToParcel(dest, flags);
		dest.writeByte((byte) (isActive ? 1 : 0));
		dest.writeByte((byte) (isMuted ? 1 : 0));
		dest.writeByte((byte) (isFolded ? 1 : 0));
		dest.writeString(displayName);
		dest.writeString(userName);
		dest.writeString(message);
		dest.writeInt(seat);
		dest.writeInt(chips);
		dest.writeInt(wins);
		dest.writeInt(startChips);
		dest.writeLong(coins);
		dest.writeLong(lastSeen);
		dest.writeString(token);
		dest.writeByte((byte) (isVip ? 1 : 0));
		
		dest.writeInt(level);
		dest.writeInt(rank);
		dest.writeInt(experience);
	}
	
	public BasePlayer(Parcel in) {
		avatar = AvatarInfo.CREATOR.createFromParcel(in);
		isActive = in.readByte() == 1;
		isMuted = in.readByte() == 1;
		isFolded = in.readByte() == 1;
		displayName = in.readString();
		userName = in.readString();
		message = in.readString();
		seat = in.readInt();
		chips = in.readInt();
		wins = in.readInt();
		startChips = in.readInt();
		coins = in.readLong();
		lastSeen = in.readLong();
		token = in.readString();
		isVip = in.readByte() == 1;
		
		level = in.readInt();
		rank = in.readInt();
		experience = in.readInt();
	}
	
	public static final Parcelable.Creator<BasePlayer> CREATOR = new BasePlayerCreator();

}
