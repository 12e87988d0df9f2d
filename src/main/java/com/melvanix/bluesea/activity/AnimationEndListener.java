/*
 * When an animation finishes, hides its image view and passes the other stored view to the
 * activity's selfRef.onAnimationEnd; the start and repeat callbacks do nothing.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class AnimationEndListener implements Animation.AnimationListener {
	private final ImageView imageView;
	private final View view;
	final AnimationStartHandler outer;

	AnimationEndListener(AnimationStartHandler outer, ImageView imageView, View view) {
		this.outer = outer;
		this.imageView = imageView;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE, not INVISIBLE, so the finished image also stops taking layout space.
		imageView.setVisibility(View.GONE);
		outer.activity.selfRef.onAnimationEnd(view);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
