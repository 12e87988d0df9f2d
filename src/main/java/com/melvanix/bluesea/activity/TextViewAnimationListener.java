/*
 * At the end of an animation, hides the text view and adds it to the activity's tempViews; the
 * start and repeat callbacks are empty.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class TextViewAnimationListener implements Animation.AnimationListener {
	final GameBacayCuopChuongActivity activity;
	private final TextView textView;

	TextViewAnimationListener(GameBacayCuopChuongActivity activity, TextView view) {
		this.activity = activity;
		textView = view;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// GONE frees its layout space as well as hiding it.
		textView.setVisibility(View.GONE);
		activity.tempViews.add(textView);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
