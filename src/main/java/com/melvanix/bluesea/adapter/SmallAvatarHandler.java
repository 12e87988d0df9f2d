/*
 * On the adapter's thread, sets the drawable from obj as the image of the item at position what,
 * then refreshes; with an empty list nothing is changed.
 */
package com.melvanix.bluesea.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class SmallAvatarHandler extends Handler {
	final SmallAvatarAdapter adapter;

	SmallAvatarHandler(SmallAvatarAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		int position = msg.what;
		Drawable drawable = (Drawable) msg.obj;
		if(adapter.items.size()!=0){
			adapter.items.get(position).setImage(drawable);
			adapter.notifyDataSetChanged();
		}
		super.handleMessage(msg);
		
	}

}
