/*
 * At the end of an animation, shows the avatar view's overlay and hides the animated view with
 * GONE; the start and repeat callbacks do nothing.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.animation.Animation;

import com.melvanix.bluesea.views.AvatarViewXocDia;

class AnimationEndShowListener implements Animation.AnimationListener {

	private final AvatarViewXocDia avatarView;
	private final View view;
	final GameXocdiaActivity activity;
	
	AnimationEndShowListener(GameXocdiaActivity activity, AvatarViewXocDia avatarView, View view){
		this.activity = activity;
		this.avatarView = avatarView;
		this.view = view;
	}
	
	@Override
	public void onAnimationEnd(Animation arg0) {
		// The overlay appears only once the animation is over, not when it starts, and in the same
		// callback that removes the animated view.
		avatarView.overlay.setVisibility(View.VISIBLE);
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {}

	@Override
	public void onAnimationStart(Animation arg0) {}
}
