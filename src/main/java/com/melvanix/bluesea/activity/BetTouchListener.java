/*
 * Touch listener for the bet control: any touch hides the table overlay and logs actionPanel4's
 * betValue.
 */
package com.melvanix.bluesea.activity;

import android.view.MotionEvent;
import android.view.View;

class BetTouchListener implements View.OnTouchListener {
	final GamePokerActivityBase activity;

	BetTouchListener(GamePokerActivityBase activity) {this.activity = activity;}
	
    public boolean onTouch(View v, MotionEvent event) {
    	activity.hideTableOverlay();
    	System.out.println("ON BET 2=" + activity.actionPanel4.betValue);
    	// Returning false leaves the touch unconsumed, so the touched view still handles it.
    	return false;
    }
    
}
