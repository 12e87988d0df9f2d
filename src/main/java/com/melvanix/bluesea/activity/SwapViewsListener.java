/*
 * Animation listener that swaps two views when an animation ends: fromView becomes invisible and
 * toView visible, with nothing done at start or repeat.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.animation.Animation;

class SwapViewsListener implements Animation.AnimationListener {
	
	final BaseGameActivity activity;
	private final View fromView;
	private final View toView;
	
	SwapViewsListener(BaseGameActivity activity, View fromView, View toView) {
		this.activity = activity;
		this.fromView = fromView;
		this.toView = toView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// INVISIBLE rather than GONE keeps fromView's space in the layout, so surrounding views do
		// not shift.
		fromView.setVisibility(View.INVISIBLE);
		toView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
