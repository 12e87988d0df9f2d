/*
 * Deals one card: it starts at the centre of tableRoot and flies to a seat point through
 * animateCardBackFast with the raw deal_card resource. msg.what indexes myCards and msg.obj is the
 * Integer seat code; both are also forwarded to the animation.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

import com.gamebai.ongamex.R;

class DealCardHandler extends Handler {
	
	final BaseGameActivity activity;
	
	DealCardHandler (BaseGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		int cNo = msg.what;
		int pos = (Integer)msg.obj;
		
		// Calculate start & end positions
		int srcX, srcY, dstX=0, dstY=0;
		int[] locations = new int[2];
		// Start is the top-left corner that centres a card of myCards' size; on an 800x480 table
		// with a 60x90 card that is (370, 195).
		srcX = (activity.tableRoot.getWidth()-activity.myCards.getwCard())/2;
		srcY = (activity.tableRoot.getHeight()-activity.myCards.gethCard())/2;
		// Seats 0 and 6 both use the myCards view's own window position, and seats 9 and 3 the
		// vertically centred left and right edges; any other code leaves the target at (0, 0).
		switch (pos) {
		case 0: // Animate to my cards
			(activity.myCards.getCards().get(cNo)).getLocationInWindow(locations);
			dstX = locations[0];
			dstY = locations[1];
			break;
		case 9: // Animate to left
			dstX = 0;
			dstY = (activity.tableRoot.getHeight()-activity.myCards.gethCard())/2;
			break;
		case 6: // Animate to front
			(activity.myCards.getCards().get(cNo)).getLocationInWindow(locations);
			dstX = locations[0];
			dstY = locations[1];
			break;
		case 3: // Animate to right
			dstX = (activity.tableRoot.getWidth()-activity.myCards.getwCard());
			dstY = (activity.tableRoot.getHeight()-activity.myCards.gethCard())/2;
			break;
		}
		
		// Animate cards moving from source to dest
		activity.animateCardBackFast(srcX, srcY, dstX, dstY, activity.myCards.getCards().get(cNo), cNo, pos, R.raw.deal_card);
	}
}
