/*
 * Click listener that passes the clicked view on to the activity's setting method.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
	final GamePokerActivityBase activity;
	SettingsClickListener(GamePokerActivityBase activity) {this.activity = activity;}
	
    
    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View v) {
    	activity.setting(v);
    }
    
}
