/*
 * Summary of one table that can be sent through a Parcel: id, capacity, occupancy, lock, password,
 * full and started flags, and a title. The constructor derives isFull from the counts, while the
 * Parcel path copies every field as stored. For that reason writeToParcel and the Parcel
 * constructor must keep one order.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

public class TableInfo implements Parcelable {
	public int tableId;
	public int maxPlayers;
	public int currentPlayers;
	public boolean isLocked, hasPassword;
	public boolean isFull, isStarted;
	public String title;
	/**
	 * isStarted is not a parameter, so it stays false until assigned directly.
	 */
	public TableInfo(int tableId, int maxPlayers,
			int currentPlayers, boolean isLocked, boolean hasPassword, String title) {
		this.tableId = tableId;
		this.maxPlayers = maxPlayers;
		this.currentPlayers = currentPlayers;
		this.isLocked = isLocked;
		this.hasPassword = hasPassword;
		// A table counts as full only on equality: 4 of 4 players gives true, while 3 of 4 gives
		// false.
		isFull = currentPlayers == maxPlayers;
		this.title = title;
	}
	
	/*** Parcelable */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(tableId);
		dest.writeInt(maxPlayers);
		dest.writeInt(currentPlayers);
		dest.writeByte((byte) (isLocked ? 1 : 0));
		dest.writeByte((byte) (hasPassword ? 1 : 0));
		dest.writeByte((byte) (isFull ? 1 : 0));
		dest.writeByte((byte) (isStarted ? 1 : 0));
		dest.writeString(title);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public TableInfo(Parcel in) {
		tableId = in.readInt();
		maxPlayers = in.readInt();
		currentPlayers = in.readInt();
		isLocked = in.readByte() == 1;
		hasPassword = in.readByte() == 1;
		isFull = in.readByte() == 1;
		isStarted = in.readByte() == 1;
		title = in.readString();
	}
	
	public static final Parcelable.Creator<TableInfo> CREATOR = new TableInfoCreator();
}
