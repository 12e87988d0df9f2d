/*
 * Animation listener that, when a label's hide animation ends, takes the label out of the layout
 * with GONE and records it in the activity's tempViews.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class HideAnimationListener implements Animation.AnimationListener {

	final BaseGameActivity activity;
	private final TextView label;
	
	HideAnimationListener(BaseGameActivity activity, TextView label) {
		this.activity = activity;
		this.label = label;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		label.setVisibility(View.GONE);
		activity.tempViews.add(label);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
