package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

import com.melvanix.bluesea.views.CardView2;

/**
 * Deal handler of the 9-seat Lieng table: msg.what is a card index into the local hand
 * (avatarSeat0.handCards), msg.obj the Integer seat; the card flies from the table centre to that
 * card's place.
 */
class LiengHandler extends Handler {

	final GameLieng9Activity activity;

	LiengHandler(GameLieng9Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int index = msg.what;
		int seat = (Integer) msg.obj;
		int[] loc = new int[2];
		int xRoot = (activity.tableRoot.getWidth() - activity.avatarSeat0.handCards.getwCard()) / 2;
		int yRoot = (activity.tableRoot.getHeight() - activity.avatarSeat0.handCards.gethCard()) / 2;
		CardView2 card = activity.avatarSeat0.handCards.getCards().get(index);
		card.getLocationInWindow(loc);
		activity.animateCardBack(xRoot, yRoot, loc[0], loc[1], card, index, seat);
	}
}
