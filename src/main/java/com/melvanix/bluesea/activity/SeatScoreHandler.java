package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

class SeatScoreHandler extends Handler {
	final GameBacayCuopChuongActivity activity;

	SeatScoreHandler(GameBacayCuopChuongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.what picks seat 1 to 8; seat 0 and other values flip nothing. msg.obj must be a
		// non-null Integer card index, e.g. what 4 and obj 2 flip card 2 of avatarSeat4.
		int pos = msg.what;
		int dx = (Integer) msg.obj;
		System.out.println("POS=" + pos + "|" + dx);

		switch (pos) {
		case 1:
			activity.flipCard(0, 90, dx, activity.avatarSeat1.hiddenCards, activity.avatarSeat1.shownCards);
			break;
		case 2:
			activity.flipCard(0, 90, dx, activity.avatarSeat2.hiddenCards, activity.avatarSeat2.shownCards);
			break;
		case 3:
			activity.flipCard(0, 90, dx, activity.avatarSeat3.hiddenCards, activity.avatarSeat3.shownCards);
			break;
		case 4:
			activity.flipCard(0, 90, dx, activity.avatarSeat4.hiddenCards, activity.avatarSeat4.shownCards);
			break;
		case 5:
			activity.flipCard(0, 90, dx, activity.avatarSeat5.hiddenCards, activity.avatarSeat5.shownCards);
			break;
		case 6:
			activity.flipCard(0, 90, dx, activity.avatarSeat6.hiddenCards, activity.avatarSeat6.shownCards);
			break;
		case 7:
			activity.flipCard(0, 90, dx, activity.avatarSeat7.hiddenCards, activity.avatarSeat7.shownCards);
			break;
		case 8:
			activity.flipCard(0, 90, dx, activity.avatarSeat8.hiddenCards, activity.avatarSeat8.shownCards);
			break;
		}
		super.handleMessage(msg);
	}
}
