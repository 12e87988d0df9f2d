/*
 * Hides touchOverlay on any touch while it is showing, and always returns false so the touch still
 * reaches the view's normal handling.
 */
package com.melvanix.bluesea.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class TouchDismissListener implements OnTouchListener {
	
	final BaseGameActivity activity;
	
	TouchDismissListener (BaseGameActivity activity) {
		this.activity = activity;
	}

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (activity.touchOverlay.isShowing()) {
			activity.touchOverlay.setShowing(false);
		}	
        return false;
    }
}
