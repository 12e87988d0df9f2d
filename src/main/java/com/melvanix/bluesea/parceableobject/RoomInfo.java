/*
 * Describes a room by id, name and player count, and parcels all three as int, string, int.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomInfo implements Parcelable {
	public int id;
	public String name;
	public int playerCount;

	/**
	 * playerCount is not set here and stays 0 until assigned.
	 */
	public RoomInfo(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * Reads in the exact order writeToParcel writes: id, name, playerCount.
	 */
	public RoomInfo(Parcel in) {
		id = in.readInt();
		name = in.readString();
		playerCount = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeInt(playerCount);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<RoomInfo> CREATOR = new RoomInfoCreator();
}
