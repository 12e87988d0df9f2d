/*
 * Background thread that loads one avatar drawable from a URL, sized to the target view's avatar
 * width and height, and posts an AvatarImageUpdater through runOnUiThread so the view is changed
 * on the UI thread.
 */
package com.melvanix.bluesea.activity;

import com.melvanix.bluesea.util.MiscUtils;
import android.graphics.drawable.Drawable;

import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.util.Logger;
import com.melvanix.bluesea.views.AvatarView;

class AvatarLoaderThread extends Thread {

	final BaseGameActivity activity;
	private final int slot;
	private final String url;
	
	AvatarLoaderThread(BaseGameActivity activity, int slot, String url) {
		this.activity = activity;
		this.slot = slot;
		this.url = url;
	}
	
	public void run() {
		AvatarView view = null;
		// Slots 0, 3, 9 and 6 select the left, top, right and own avatar; any other slot leaves
		// view null and the thread returns after logging.
		switch (slot) {
		case 0:
			view = activity.leftAvatar;
			break;
		case 3:
			view = activity.topAvatar;
			break;
		case 9:
			view = activity.rightAvatar;
			break;
		case 6:
			view = activity.myAvatar;
			break;
		}
		Logger.info("------- Load avatar:" + url);
		if (view == null) {
			return;
		}
		Drawable background = MiscUtils.loadDrawable(url, view.avatarWidth, view.avatarHeight);
		if (background != null && view != null) {
			activity.runOnUiThread(new AvatarImageUpdater(this, view, background));
		}
	}
}
