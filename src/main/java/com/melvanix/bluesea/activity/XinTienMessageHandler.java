/*
 * Receives the friend id list posted by the load thread and opens a request dialog aimed at the
 * friends that pickRandomFriends chooses from it.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class XinTienMessageHandler extends Handler {
    final XinTienActivity activity;
    
    XinTienMessageHandler(XinTienActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // This cast is unchecked: it assumes every message arriving here carries an ArrayList of
        // ids, whatever its what code.
        ArrayList<String> friendIdList = (ArrayList<String>)msg.obj;
        this.activity.showRequestDialogTo(
        		this.activity, 
                this.activity.pickRandomFriends(friendIdList));
        super.handleMessage(msg);
    }
}
