/*
 * Background thread that loads the image named by an item's tooltip at 48dp square, scaled by
 * screen density, and posts the item with the drawable to the adapter's avatarHandler only when
 * the result is non-null.
 */
package com.melvanix.bluesea.adapter;

import com.melvanix.bluesea.util.MiscUtils;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.model.Item;

class AvatarLoader extends Thread {
	final AvatarAdapter adapter; 
	private final Item user;
	private final int position;
	AvatarLoader(AvatarAdapter adapter,Item i, int position) {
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
			// The position goes into what, but AvatarHandler reads only the item and drawable
			// packed in obj.
			Message m = adapter.avatarHandler.obtainMessage(position, new Object[] { user, drawable });
			adapter.avatarHandler.sendMessage(m);
		}
	}
}
