package com.melvanix.bluesea.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.melvanix.bluesea.util.MiscUtils;
import com.melvanix.bluesea.views.AvatarView;

/**
 * Loads the avatar picture of a Chan seat (0 top, 3 right, 6 self, 9 left) off the UI thread, then
 * runs itself again on the UI thread to show it.
 */
class ChanAvatarLoadThread extends Thread {

	final GameChanActivity activity;
	private final int position;
	private final String url;
	private AvatarView avatarView;
	private Drawable avatar;

	ChanAvatarLoadThread(GameChanActivity activity, int position, String url) {
		this.activity = activity;
		this.position = position;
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
		switch (position) {
		case 0:
			avatarView = activity.avatarTop;
			break;
		case 3:
			avatarView = activity.avatarRight;
			break;
		case 6:
			avatarView = activity.myAvatar2;
			break;
		case 9:
			avatarView = activity.avatarLeft;
			break;
		default:
			return;
		}
		avatar = MiscUtils.loadDrawable(url, avatarView.avatarWidth, avatarView.avatarHeight);
		if (avatar != null) {
			activity.runOnUiThread(this);
		}
	}
}
