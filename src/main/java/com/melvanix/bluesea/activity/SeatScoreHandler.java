/*
 * Takes a seat number in what and a card index in obj, and for seats 1 to 8 calls
 * animateCardFlight with that seat avatar's back and front card lists. Seat 0 and any other value
 * fall through the switch without animating, and every message is logged before the switch.
 */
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
		int pos = msg.what;
		// A null obj throws NullPointerException when unboxed.
		int dx = (Integer) msg.obj;
		System.out.println("POS=" + pos + "|" + dx);

		switch (pos) {
		case 1:
			// e.g. what 3 with obj 1 would be routed to avatarSeat3 with card index 1.
			activity.animateCardFlight(0, 90, dx, activity.avatarSeat1.cardsBack, activity.avatarSeat1.cardsFront);
			break;
		case 2:
			activity.animateCardFlight(0, 90, dx, activity.avatarSeat2.cardsBack, activity.avatarSeat2.cardsFront);
			break;
		case 3:
			activity.animateCardFlight(0, 90, dx, activity.avatarSeat3.cardsBack, activity.avatarSeat3.cardsFront);
			break;
		case 4:
			activity.animateCardFlight(0, 90, dx, activity.avatarSeat4.cardsBack, activity.avatarSeat4.cardsFront);
			break;
		case 5:
			activity.animateCardFlight(0, 90, dx, activity.avatarSeat5.cardsBack, activity.avatarSeat5.cardsFront);
			break;
		case 6:
			activity.animateCardFlight(0, 90, dx, activity.avatarSeat6.cardsBack, activity.avatarSeat6.cardsFront);
			break;
		case 7:
			activity.animateCardFlight(0, 90, dx, activity.avatarSeat7.cardsBack, activity.avatarSeat7.cardsFront);
			break;
		case 8:
			activity.animateCardFlight(0, 90, dx, activity.avatarSeat8.cardsBack, activity.avatarSeat8.cardsFront);
			break;
		}
		super.handleMessage(msg);
	}
}
