/*
 * Animates one card of thirdCards between a point chosen by seat and the card's own window
 * position. msg.what indexes thirdCards and msg.obj holds an Integer seat code. The seat point
 * goes to animateCardOnLayout first and the card's location second, with the final flag always
 * false.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

import com.melvanix.bluesea.views.CardView2;

class CardPositionHandler extends Handler {
	
	final BaseGameActivity activity;
	
	CardPositionHandler (BaseGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		int cNo = msg.what;
		// msg.obj must be an Integer; null or another type fails at this unboxing cast.
		int pos = (Integer)msg.obj;
		
		// Calculate start & end positions
		int dstX=0, dstY=0, srcX, srcY;
		int[] locations = new int[2];
		System.out.println("POS=" + pos);
		// Seat 9 is the left edge and seat 3 the right edge, both vertically centred, seat 0 is
		// the top edge centred, and seat 6 is the matching opponent card; any other code uses (0,
		// 0). On an 800x480 table with a 60x90 card, seat 3 gives (740, 195).
		switch (pos) {
		case 9: // Animate to left
			dstX = 0;
			dstY = (activity.tableRoot.getHeight()-activity.thirdCards.gethCard())/2;
			break;
		case 6: // Animate to front
			// Seat 6 stops at the first opponent card with the same id; if none matches, the point
			// stays (0, 0).
			for (int i=0; i < activity.opponentCards.getCards().size(); i++) {
				if (((CardView2)(activity.opponentCards.getCards().get(i))).getCardId() == ((CardView2)(activity.thirdCards.getCards().get(cNo))).getCardId()) {
					(activity.opponentCards.getCards().get(i)).getLocationInWindow(locations);
					dstX = locations[0];
					dstY = locations[1];
					break;
				}
			}
			break;
		case 3: // Animate to right
			dstX = activity.tableRoot.getWidth()-activity.thirdCards.getwCard();
			dstY = (activity.tableRoot.getHeight()-activity.thirdCards.gethCard())/2;
			break;
		case 0:  // Animate to top
			dstX = (activity.tableRoot.getWidth()-activity.thirdCards.getwCard())/2;
			dstY = 0;
			break;
		default:
			dstX = dstY = 0;
		}
		// Get card position in renderer
		(activity.thirdCards.getCards().get(cNo)).getLocationInWindow(locations);
		srcX = locations[0];
		srcY = locations[1];

		// Animate cards moving from source to dest
		activity.animateCardOnLayout(dstX, dstY, srcX, srcY, activity.thirdCards.getCards().get(cNo), ((CardView2)(activity.thirdCards.getCards().get(cNo))).getCardId(), false);
	}
}
