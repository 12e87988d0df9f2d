/*
 * Reacts to the delayed signal by showing the wait dialog, but only if the activity is still both
 * resumed and touch-blocked when the message is handled.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

class DialogReadyHandler extends Handler {
	final BaseActivity activity;

	DialogReadyHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.resumed && activity.touchBlocked) {
			activity.waitDialog.show();
		}
	}
}
