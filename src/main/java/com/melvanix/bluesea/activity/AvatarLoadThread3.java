/*
 * Background thread that loads the drawable named by name, sized to the avatar view's avatarWidth
 * and avatarHeight, then hands it to the UI thread through runOnUiThread, since Android views may
 * only be changed there.
 */
package com.melvanix.bluesea.activity;

import com.melvanix.bluesea.util.MiscUtils;
import android.graphics.drawable.Drawable;

import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.util.Logger;
import com.melvanix.bluesea.views.AvatarViewXocDia;

class AvatarLoadThread3 extends Thread {

	private final AvatarViewXocDia avatarView;
	private final String name;
	final GameXocdiaActivity activity;
	
	AvatarLoadThread3(GameXocdiaActivity activity, String name, AvatarViewXocDia avatarView){
		this.activity = activity;
		this.name = name;
		this.avatarView = avatarView;
	}
	
	@Override
	public void run(){
		Logger.log("------- Load avatar:" + name);
		// A null avatar view ends the thread before any loading is attempted.
		if (avatarView == null) {
			return;
		}
		final Drawable avatar = MiscUtils.loadDrawable(name, avatarView.avatarWidth, avatarView.avatarHeight);
		
		// If loading gives null, nothing is posted and the view keeps its current image.
		if(avatar != null) {
			final AvatarViewXocDia view0 = avatarView;
			if(avatarView != null){
				activity.runOnUiThread(new AvatarImageUpdater2(this, view0, avatar));
			}
		}
	}
}
