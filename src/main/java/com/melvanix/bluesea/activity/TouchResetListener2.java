/*
 * Touch listener that calls hideTouchOverlay on every touch event; returning false leaves the
 * event unconsumed, so the view's own handling still runs.
 */
package com.melvanix.bluesea.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchResetListener2 implements View.OnTouchListener {

	final GameXocdiaActivity activity;
	
	TouchResetListener2(GameXocdiaActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.hideTouchOverlay();
		return false;
	}

}
