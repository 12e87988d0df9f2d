/*
 * Background thread started for a new row: loads the item's tooltip image at 48dp square, scaled
 * by density, and posts a non-null drawable with the row position to the adapter's handler; on
 * failure nothing is posted.
 */
package com.melvanix.bluesea.adapter;

import com.melvanix.bluesea.util.MiscUtils;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.model.Item;

class SmallAvatarLoader extends Thread {
	final SmallAvatarAdapter adapter; 
	private final Item user;
	private final int position;
	SmallAvatarLoader(SmallAvatarAdapter adapter,Item i, int position) {
		this.adapter = adapter;
		this.user = i;
		this.position = position;
	}

	@Override
	public void run() {
		Drawable drawable = MiscUtils.loadDrawable(user.getTooltip(),
				(int) MiscUtils.scaleByDensity(48.0F, adapter.context),
				(int) MiscUtils.scaleByDensity(48.0F, adapter.context));
		if (drawable != null) {
			Message m = adapter.handler.obtainMessage(position, drawable);
			adapter.handler.sendMessage(m);
		}
	}
}
