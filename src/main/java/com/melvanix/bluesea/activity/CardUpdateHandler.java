package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Card reveal on the Lieng table: msg.what is the seat (0, 3 or 9) and msg.obj the Integer slot
 * whose card is flipped from the face-down row to the face-up one.
 */
class CardUpdateHandler extends Handler {

	final GameLiengActivity activity;

	CardUpdateHandler(GameLiengActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int slot = (Integer) msg.obj;

		switch (msg.what) {
		case 0:
			activity.moveCard(0f, 90f, slot, activity.cards12h, activity.cards12hTmp);
			break;
		case 3:
			activity.moveCard(0f, 90f, slot, activity.cards3h, activity.cards3hTmp);
			break;
		case 9:
			activity.moveCard(0f, 90f, slot, activity.cards9h, activity.cards9hTmp);
			break;
		}

		super.handleMessage(msg);
	}
}
