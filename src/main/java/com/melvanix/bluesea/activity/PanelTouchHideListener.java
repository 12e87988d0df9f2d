/*
 * Touch listener that hides actionPanel if it is showing; returning false leaves the touch to the
 * view's own handling.
 */
package com.melvanix.bluesea.activity;

import android.view.MotionEvent;
import android.view.View;

class PanelTouchHideListener implements View.OnTouchListener {
	final GamePokerActivityBase activity;
	PanelTouchHideListener(GamePokerActivityBase activity) {this.activity = activity;}
	
    public boolean onTouch(View v, MotionEvent event) {
    	if (activity.actionPanel.isShowing()) {
    		activity.actionPanel.setShowing(false);
    	}
    	return false;
    }
    
}
