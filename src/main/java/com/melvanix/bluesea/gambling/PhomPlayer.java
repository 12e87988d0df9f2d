/*
 * Carries one phom seat's state as a Parcelable: writeToParcel appends the phom fields after the
 * base player's, and CREATOR rebuilds them through the Parcel constructor. Flags travel as single
 * bytes, the taken and thrown piles as lists of boxed card numbers.
 */
package com.melvanix.bluesea.gambling;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvanix.bluesea.parceableobject.BasePlayer;

import java.util.ArrayList;
import java.util.List;

/** A phom seat: the base player plus money, flags and taken/thrown cards. */
public class PhomPlayer extends BasePlayer {
	public int index;
	public long money;
	public boolean owner;
	public boolean playing;
	public boolean ready;
	public int gender;
	public int avatarId;
	/**
	 * Both piles start empty so readList can append into them; parsePhomJoin replaces takenCards
	 * with the cards sent at join.
	 */
	public ArrayList<Integer> takenCards = new ArrayList<Integer>();
	public ArrayList<Integer> thrownCards = new ArrayList<Integer>();

	public PhomPlayer(String userName, int seat, String displayName, int chips, boolean isMuted,
			boolean isFolded, boolean isActive) {
		super(userName, seat, displayName, chips, isMuted, isFolded, isActive);
	}

	/** The base fields first, then these in declaration order; the Parcel constructor reads the same order. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(index);
		dest.writeLong(money);
		dest.writeByte((byte) (owner ? 1 : 0));
		dest.writeByte((byte) (playing ? 1 : 0));
		dest.writeByte((byte) (ready ? 1 : 0));
		dest.writeInt(gender);
		dest.writeInt(avatarId);
		dest.writeList(takenCards);
		dest.writeList(thrownCards);
	}

	/**
	 * Reads must follow the writes field for field; a read of the wrong width misaligns everything
	 * after it.
	 */
	public PhomPlayer(Parcel in) {
		super(in);
		index = in.readInt();
		money = in.readLong();
		// A flag is true only when its byte is exactly 1.
		owner = in.readByte() == 1;
		playing = in.readByte() == 1;
		ready = in.readByte() == 1;
		gender = in.readInt();
		avatarId = in.readInt();
		in.readList(takenCards, Integer.class.getClassLoader());
		in.readList(thrownCards, Integer.class.getClassLoader());
	}

	public static final Parcelable.Creator<PhomPlayer> CREATOR = new Parcelable.Creator<PhomPlayer>() {
		@Override
		public PhomPlayer createFromParcel(Parcel in) {
			return new PhomPlayer(in);
		}

		@Override
		public PhomPlayer[] newArray(int size) {
			return new PhomPlayer[size];
		}
	};
}
