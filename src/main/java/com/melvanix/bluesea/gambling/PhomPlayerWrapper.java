package com.melvanix.bluesea.gambling;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable wrapper around a list of PhomPlayer objects from the gambling package.
 */
public class PhomPlayerWrapper implements Parcelable {
	public List<PhomPlayer> players = new ArrayList<PhomPlayer>();

	public PhomPlayerWrapper (List<PhomPlayer> players) {
		this.players = players;
	}
	
	/** Parcelable **/
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(players);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public PhomPlayerWrapper(Parcel in) {
		// PhomPlayer's class loader is used to rebuild each element.
		players = in.readArrayList(PhomPlayer.class.getClassLoader());
	}
	
	public static final Parcelable.Creator<PhomPlayerWrapper> CREATOR = new Parcelable.Creator<PhomPlayerWrapper>() {
		@Override
		public PhomPlayerWrapper createFromParcel(Parcel in) {
			return new PhomPlayerWrapper(in);
		}

		@Override
		public PhomPlayerWrapper[] newArray(int size) {
			return new PhomPlayerWrapper[size];
		}
	};
}
