/*
 * Wraps a list of Event objects so the whole list can go through a Parcel in one step. writeList
 * tags each element, and reading uses Event's class loader to resolve them.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Events implements Parcelable{
	ArrayList<Event> events = new ArrayList<Event>();
	
	public Events(ArrayList<Event> events) {
		this.events = events;
	}
	
	public ArrayList<Event> getEvents () {
		// Returns the held list itself, not a copy, so edits show through.
		return events;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(events);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public Events (Parcel in) {
		events = in.readArrayList(Event.class.getClassLoader());
	}
	
	public static final Parcelable.Creator<Events> CREATOR = new EventsCreator();
}
