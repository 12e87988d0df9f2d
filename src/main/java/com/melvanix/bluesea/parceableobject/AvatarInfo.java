package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** A player's avatar: its flag (the gender, 1 male) and the ids it is made of. */
public class AvatarInfo implements Parcelable {
	public int type;
	public ArrayList<Integer> ids;

	public AvatarInfo(int type, ArrayList<Integer> ids) {
		this.type = type;
		this.ids = ids;
	}

	public AvatarInfo(Parcel in) {
		type = in.readInt();
		ids = new ArrayList<Integer>();
		in.readList(ids, Integer.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeList(ids);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<AvatarInfo> CREATOR = new AvatarInfoCreator();
}
