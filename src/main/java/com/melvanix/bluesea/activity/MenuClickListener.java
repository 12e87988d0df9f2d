/*
 * Click listener that opens the action panel through the activity's showActionPanel.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
	final GamePokerActivityBase activity;
	MenuClickListener(GamePokerActivityBase activity) {this.activity = activity;}
	
    
    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View v) {
        activity.showActionPanel();
    }
    
}
