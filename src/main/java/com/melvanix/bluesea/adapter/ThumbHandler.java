/*
 * Receives thumbnail drawables for OtherGameAdapter rows, stores each in the thumb field of the
 * OtherGame at the position in what, and refreshes the list. Messages are dropped while the games
 * list is empty.
 */
package com.melvanix.bluesea.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.melvanix.bluesea.object.OtherGame;

class ThumbHandler extends Handler {
    final OtherGameAdapter adapter;

    ThumbHandler(OtherGameAdapter adapter2) {
        this.adapter = adapter2;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        int i = paramMessage.what;
        Drawable localDrawable = (Drawable) paramMessage.obj;
        if (this.adapter.games.size() != 0) {
            ((OtherGame) this.adapter.games.get(i)).thumb = localDrawable;
            this.adapter.notifyDataSetChanged();
        }
        super.handleMessage(paramMessage);
    }
}
