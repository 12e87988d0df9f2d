/*
 * Downloads one player's avatar in the background at 53 density-scaled units square, using the
 * Item's tooltip value as the source passed to loadDrawable. It posts the result to the handler
 * with the row position as what.
 */
package com.melvanix.bluesea.adapter;

import com.melvanix.bluesea.util.MiscUtils;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.model.Item;

class PlayerAvatarThread extends Thread {
    final PlayerListAdapter adapter;
    private final Item player;
    private final Handler handler;
    private final int position;

    PlayerAvatarThread(PlayerListAdapter paramPlayerListAdapter, Item paramPlayerInfo,
                       Handler paramHandler, int paramInt) {
        this.adapter = paramPlayerListAdapter;
        this.player = paramPlayerInfo;
        this.handler = paramHandler;
        this.position = paramInt;
    }

    public void run() {
        Drawable localDrawable = MiscUtils.loadDrawable(this.player.getTooltip(),
                (int) MiscUtils.scaleByDensity(53.0F, this.adapter.context),
                (int) MiscUtils.scaleByDensity(53.0F, this.adapter.context));
        // A failed load posts nothing, so the row keeps its placeholder avatar. Because getView
        // set the item's flag before starting this thread, no second load starts for that item.
        if (localDrawable != null) {
            Message localMessage = this.handler.obtainMessage(this.position,
                    localDrawable);
            this.handler.sendMessage(localMessage);
        }
    }
}
