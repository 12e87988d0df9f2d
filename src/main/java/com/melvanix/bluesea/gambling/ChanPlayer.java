/*
 * Carries one chan seat's state so it can pass between Android components as a Parcelable.
 * writeToParcel flattens it after the base player's fields, and CREATOR rebuilds it through the
 * Parcel constructor. Flags travel as single bytes and the five card piles as lists of boxed card
 * numbers.
 */
package com.melvanix.bluesea.gambling;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvanix.bluesea.parceableobject.BasePlayer;

import java.util.ArrayList;
import java.util.List;

/** A chan seat: the base player plus balance, flags and the card piles around the seat. */
public class ChanPlayer extends BasePlayer {
	public int position;
	public long balance;
	public boolean owner;
	public boolean playing;
	public boolean ready;
	public int godLevel;
	public int quitState;
	public String avatarUrl;
	public int avatarType;
	/**
	 * The card piles start as empty lists, so the Parcel constructor can fill them in place with
	 * readList.
	 */
	public ArrayList<Integer> handCards = new ArrayList<Integer>();
	public ArrayList<Integer> eatenCards = new ArrayList<Integer>();
	public ArrayList<Integer> drawnCards = new ArrayList<Integer>();
	public ArrayList<Integer> leftCards = new ArrayList<Integer>();
	public ArrayList<Integer> rightCards = new ArrayList<Integer>();

	/**
	 * Hands the seat details to BasePlayer; the chan fields keep their defaults until a caller
	 * sets them.
	 */
	public ChanPlayer(String userName, int seat, String displayName, int chips, boolean isMuted,
			boolean isFolded, boolean isActive) {
		super(userName, seat, displayName, chips, isMuted, isFolded, isActive);
	}

	/** The base fields first, then these in declaration order; the Parcel constructor reads the same order. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(position);
		dest.writeLong(balance);
		dest.writeByte((byte) (owner ? 1 : 0));
		dest.writeByte((byte) (playing ? 1 : 0));
		dest.writeByte((byte) (ready ? 1 : 0));
		dest.writeInt(godLevel);
		dest.writeInt(quitState);
		dest.writeString(avatarUrl);
		dest.writeInt(avatarType);
		dest.writeList(handCards);
		dest.writeList(eatenCards);
		dest.writeList(drawnCards);
		dest.writeList(leftCards);
		dest.writeList(rightCards);
	}

	/**
	 * Each read below must match the type and position of its write; reading a byte where an int
	 * was written shifts every later field.
	 */
	public ChanPlayer(Parcel in) {
		super(in);
		position = in.readInt();
		balance = in.readLong();
		// Only a byte of exactly 1 counts as true, matching the 1 or 0 written for each flag.
		owner = in.readByte() == 1;
		playing = in.readByte() == 1;
		ready = in.readByte() == 1;
		godLevel = in.readInt();
		quitState = in.readInt();
		avatarUrl = in.readString();
		avatarType = in.readInt();
		in.readList(handCards, Integer.class.getClassLoader());
		in.readList(eatenCards, Integer.class.getClassLoader());
		in.readList(drawnCards, Integer.class.getClassLoader());
		in.readList(leftCards, Integer.class.getClassLoader());
		in.readList(rightCards, Integer.class.getClassLoader());
	}

	/**
	 * Android looks up this static field to unparcel ChanPlayer objects, including the elements
	 * ChanPlayerWrapper reads with ChanPlayer's class loader.
	 */
	public static final Parcelable.Creator<ChanPlayer> CREATOR = new Parcelable.Creator<ChanPlayer>() {
		@Override
		public ChanPlayer createFromParcel(Parcel in) {
			return new ChanPlayer(in);
		}

		@Override
		public ChanPlayer[] newArray(int size) {
			return new ChanPlayer[size];
		}
	};
}
