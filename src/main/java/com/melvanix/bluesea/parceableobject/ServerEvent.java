/*
 * Parcels the login event notice so it can be handed between Android components; the three strings
 * are written and read in one fixed order: title, message, link.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

/** The server's event notice shown after login: title, message and a link. */
public class ServerEvent implements Parcelable {
	public String title;
	public String message;
	public String link;

	public ServerEvent(String title, String message, String link) {
		this.title = title;
		this.message = message;
		this.link = link;
	}

	/**
	 * Any added field must be written and read at the same position, since a Parcel carries no
	 * field names.
	 */
	public ServerEvent(Parcel in) {
		title = in.readString();
		message = in.readString();
		link = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(message);
		dest.writeString(link);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ServerEvent> CREATOR = new ServerEventCreator();
}
