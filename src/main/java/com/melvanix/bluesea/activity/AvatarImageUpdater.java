/*
 * Runnable that AvatarLoaderThread posts to the UI thread once a drawable has loaded; it makes the
 * avatar image visible and then sets the drawable on it.
 */
package com.melvanix.bluesea.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.melvanix.bluesea.views.AvatarView;

class AvatarImageUpdater implements Runnable {
	
	final AvatarLoaderThread loader;
	private final AvatarView avatar;
	private final Drawable drawable;

	AvatarImageUpdater(AvatarLoaderThread loader, AvatarView avatar, Drawable drawable) {
		this.loader = loader;
		this.avatar = avatar;
		this.drawable = drawable;
	}
	
	public void run() {
		avatar.avatarImage.setVisibility(View.VISIBLE);
		avatar.setAvatarImage(drawable);
	}
}
