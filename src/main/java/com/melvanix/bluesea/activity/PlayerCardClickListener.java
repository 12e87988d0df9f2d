/*
 * Click handler for a card view with id -1: when visible, sends the id of the opponentCards card
 * at the view's stt index through sendCode200Vector, flips it with animateCardFlip and increments
 * dealRound.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.views.CardView2;

import java.util.Vector;

class PlayerCardClickListener implements View.OnClickListener {
	final GameBacayActivity activity;

	PlayerCardClickListener(GameBacayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == -1) {
			if (v.getVisibility() == View.VISIBLE) {
				Vector cards = new Vector();
				cards.add(((CardView2) activity.opponentCards
						.getCards().get(
								((CardView2) v)
										.getStt())).getCardId());
				GameClient.state.controller.sendCode200Vector(cards);
				activity.animateCardFlip(0, 90, ((CardView2) v).getStt(),
						activity.myCards, activity.opponentCards);
				activity.dealRound++;
				// actionPanel2 activates action 0 only on the click that makes dealRound equal 3.
				if (activity.dealRound == 3)
					activity.actionPanel2
							.setActiveAction(0);

			}
		}
	}
}
