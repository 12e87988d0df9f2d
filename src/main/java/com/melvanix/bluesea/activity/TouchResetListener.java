/*
 * Touch listener that closes the activity's action panel if it is showing and returns false so the
 * touch is not consumed.
 */
package com.melvanix.bluesea.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchResetListener implements View.OnTouchListener {
	
	final BaseGameActivity activity;
	
	TouchResetListener(BaseGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.actionPanel.isShowing()) {
			activity.actionPanel.setShowing(false);
		}
		return false;
	}
}
