/*
 * Copies the wheel's measured width into wheelSize whenever the view tree lays out.
 */
package com.melvanix.bluesea.luckyround;

import android.view.ViewTreeObserver;

class WheelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final CustomerWheel	wheel;

	WheelLayoutListener( CustomerWheel wheel ) {
		this.wheel = wheel;
	}

	@Override
	public void onGlobalLayout() {
		wheel.wheelSize = (float) wheel.getMeasuredWidth();
	}

}
