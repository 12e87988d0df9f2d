package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Posts one message to a poker table handler (chip flight, pot update, pot transfer), so the
 * animation work runs on the handler's thread.
 */
class ChipFlyThread extends Thread {

	private final Handler handler;
	final GamePokerActivityBase activity;

	ChipFlyThread(GamePokerActivityBase activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage(1);
		handler.sendMessage(msg);
	}
}
