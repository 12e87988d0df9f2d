/*
 * Animation listener that, once the image's animation finishes, hides the image and then passes
 * the stored view to onAnimationEnd on the activity's activityRef; start and repeat events are
 * ignored.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class AnimationEndHideListener implements Animation.AnimationListener {

	final AnimationStartHandler2 handler;
	private final View view;
	private final ImageView imageView;
	
	AnimationEndHideListener(AnimationStartHandler2 handler, ImageView imageView, View view){
		this.handler = handler;
		this.imageView = imageView;
		this.view = view;
	}
	
	@Override
	public void onAnimationEnd(Animation arg0) {
		// GONE rather than INVISIBLE, so the finished image also stops taking layout space.
		imageView.setVisibility(View.GONE);
		handler.activity.activityRef.onAnimationEnd(view);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {}

	@Override
	public void onAnimationStart(Animation arg0) {}
}
