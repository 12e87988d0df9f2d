/*
 * Click listener whose onClick does nothing, so clicks on the view are taken and ignored.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {
	final GamePokerActivityBase activity;
	NoOpClickListener2(GamePokerActivityBase activity) {this.activity = activity;}
	
    
    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View v) {

    }
    
}
