/*
 * Creator for ServerEvent: createFromParcel passes the Parcel through createOne to ServerEvent's
 * Parcel constructor, and newArray passes the size to createArray.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;

class ServerEventCreator implements android.os.Parcelable.Creator<ServerEvent> {
	public ServerEvent createOne(Parcel in) {
		return new ServerEvent(in);
	}
	public	ServerEvent[] createArray(int size) {
		return new ServerEvent[size];
	}
	@Override
	public ServerEvent createFromParcel(Parcel p) {
		return createOne(p);
	}
	
	@Override
	public ServerEvent[] newArray(int size) {
		return createArray(size);
	}

}
