/*
 * Hands each message to the base Handler, then checks whether the activity is resumed before doing
 * anything further.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

class StateHandler extends Handler {
	final BaseActivity activity;
	
	StateHandler(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.resumed) {
		}
	}
}
