/*
 * Handles a card message by computing the table centre for a card of the player's card size and,
 * for position 6, the card's current window location, then passing both to animateCardBack with
 * the card index and position.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melvanix.bluesea.views.CardView2;

class CardLocationHandler extends Handler {
	final GameBacayActivity activity;

	CardLocationHandler(GameBacayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		int id = msg.what;
		int pos = (Integer) msg.obj;

		int[] location = new int[2];
		int fromx = 0, fromy = 0;
		// e.g. a table 800 wide and cards 100 wide give x = 350.
		int x = (activity.tableRoot.getWidth() - activity.myCards
				.getwCard()) / 2;
		int y = (activity.tableRoot.getHeight() - activity.myCards
				.gethCard()) / 2;

		// Any other position leaves the start point at (0, 0).
		switch (pos) {
		case 6:
			((CardView2) activity.myCards.getCards().get(id))
					.getLocationInWindow(location);
			fromx = location[0];
			fromy = location[1];
			break;
		}
		activity.animateCardBack(x, y, fromx, fromy, (View) activity.myCards.getCards().get(id), id, pos);
	}

}
