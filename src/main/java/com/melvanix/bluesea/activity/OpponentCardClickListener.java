/*
 * Click handler for a card view with id -1: when visible, sends the id of the opponentCards card
 * at the view's stt index through sendCode200Vector, animates that card and counts the flip.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.views.CardView2;

import java.util.Vector;

class OpponentCardClickListener implements View.OnClickListener {
	final GameBacayCuopChuongActivity activity;

	OpponentCardClickListener(GameBacayCuopChuongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == -1) {
			if (v.getVisibility() == View.VISIBLE) {
				Vector cards = new Vector();
				cards.add(((CardView2) activity.opponentCards
						.getCards()
						.get(((CardView2) v)
								.getStt()))
						.getCardId());
				GameClient.state.controller
						.sendCode200Vector(cards);
				activity.animateCardFlight(0, 90, ((CardView2) v)
						.getStt(), activity.myCards, activity.opponentCards);
				activity.flipCount++;
				// Action 0 is activated on the click that makes the counter equal 3; later clicks
				// push it past 3 without activating it again.
				if (activity.flipCount == 3)
					activity.actionBar
							.setActiveAction(0);
			}
		}
	}
}
