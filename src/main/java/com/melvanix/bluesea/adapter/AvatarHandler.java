package com.melvanix.bluesea.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * Stores a loaded avatar at msg.what and refreshes the list, which also reorders hidden items.
 */
class AvatarHandler extends Handler {
	final AvatarAdapter adapter;
	AvatarHandler(AvatarAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void handleMessage(Message msg) {
		int position = msg.what;
		Drawable drawable = (Drawable) msg.obj;
		// A result whose position is past the current end, such as after the list shrank, is
		// dropped.
		if(adapter.items.size()!=0&&adapter.items.size()>position){
			adapter.items.get(position).setImage(drawable);
			adapter.notifyDataSetChanged();
		}
		super.handleMessage(msg);
		
	}

}
