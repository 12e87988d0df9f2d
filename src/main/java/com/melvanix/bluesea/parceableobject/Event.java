/*
 * Carries an event's title and content between Android components as a Parcelable, writing and
 * reading the two strings in the same fixed order.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

public class Event implements Parcelable {
	public String title;
	public String content;

	public Event(String title, String content) {
		this.title = title;
		this.content = content;
	}

	/**
	 * Reads title before content to match writeToParcel; swapping them would exchange the fields.
	 */
	public Event(Parcel in) {
		title = in.readString();
		content = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(content);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<Event> CREATOR = new EventCreator();
}
