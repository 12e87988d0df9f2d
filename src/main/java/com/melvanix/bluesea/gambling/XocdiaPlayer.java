package com.melvanix.bluesea.gambling;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvanix.bluesea.parceableobject.BasePlayer;

/** A xoc dia seat: the base player plus the side bet on and the bet totals. */
public class XocdiaPlayer extends BasePlayer {
	public int betSide;
	public long betTotal;
	public long firstBet;
	public long secondBet;
	public int serverPos;
	public int seatIndex;
	public int opponentSeat;

	public XocdiaPlayer(String userName, int seat, String displayName, int chips, boolean isMuted,
			boolean isFolded, boolean isActive) {
		super(userName, seat, displayName, chips, isMuted, isFolded, isActive);
	}

	/** The base fields first, then these in declaration order; the Parcel constructor reads the same order. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(betSide);
		dest.writeLong(betTotal);
		dest.writeLong(firstBet);
		dest.writeLong(secondBet);
		dest.writeInt(serverPos);
		dest.writeInt(seatIndex);
		dest.writeInt(opponentSeat);
	}

	public XocdiaPlayer(Parcel in) {
		super(in);
		betSide = in.readInt();
		betTotal = in.readLong();
		firstBet = in.readLong();
		secondBet = in.readLong();
		serverPos = in.readInt();
		seatIndex = in.readInt();
		opponentSeat = in.readInt();
	}

	public static final Parcelable.Creator<XocdiaPlayer> CREATOR = new Parcelable.Creator<XocdiaPlayer>() {
		@Override
		public XocdiaPlayer createFromParcel(Parcel in) {
			return new XocdiaPlayer(in);
		}

		@Override
		public XocdiaPlayer[] newArray(int size) {
			return new XocdiaPlayer[size];
		}
	};
}
