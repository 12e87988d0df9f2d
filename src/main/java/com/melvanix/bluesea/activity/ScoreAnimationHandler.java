/*
 * Maps message what 0, 3 or 9 to the 12h, 3h or 9h card lists and calls animateCardFlip on the
 * card index carried in obj; other values do nothing.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

class ScoreAnimationHandler extends Handler {
	final GameBacayActivity activity;

	ScoreAnimationHandler(GameBacayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int pos = msg.what;
		// obj must be an Integer, or the cast throws before any animation.
		int dx = (Integer) msg.obj;

		switch (pos) {
		case 0:
			activity.animateCardFlip(0, 90, dx, activity.cards12h,
					activity.cards12hTmp);
			break;
		case 3:
			activity.animateCardFlip(0, 90, dx, activity.cards3h,
					activity.cards3hTmp);
			break;
		case 9:
			activity.animateCardFlip(0, 90, dx, activity.cards9h,
					activity.cards9hTmp);
			break;
		}

		super.handleMessage(msg);
	}
}
