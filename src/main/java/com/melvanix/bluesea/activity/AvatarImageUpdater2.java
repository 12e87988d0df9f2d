/*
 * Runnable that makes the avatar image visible and sets the given drawable on it; because it
 * changes views it belongs on the UI thread, which is where AvatarLoadThread3 posts it.
 */
package com.melvanix.bluesea.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.melvanix.bluesea.views.AvatarViewXocDia;

class AvatarImageUpdater2 implements Runnable {

	private final Drawable avatar;
	private final AvatarViewXocDia avatarView;
	final AvatarLoadThread3 loader;
	
	AvatarImageUpdater2(AvatarLoadThread3 loader, AvatarViewXocDia avatarView, Drawable avatar){
		this.loader = loader;
		this.avatarView = avatarView;
		this.avatar = avatar;
	}
	
	@Override
	public void run(){
		avatarView.avatarImage.setVisibility(View.VISIBLE);
		avatarView.setAvatarImage(avatar);
	}
}
