/*
 * Thread that, when started, obtains a message with what code 1 from the given handler and sends
 * it at once.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

class MessageSenderThread extends Thread {

	private final Handler handler;
	final GameXocdiaActivity activity;
	
	MessageSenderThread(GameXocdiaActivity activity, Handler handler){
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override
	public void run(){
		Message message = handler.obtainMessage(1);
		handler.sendMessage(message);
	}
}
