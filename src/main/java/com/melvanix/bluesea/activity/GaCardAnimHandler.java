/*
 * UI-thread handler that animates one dealt card: msg.what is the card index in myCards and
 * msg.obj is the destination seat. It centres the start point on tableRoot and calls
 * animateCardBack. For seat 6 the end point is that card's window position.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

import com.melvanix.bluesea.views.CardView2;

class GaCardAnimHandler extends Handler
{
	final GameBacayGaActivity activity;

	GaCardAnimHandler(GameBacayGaActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		int xDest = 0;
		int yDest = 0;
		int id = msg.what;
		// obj must be an Integer, or the unboxing cast throws.
		int destSeat = (Integer) msg.obj;
		int[] loc = new int[2];
		int xRoot = (activity.tableRoot.getWidth() - activity.myCards.getwCard()) / 2;
		int yRoot = (activity.tableRoot.getHeight() - activity.myCards.gethCard()) / 2;
		// Any seat other than 6 leaves the destination at 0, 0.
		switch (destSeat)
		{
			case 6:
				CardView2 srcMyCard2 = activity.myCards.getCards().get(id);
				srcMyCard2.getLocationInWindow(loc);
				xDest = loc[0];
				yDest = loc[1];
				break;
		}
		activity.animateCardBack(xRoot, yRoot, xDest, yDest, activity.myCards.getCards().get(id), id, destSeat);
	}
}
