/*
 * UI-thread task posted by AvatarLoadThread after a background image load. It makes the avatar's
 * image view visible and then hands that view the loaded drawable.
 */
package com.melvanix.bluesea.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.melvanix.bluesea.views.AvatarViewChuong;

class AvatarImageRunnable implements Runnable
{
	final AvatarLoadThread loader;

	private final AvatarViewChuong avatar;
	private final Drawable drawable;

	AvatarImageRunnable(AvatarLoadThread loader,AvatarViewChuong _avatar, Drawable _drawable)
	{
		this.loader = loader;
		avatar = _avatar;
		drawable = _drawable;
	}

	public void run()
	{
		avatar.avatarImage.setVisibility(View.VISIBLE);
		avatar.setAvatarImage(drawable);
	}
}
