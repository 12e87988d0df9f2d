package com.melvanix.bluesea.gambling;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable wrapper around a list of ChanPlayer objects from the gambling package.
 */
public class ChanPlayerWrapper implements Parcelable {
	public List<ChanPlayer> players = new ArrayList<ChanPlayer>();

	public ChanPlayerWrapper (List<ChanPlayer> players) {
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
	
	public ChanPlayerWrapper(Parcel in) {
		// ChanPlayer's class loader is used to rebuild each element.
		players = in.readArrayList(ChanPlayer.class.getClassLoader());
	}
	
	public static final Parcelable.Creator<ChanPlayerWrapper> CREATOR = new Parcelable.Creator<ChanPlayerWrapper>() {
		@Override
		public ChanPlayerWrapper createFromParcel(Parcel in) {
			return new ChanPlayerWrapper(in);
		}

		@Override
		public ChanPlayerWrapper[] newArray(int size) {
			return new ChanPlayerWrapper[size];
		}
	};
}
