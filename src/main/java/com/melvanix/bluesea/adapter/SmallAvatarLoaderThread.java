/*
 * Started for a recycled row, it does what SmallAvatarLoader does: loads the tooltip image at 48dp
 * square, scaled by density, and posts only a non-null drawable, with the row position, to the
 * adapter's handler.
 */
package com.melvanix.bluesea.adapter;

import com.melvanix.bluesea.util.MiscUtils;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.model.Item;

class SmallAvatarLoaderThread extends Thread {
	final SmallAvatarAdapter adapter;
	private final Item user;
	private final int position;

	SmallAvatarLoaderThread(SmallAvatarAdapter adapter, Item user, int position) {
		this.adapter = adapter;
		this.user = user;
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
