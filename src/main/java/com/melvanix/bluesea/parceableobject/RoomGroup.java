/*
 * Named group of rooms, filled one RoomInfo at a time through addRoom. It is sent through a Parcel
 * as capacity, then name, then the room list, and read back in that order.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RoomGroup implements Parcelable {
	public String name;
	/**
	 * Not set by the constructor, so it stays 0 unless assigned directly.
	 */
	public int capacity;
	/**
	 * Starts empty. addRoom appends in call order and keeps duplicates.
	 */
	public List<RoomInfo> rooms = new ArrayList<RoomInfo>();
	
	public RoomGroup(String name) {
		this.name = name;
	}
	
	public void addRoom (RoomInfo room) {
		rooms.add(room);
	}
	
	/*** Parcelable */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(capacity);
		dest.writeString(name);
		dest.writeList(rooms);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public RoomGroup (Parcel in) {
		capacity = in.readInt();
		name = in.readString();
		rooms = in.readArrayList(RoomGroup.class.getClassLoader());
	}

	public static final Parcelable.Creator<RoomGroup> CREATOR = new RoomGroupCreator();
}
