/*
 * Click listener on the chat button that opens the game menu through the activity's showGameMenu.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class ChatClickListener implements View.OnClickListener {
	final GamePokerActivityBase activity;
	ChatClickListener(GamePokerActivityBase activity) {this.activity = activity;}
	
    
    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View v) {
    	activity.showGameMenu();
    }
    
}
