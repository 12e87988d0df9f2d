/*
 * Waits one second on a background thread. If the activity still blocks touch after that, it sends
 * an empty message to the given handler, which decides on its own thread what to show.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

class DelayedSignalThread extends Thread {
	final BaseActivity activity;
	private final Handler handler;

	DelayedSignalThread(BaseActivity activity, Handler h) {
		this.activity = activity;
		handler = h;
	}

	@Override
	public void run() {
		System.out.println("SHOW 2=" + activity.touchBlocked + "|" + activity.resumed);
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			// An interrupt only prints the trace, and the touch check below still runs.
			e.printStackTrace();
		}
		System.out.println("SHOW 3=" + activity.touchBlocked + "|" + activity.resumed);
		if (activity.touchBlocked) {
			Message m = handler.obtainMessage();
			handler.sendMessage(m);
		}
	}
}
