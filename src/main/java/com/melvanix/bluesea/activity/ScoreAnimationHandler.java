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
		// msg.what selects position 0, 3 or 9, and other values are ignored. msg.obj must be a
		// non-null Integer card index, or unboxing throws.
		int pos = msg.what;
		int dx = (Integer) msg.obj;

		switch (pos) {
		case 0:
			activity.flipCard(0, 90, dx, activity.hiddenCards12h,
					activity.shownCards12h);
			break;
		case 3:
			activity.flipCard(0, 90, dx, activity.hiddenCards3h,
					activity.shownCards3h);
			break;
		case 9:
			activity.flipCard(0, 90, dx, activity.hiddenCards9h,
					activity.shownCards9h);
			break;
		}

		super.handleMessage(msg);
	}
}
