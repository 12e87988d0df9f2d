/*
 * Takes the position from what and the drawable from obj, stores it as that mission's thumb and
 * refreshes, on the thread that built the handler; an empty list is skipped.
 */
package com.melvanix.bluesea.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class MissionHandler extends Handler {
	final MissionAdapter adapter;

	MissionHandler(MissionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		int position = msg.what;
		Drawable drawable = (Drawable) msg.obj;
		if (adapter.missions.size() != 0) {
			adapter.missions.get(position).thumb = drawable;
			adapter.notifyDataSetChanged();
		}
		super.handleMessage(msg);

	}
}
