/*
 * Loads an avatar image off the UI thread and hands it back through a Handler, so the handler's
 * thread receives a new MenuItem with the original title and the loaded drawable.
 */
package com.melvanix.bluesea.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.melvanix.bluesea.util.MiscUtils;

class AvatarLoaderThread2 extends Thread {
	
	final FriendListAdapter activity;
	private final Handler handler;
	private final MenuItem item;
	private final int what;
	
	AvatarLoaderThread2 (FriendListAdapter activity, MenuItem item, Handler handler, int what) {
		this.activity = activity;
		this.item = item;
		this.handler = handler;
		this.what = what;
	}
		
	@Override
	public void run() {
		// The image is requested 53 density-scaled units square, using the adapter's context to
		// read the screen density.
		Drawable d = MiscUtils.loadDrawable(item.key, (int)MiscUtils.scaleByDensity(53f, activity.context), (int)MiscUtils.scaleByDensity(53f, activity.context));
		// When loading yields null no message is sent, so the receiver only sees successful loads.
		if (d != null) {
			Message msg = handler.obtainMessage(what, new MenuItem(item.title,d));
			handler.sendMessage(msg);
		}
	}
}
