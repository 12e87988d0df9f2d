/*
 * Carries one poker seat's state as a Parcelable: writeToParcel appends nineteen scalar fields and
 * three card lists after the base player's fields, and CREATOR rebuilds the object through the
 * Parcel constructor. Money, bet and blinds go through writeLong and readLong, so they keep their
 * full long range across the parcel.
 */
package com.melvanix.bluesea.gambling;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvanix.bluesea.parceableobject.BasePlayer;

import java.util.ArrayList;
import java.util.List;

/** A poker seat: the base player plus stack, bet, blinds/all-in flags, cards and display seats. */
public class PokerPlayer extends BasePlayer {
	public String title;
	public int score;
	public int avatarId;
	public int cardCount;
	public int state;
	public long money;
	public long bet;
	public long smallBlind;
	public long bigBlind;
	public boolean playing;
	public int displaySeat;
	public int lastDisplaySeat;
	public int moveCount;
	public int position;
	public int seatIndex;
	public int serverPos;
	public int actionState;
	public int lastAction;
	public int avatarFrame;
	/**
	 * The three card lists start empty so the Parcel constructor can fill them in place;
	 * parsePokerJoin replaces cards with the cards sent at join.
	 */
	public ArrayList<Integer> holeCards = new ArrayList<Integer>();
	public ArrayList<Integer> shownCards = new ArrayList<Integer>();
	public ArrayList<Integer> cards = new ArrayList<Integer>();

	/**
	 * Hands the seat details to BasePlayer; the poker fields stay at their defaults until set.
	 */
	public PokerPlayer(String userName, int seat, String displayName, int chips, boolean isMuted,
			boolean isFolded, boolean isActive) {
		super(userName, seat, displayName, chips, isMuted, isFolded, isActive);
	}

	/** The base fields first, then these in declaration order; the Parcel constructor reads the same order. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(title);
		dest.writeInt(score);
		dest.writeInt(avatarId);
		dest.writeInt(cardCount);
		dest.writeInt(state);
		dest.writeLong(money);
		dest.writeLong(bet);
		dest.writeLong(smallBlind);
		dest.writeLong(bigBlind);
		dest.writeByte((byte) (playing ? 1 : 0));
		dest.writeInt(displaySeat);
		dest.writeInt(lastDisplaySeat);
		dest.writeInt(moveCount);
		dest.writeInt(position);
		dest.writeInt(seatIndex);
		dest.writeInt(serverPos);
		dest.writeInt(actionState);
		dest.writeInt(lastAction);
		dest.writeInt(avatarFrame);
		dest.writeList(holeCards);
		dest.writeList(shownCards);
		dest.writeList(cards);
	}

	/**
	 * With this many adjacent ints, moving one write without its read would silently swap values
	 * such as seatIndex and serverPos instead of failing.
	 */
	public PokerPlayer(Parcel in) {
		super(in);
		title = in.readString();
		score = in.readInt();
		avatarId = in.readInt();
		cardCount = in.readInt();
		state = in.readInt();
		money = in.readLong();
		bet = in.readLong();
		smallBlind = in.readLong();
		bigBlind = in.readLong();
		// playing is true only for a byte of exactly 1.
		playing = in.readByte() == 1;
		displaySeat = in.readInt();
		lastDisplaySeat = in.readInt();
		moveCount = in.readInt();
		position = in.readInt();
		seatIndex = in.readInt();
		serverPos = in.readInt();
		actionState = in.readInt();
		lastAction = in.readInt();
		avatarFrame = in.readInt();
		in.readList(holeCards, Integer.class.getClassLoader());
		in.readList(shownCards, Integer.class.getClassLoader());
		in.readList(cards, Integer.class.getClassLoader());
	}

	/**
	 * Android uses this static field to recreate PokerPlayer objects, and typed arrays of them,
	 * from a Parcel.
	 */
	public static final Parcelable.Creator<PokerPlayer> CREATOR = new Parcelable.Creator<PokerPlayer>() {
		@Override
		public PokerPlayer createFromParcel(Parcel in) {
			return new PokerPlayer(in);
		}

		@Override
		public PokerPlayer[] newArray(int size) {
			return new PokerPlayer[size];
		}
	};
}
