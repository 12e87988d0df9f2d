/*
 * Thread that waits four seconds, then sends a message with what code 2 to the activity's
 * uiHandler.
 */
package com.melvanix.bluesea.activity;

import android.os.Message;

class DelayedMessageThread extends Thread {

	final GameXocdiaActivity activity;
	
	DelayedMessageThread(GameXocdiaActivity activity){
		this.activity = activity;
	}
	
	  @Override
	  public void run() {
	        try {
	            sleep(4000);
	        }catch (InterruptedException e) {
	            e.printStackTrace();
	        }
	        Message message = activity.uiHandler.obtainMessage(2);
	        activity.uiHandler.sendMessage(message);
	    }
}
