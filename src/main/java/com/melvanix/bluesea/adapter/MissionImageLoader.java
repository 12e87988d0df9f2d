/*
 * Loads a mission's image source at 65dp square on a background thread, marks the mission loaded
 * whatever the outcome, and sends a non-null drawable with the row position to the handler it was
 * given.
 */
package com.melvanix.bluesea.adapter;

import com.melvanix.bluesea.util.MiscUtils;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.object.Mission2;

class MissionImageLoader extends Thread {
	final MissionAdapter adapter;
	private final Mission2 mission;
	private final int position;
	private final Handler handler;

	MissionImageLoader(MissionAdapter paramAdapter, Mission2 mission,
			Handler paramHandler, int position) {
		this.adapter = paramAdapter;
		this.mission = mission;
		this.handler = paramHandler;
		this.position = position;
	}

	@Override
	public void run() {
		Drawable drawable = MiscUtils.loadDrawable(this.mission.image,
				(int) MiscUtils.scaleByDensity(65.0F, adapter.context),
				(int) MiscUtils.scaleByDensity(65.0F, adapter.context));
		// Set before posting and also when loading fails, so getView stops starting loaders for
		// this mission either way.
		this.mission.loaded = true;
		if (drawable != null) {
			Message msg = this.handler.obtainMessage(position, drawable);
			this.handler.sendMessage(msg);
		}

	}

}
