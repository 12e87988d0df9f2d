/*
 * Handler that animates one card at a seat. msg.what picks the seat, 0, 3 or 9, and the Integer in
 * msg.obj is passed as the third argument of animateCardMove. The move goes from that seat's card
 * set to its Tmp set, with 0f and 90f as the other arguments. Any other seat value does nothing.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

class GaScoreHandler extends Handler
{
	final GameBacayGaActivity activity;

	GaScoreHandler(GameBacayGaActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void handleMessage(Message msg)
	{
		int which = msg.what;
		int score = (Integer) msg.obj;

		switch (which)
		{
			case 0:
				activity.animateCardMove(0f, 90f, score, activity.cards12h, activity.cards12hTmp);
				break;
			case 3:
				activity.animateCardMove(0f, 90f, score, activity.cards3h, activity.cards3hTmp);
				break;
			case 9:
				activity.animateCardMove(0f, 90f, score, activity.cards9h, activity.cards9hTmp);
				break;
		}

		super.handleMessage(msg);
	}
}
