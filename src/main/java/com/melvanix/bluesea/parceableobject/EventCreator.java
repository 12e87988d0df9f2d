/*
 * Creator for Event: parcels go through createOne to Event's Parcel constructor, and arrays come
 * from createArray with null slots.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;

class EventCreator implements android.os.Parcelable.Creator<Event> {
	public Event createOne(Parcel in) {
		return new Event(in);
	}
	public	Event[] createArray(int size) {
		return new Event[size];
	}
	@Override
	public Event createFromParcel(Parcel p) {
		return createOne(p);
	}
	
	@Override
	public Event[] newArray(int size) {
		return createArray(size);
	}

}
