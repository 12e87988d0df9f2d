package com.melvanix.bluesea.activity.animation;

import android.view.animation.Animation;

import com.melvanix.bluesea.views.CardView2;

/**
 * Listens for the end of the animation and then posts a FlipRunnable that
 * swaps the visible view.
 */
public final class FlipAnimationListener implements Animation.AnimationListener {
	private boolean frontVisible;
	CardView2 front, back;

	public FlipAnimationListener(boolean frontVisible, CardView2 front, CardView2 back) {
		this.frontVisible = frontVisible;
		this.front = front;
		this.back = back;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Posting runs the swap on a later pass of the view's message queue instead of inside this
		// callback. frontVisible is the state before the flip.
		front.post(new FlipRunnable(frontVisible, front, back));
	}
}
