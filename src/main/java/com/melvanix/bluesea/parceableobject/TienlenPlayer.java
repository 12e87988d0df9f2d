/*
 * Base player plus a score, which is appended after the base block when written and read back
 * last.
 */
package com.melvanix.bluesea.parceableobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TienlenPlayer extends BasePlayer {
	public int score = 0;
	
	public TienlenPlayer (String userName, int seat, String displayName, int chips, 
			boolean isMuted, boolean isFolded, boolean isActive) {
		super(userName, seat, displayName, chips, isMuted, isFolded, isActive);
		// Rebuilds the avatar with the same 1 and empty list that the superclass already set.
		this.avatar = new AvatarInfo(1, new ArrayList<Integer>());
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(score);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public TienlenPlayer(Parcel in) {
		super(in);
		// score must stay the final read, matching its place in writeToParcel.
		score = in.readInt();
	}

	public static final Parcelable.Creator<TienlenPlayer> CREATOR = new TienlenPlayerCreator();
}
