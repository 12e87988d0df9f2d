/*
 * Holds the server's update offer and parcels it as an int followed by two strings; its creator is
 * declared inline here rather than as a separate creator class.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

/** The update offer: 0 none, 1 optional, 2 forced; where to get it and what to say. */
public class VersionUpdate implements Parcelable {
	public int updateType;
	public String url;
	public String content;

	/**
	 * Leaves updateType at 0, which by the class comment means no update, and both strings null.
	 */
	public VersionUpdate() {
	}

	/**
	 * Reads updateType, url and content in the order writeToParcel writes them.
	 */
	public VersionUpdate(Parcel in) {
		updateType = in.readInt();
		url = in.readString();
		content = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(updateType);
		dest.writeString(url);
		dest.writeString(content);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<VersionUpdate> CREATOR = new Parcelable.Creator<VersionUpdate>() {
		@Override
		public VersionUpdate createFromParcel(Parcel in) {
			return new VersionUpdate(in);
		}

		@Override
		public VersionUpdate[] newArray(int size) {
			return new VersionUpdate[size];
		}
	};
}
