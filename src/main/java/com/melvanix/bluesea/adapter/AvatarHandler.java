package com.melvanix.bluesea.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.melvanix.bluesea.model.Item;

/**
 * Stores a loaded avatar on the item it was fetched for and refreshes the list, which also reorders
 * hidden items.
 */
class AvatarHandler extends Handler {
	final AvatarAdapter adapter;
	AvatarHandler(AvatarAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void handleMessage(Message msg) {
		// The item, not its position, is sent: a search or a refresh may have moved it since.
		Object[] result = (Object[]) msg.obj;
		((Item) result[0]).setImage((Drawable) result[1]);
		adapter.notifyDataSetChanged();
		super.handleMessage(msg);
		
	}

}
