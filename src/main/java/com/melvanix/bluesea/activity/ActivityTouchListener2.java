/*
 * Hides the activity's touch overlay whenever a touch event reaches the attached view.
 */
package com.melvanix.bluesea.activity;

import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener2 implements View.OnTouchListener {
	final GameBacayCuopChuongActivity activity;

	ActivityTouchListener2(GameBacayCuopChuongActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.hideTouchOverlay();
		// Returning false lets the view still handle the touch.
		return false;
	}
}
