package com.melvanix.bluesea.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.melvanix.bluesea.util.MiscUtils;
import com.melvanix.bluesea.views.AvatarViewLieng;

/**
 * Loads the avatar picture of seat 0..8 of the 9-seat Lieng table off the UI thread, then runs
 * itself again on the UI thread to show it.
 */
class LiengAvatarLoadThread extends Thread {

	final GameLieng9Activity activity;
	private final int index;
	private final String url;
	private AvatarViewLieng avatarView;
	private Drawable avatar;

	LiengAvatarLoadThread(GameLieng9Activity activity, int index, String url) {
		this.activity = activity;
		this.index = index;
		this.url = url;
	}

	@Override
	public void run() {
		if (avatar != null) {
			// second pass, on the UI thread
			avatarView.avatarImage.setVisibility(View.VISIBLE);
			avatarView.setAvatarImage(avatar);
			return;
		}
		AvatarViewLieng[] seats = { activity.avatarSeat0, activity.avatarSeat1, activity.avatarSeat2,
				activity.avatarSeat3, activity.avatarSeat4, activity.avatarSeat5, activity.avatarSeat6,
				activity.avatarSeat7, activity.avatarSeat8 };
		if (index < 0 || index >= seats.length || seats[index] == null) {
			return;
		}
		avatarView = seats[index];
		avatar = MiscUtils.loadDrawable(url, avatarView.avatarWidth, avatarView.avatarHeight);
		if (avatar != null) {
			activity.runOnUiThread(this);
		}
	}
}
