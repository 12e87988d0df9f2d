/*
 * Touch listener that closes touchOverlay if it is showing, then returns false so the touch still
 * reaches the touched view.
 */
package com.melvanix.bluesea.activity;

import android.view.MotionEvent;
import android.view.View;

class PanelTouchDismissListener implements View.OnTouchListener {
	final GamePokerActivityBase activity;
	PanelTouchDismissListener(GamePokerActivityBase activity) {this.activity = activity;}
	
    public boolean onTouch(View v, MotionEvent event) {
    	if (activity.touchOverlay.isShowing()) {
    		activity.touchOverlay.setShowing(false);
    	}
    	
    	return false;
    }
    
}
