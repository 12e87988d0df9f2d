/*
 * Receives avatar drawables posted by PlayerAvatarThread on the thread this Handler is bound to.
 * It stores each one on the Item at the position carried in what and asks the adapter to redraw.
 */
package com.melvanix.bluesea.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.melvanix.bluesea.model.Item;

class PlayerAvatarHandler extends Handler {
    final PlayerListAdapter adapter;

    PlayerAvatarHandler(PlayerListAdapter adapter2) {
        this.adapter = adapter2;
    }

    public void handleMessage(Message paramMessage) {

        int i = paramMessage.what;
        Drawable largeDrawable = (Drawable) paramMessage.obj;
        // Messages that arrive while the player list is empty are dropped.
        if (this.adapter.players.size() != 0) {
            ((Item) this.adapter.players.get(i)).setImage(largeDrawable);
            this.adapter.notifyDataSetChanged();
        }


        super.handleMessage(paramMessage);
    }
}
