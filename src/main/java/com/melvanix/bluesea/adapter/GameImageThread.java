/*
 * Loads an OtherGame's image off the UI thread as a drawable sized to 62 density-scaled units on
 * each side. It then posts the drawable to a Handler with the list position as the message's what,
 * so the handler can attach it to the right row.
 */
package com.melvanix.bluesea.adapter;

import com.melvanix.bluesea.util.MiscUtils;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.object.OtherGame;

class GameImageThread extends Thread {
    final OtherGameAdapter adapter;
    private final OtherGame game;
    private final Handler handler;
    private final int position;

    GameImageThread(OtherGameAdapter adapter2, OtherGame paramFriendInfo,
                    Handler paramHandler, int paramInt) {
        this.adapter = adapter2;
        this.game = paramFriendInfo;
        this.handler = paramHandler;
        this.position = paramInt;
    }

    @Override
    public void run() {
        Drawable localDrawable = MiscUtils.loadDrawable(this.game.image,
                (int) MiscUtils.scaleByDensity(62.0F, this.adapter.context),
                (int) MiscUtils.scaleByDensity(62.0F, this.adapter.context));
        // loaded is set whether or not a drawable came back, and a null result posts no message.
        this.game.loaded = true;
        if (localDrawable != null) {
            Message localMessage = this.handler.obtainMessage(this.position,
                    localDrawable);
            this.handler.sendMessage(localMessage);
        }
    }
}
