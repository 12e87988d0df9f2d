/*
 * On the thread that built it, sets the posted drawable as the icon of the player at position what
 * and refreshes; an empty list is skipped, and a null drawable only triggers the refresh.
 */
package com.melvanix.bluesea.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class PlayerHandler extends Handler {
	final PlayerAdapter adapter;

	PlayerHandler(PlayerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		int position = msg.what;
		Drawable drawable = (Drawable) msg.obj;
		if (adapter.items.size() != 0) {
			if (drawable != null)
				adapter.items.get(position).setIcon(drawable);
			adapter.notifyDataSetChanged();
		}
		super.handleMessage(msg);

	}

}
