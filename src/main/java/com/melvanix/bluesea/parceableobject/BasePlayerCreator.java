/*
 * Creator for BasePlayer: createFromParcel passes the Parcel to createOne, which reads only the
 * base field block, and newArray returns an array of that size with null slots.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;

class BasePlayerCreator implements android.os.Parcelable.Creator<BasePlayer> {
	public BasePlayer createOne(Parcel in) {
		return new BasePlayer(in);
	}
	public	BasePlayer[] createArray(int size) {
		return new BasePlayer[size];
	}
	@Override
	public BasePlayer createFromParcel(Parcel p) {
		return createOne(p);
	}
	
	@Override
	public BasePlayer[] newArray(int size) {
		return createArray(size);
	}
}
