/*
 * Creator for Events: createFromParcel rebuilds the whole event list through the Parcel
 * constructor, and newArray allocates arrays filled with null.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;

class EventsCreator implements android.os.Parcelable.Creator<Events> {
	public Events createOne(Parcel in) {
		return new Events(in);
	}
	public	Events[] createArray(int size) {
		return new Events[size];
	}
	@Override
	public Events createFromParcel(Parcel p) {
		return createOne(p);
	}
	
	@Override
	public Events[] newArray(int size) {
		return createArray(size);
	}
}
