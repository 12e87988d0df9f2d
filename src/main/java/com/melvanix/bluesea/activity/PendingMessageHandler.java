/*
 * Handles one queued game message per incoming message: the head of pendingMessages is processed
 * and then removed, and with an empty queue the message is ignored.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

class PendingMessageHandler extends Handler {
	final GamePokerActivityBase activity;
	PendingMessageHandler(GamePokerActivityBase activity) {this.activity = activity;}
	
	@Override
    public void handleMessage( Message msg )
    {

    	super.handleMessage(msg);
    	if (activity.pendingMessages.size() > 0) {
    		activity.handleGameMessage(activity.pendingMessages.get(0));
    		activity.pendingMessages.remove(0);
    	}
    }
}
