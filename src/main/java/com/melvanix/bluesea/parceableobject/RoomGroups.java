/*
 * Carries a list of RoomGroup objects through a Parcel as one value. Since each group writes its
 * own room list, one write carries the whole tree of groups and rooms.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RoomGroups implements Parcelable {
	public List<RoomGroup> groups = new ArrayList<RoomGroup>();

	public RoomGroups(List<RoomGroup> groups) {
		this.groups = groups;
	}

	/*** Parcelable */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(groups);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public RoomGroups(Parcel in) {
		groups = in.readArrayList(RoomGroup.class.getClassLoader());
	}

	public static final Parcelable.Creator<RoomGroups> CREATOR = new RoomGroupsCreator();
}
