/*
 * Click handler for picking an opponent card; it reacts only to visible views whose id is -1. It
 * looks the card up in opponentCards by the clicked view's getStt and sends its card id with
 * sendCode200Vector. It then animates the move and counts the pick in dealRound.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.views.CardView2;

import java.util.Vector;

class GaCardClickListener implements View.OnClickListener
{
	final GameBacayGaActivity activity;

	GaCardClickListener(GameBacayGaActivity activity)
	{
		this.activity = activity;
	}


	public void onClick(View v)
	{
		if ((v.getId() == -1) && (v.getVisibility() == View.VISIBLE))
		{
			CardView2 opponentCard = activity.opponentCards.getCards().get(((CardView2) v).getStt());
			Vector<Integer> card = new Vector<Integer>();
			card.add(opponentCard.getCardId());
			GameClient.state.controller.sendCode200Vector(card);
			activity.animateCardMove(0f, 90f, ((CardView2) v).getStt(), activity.myCards, activity.opponentCards);
			activity.dealRound++;
			// When dealRound reaches 3, on the third pick, action 0 becomes active.
			if (activity.dealRound == 3)
			{
				activity.actionView.setActiveAction(0);
			}
		}
	}
}
