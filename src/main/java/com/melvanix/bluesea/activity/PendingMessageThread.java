/*
 * Worker thread that sends an empty message to the given handler every 300 ms while
 * pendingMessages is non-empty; the handler must remove the entries, or this loop never ends.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

class PendingMessageThread extends Thread
{
	final GamePokerActivityBase activity;
	private final Handler handler;
	PendingMessageThread(GamePokerActivityBase activity, Handler handler) {this.activity = activity; this.handler=handler;}
	
	public void run() {
    	while (activity.pendingMessages.size() > 0) {
    		Message msg = handler.obtainMessage();
    		handler.sendMessage(msg);
    		
    		try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    	}
    }
}
