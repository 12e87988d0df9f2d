/*
 * Sleeps 2.5 seconds off the UI thread, then sends an empty message to the handler only if touch
 * is still blocked. An interrupt just prints its trace.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

class SplashDelayThread extends Thread {
	final BaseActivity activity;
	private final Handler handler;

	SplashDelayThread(BaseActivity activity, Handler h) {
		this.activity = activity;
		handler = h;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(2500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (activity.touchBlocked) {
			Message m = handler.obtainMessage();
			handler.sendMessage(m);
		}
	}
}
