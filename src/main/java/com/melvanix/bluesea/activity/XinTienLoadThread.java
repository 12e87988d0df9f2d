/*
 * Fetches the friend id list off the main thread through fetchFriendIds, then posts it to the
 * handler as a message with what 1. handleMessage then runs on the handler's thread.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class XinTienLoadThread extends Thread {
    private final Handler handler;
    final XinTienActivity activity;
    
    XinTienLoadThread(XinTienActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run()
    {
        ArrayList<String> result = this.activity.fetchFriendIds();
        Message m = handler.obtainMessage(1, result);
        handler.sendMessage(m);
    }
}
