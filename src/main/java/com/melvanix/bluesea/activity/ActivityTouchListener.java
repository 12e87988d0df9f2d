/*
 * Touch listener that closes the activity's button panel if it is showing, then returns false so
 * the touch is not consumed and still reaches the view.
 */
package com.melvanix.bluesea.activity;

import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener implements View.OnTouchListener {
	
	final BaseGameActivity activity;
	
	ActivityTouchListener(BaseGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.buttonPanel.isShowing()) {
			activity.buttonPanel.setShowing(false);
		}
		return false;
	}
}
