/*
 * When a text label's animation finishes, hides it with GONE and adds it to the activity's
 * tempViews collection; start and repeat events are ignored.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class AnimationEndRecycleListener implements Animation.AnimationListener {

	private final TextView textView;
	final GameXocdiaActivity activity;
	
	AnimationEndRecycleListener(GameXocdiaActivity activity, TextView textView){
		this.activity = activity;
		this.textView = textView;
	}
	
	@Override
	public void onAnimationEnd(Animation arg0) {
		textView.setVisibility(View.GONE);
		// Added only after hiding, so any label taken from tempViews starts out GONE.
		activity.tempViews.add(textView);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {}

	@Override
	public void onAnimationStart(Animation arg0) {}
	
}
