/*
 * Background thread that loads one seat's avatar picture from a URL and hands it to the UI thread.
 * run maps the seat index 0 to 8 onto the activity's avatarSeat fields. It loads the image sized
 * to that view's avatarWidth and avatarHeight through MiscUtils.loadDrawable. If a drawable comes
 * back, it posts an AvatarImageRunnable with runOnUiThread, because Android views may only be
 * changed on the UI thread.
 */
package com.melvanix.bluesea.activity;

import com.melvanix.bluesea.util.MiscUtils;
import android.graphics.drawable.Drawable;

import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.util.Logger;
import com.melvanix.bluesea.views.AvatarViewChuong;

class AvatarLoadThread extends Thread
{
	final GameBacayCuopChuongActivity activity;

	private final int index;
	private final String url;

	AvatarLoadThread(GameBacayCuopChuongActivity activity, int _index, String _url)
	{
		this.activity = activity;
		this.index = _index;
		this.url = _url;
	}


	@Override
	public void run()
	{
		AvatarViewChuong avatarView = null;
		switch (index)
		{
			case 0:
				avatarView = activity.avatarSeat0;
				break;
			case 1:
				avatarView = activity.avatarSeat1;
				break;
			case 2:
				avatarView = activity.avatarSeat2;
				break;
			case 3:
				avatarView = activity.avatarSeat3;
				break;
			case 4:
				avatarView = activity.avatarSeat4;
				break;
			case 5:
				avatarView = activity.avatarSeat5;
				break;
			case 6:
				avatarView = activity.avatarSeat6;
				break;
			case 7:
				avatarView = activity.avatarSeat7;
				break;
			case 8:
				avatarView = activity.avatarSeat8;
				break;
				// Any index outside 0 to 8 leaves avatarView null, so the thread logs the URL and
				// exits without loading anything.
				default:
					break;
		}
		Logger.log("------- Load avatar:" + url);
		if (avatarView == null)
		{
			return;
		}
		final Drawable avatar = MiscUtils.loadDrawable(url, avatarView.avatarWidth, avatarView.avatarHeight);

		// A null drawable from the loader means nothing is posted, and this thread leaves the seat
		// view untouched.
		if(avatar != null && avatarView != null)
		{
			activity.runOnUiThread(new AvatarImageRunnable(this, avatarView, avatar));
		}
	}
}
