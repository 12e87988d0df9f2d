/*
 * Passes a registered username and password between Android components as a Parcelable, with the
 * username written and read first.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

public class RegDone implements Parcelable {
	public String username;
	public String password;

	public RegDone(String username, String password) {
		this.username = username;
		this.password = password;
	}

	/**
	 * The read order mirrors writeToParcel, since a Parcel carries no field names; swapping it
	 * would exchange the two fields.
	 */
	public RegDone(Parcel in) {
		username = in.readString();
		password = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(username);
		dest.writeString(password);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<RegDone> CREATOR = new RegDoneCreator();
}
