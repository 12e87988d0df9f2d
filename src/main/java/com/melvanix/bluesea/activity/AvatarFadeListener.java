/*
 * Animation listener that swaps two views when a fade finishes: the avatar's button is made
 * visible and the view passed in is set to GONE, so it no longer takes space in the layout.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.animation.Animation;

import com.melvanix.bluesea.views.AvatarViewChuong;

class AvatarFadeListener implements Animation.AnimationListener
{
	final GameBacayCuopChuongActivity activity;

	private final AvatarViewChuong avatar;
	private final View view;

	AvatarFadeListener(GameBacayCuopChuongActivity activity,AvatarViewChuong _avatar, View _view)
	{
		this.activity = activity;
		avatar = _avatar;
		view = _view;
	}

	public void onAnimationStart(Animation animation)
	{
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	/**
	 * Start and repeat do nothing, so the swap waits until the animation has fully ended.
	 */
	public void onAnimationEnd(Animation animation)
	{
		avatar.avatarButton.setVisibility(View.VISIBLE);
		view.setVisibility(View.GONE);
	}
}
