package com.melvanix.bluesea.adapter;

import com.melvanix.bluesea.util.MiscUtils;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.model.Item;

/**
 * Same as AvatarLoader, but started for a recycled row. It decodes a 48dp square and posts only a
 * non-null result, with its item.
 */
class AvatarLoaderThread extends Thread {
	final AvatarAdapter adapter; 
	private final Item user;
	private final int position;
	AvatarLoaderThread(AvatarAdapter adapter,Item user, int position) {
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
			Message m = adapter.avatarHandler.obtainMessage(position, new Object[] { user, drawable });
			adapter.avatarHandler.sendMessage(m);
		}
	}
}
