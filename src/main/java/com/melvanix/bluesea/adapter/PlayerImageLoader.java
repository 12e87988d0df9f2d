/*
 * Background thread that loads the image named by a player's label at 48dp square, scaled by
 * screen density, and sends only a non-null result, with the row position in what, to the handler
 * it was given.
 */
package com.melvanix.bluesea.adapter;

import com.melvanix.bluesea.util.MiscUtils;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.model.GameItem;

class PlayerImageLoader extends Thread {
	final PlayerAdapter adapter;
	private final GameItem player;
	private final int position;
	private final Handler handler;

	PlayerImageLoader(PlayerAdapter adapter, GameItem i, Handler handler,
			int position) {
		this.adapter = adapter;
		this.player = i;
		this.handler = handler;
		this.position = position;
	}

	@Override
	public void run() {
		Drawable drawable = MiscUtils.loadDrawable(player.label,
				(int) MiscUtils.scaleByDensity(48.0F, adapter.context),
				(int) MiscUtils.scaleByDensity(48.0F, adapter.context));
		if (drawable != null) {
			Message m = handler.obtainMessage(position, drawable);
			handler.sendMessage(m);
		}
	}
}
