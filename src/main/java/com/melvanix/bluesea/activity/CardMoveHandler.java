/*
 * Moves one card from the opponent's hand into the player's. msg.what indexes myCards; the
 * opponentCards view with the matching card id gives the start point and is hidden, and the
 * myCards view's window position is the end.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melvanix.bluesea.views.CardView2;

class CardMoveHandler extends Handler {
	
	final BaseGameActivity activity;
	
	CardMoveHandler (BaseGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		int cNo = msg.what;
		
		// Calculate start & end positions
		int srcX=0, srcY=0, dstX, dstY;
		int[] locations = new int[2];
		// With no matching opponent card the start stays at (0, 0); with several matches the last
		// one found is used.
		for (int i=0; i < activity.opponentCards.getCards().size(); i++) {
			if (((CardView2)(activity.opponentCards.getCards().get(i))).getCardId() == ((CardView2)(activity.myCards.getCards().get(cNo))).getCardId()) {
				(activity.opponentCards.getCards().get(i)).getLocationInWindow(locations);
				srcX = locations[0];
				srcY = locations[1];
				(activity.opponentCards.getCards().get(i)).setVisibility(View.INVISIBLE);
			}
		}
		// Get card position in renderer
		(activity.myCards.getCards().get(cNo)).getLocationInWindow(locations);
		// The flag below is the opposite of CardMoveEndHandler's: with 10 cards, indexes 0 to 8
		// pass true and index 9 passes false.
		dstX = locations[0];
		dstY = locations[1];

		// Animate cards moving from source to dest
		if ((cNo+1) == activity.myCards.getCards().size())
			activity.animateCardOnLayout(srcX, srcY, dstX, dstY, activity.myCards.getCards().get(cNo), ((CardView2)(activity.myCards.getCards().get(cNo))).getCardId(), false);
		else
			activity.animateCardOnLayout(srcX, srcY, dstX, dstY, activity.myCards.getCards().get(cNo), ((CardView2)(activity.myCards.getCards().get(cNo))).getCardId(), true);
	}
}
