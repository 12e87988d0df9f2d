/*
 * Thread whose run posts one message with what 1 to the given handler, so the handler's work runs
 * on that handler's own thread.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

class MessageSendThread extends Thread {

	private final Handler handler;
	final GameBacayCuopChuongActivity activity;

	MessageSendThread(GameBacayCuopChuongActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage(1);
		handler.sendMessage(msg);
	}
}
