/*
 * Background thread that posts one message per card in myCards to cardHandler, all with
 * destination seat 6. It sleeps 100 ms before each post, so the cards are handled one at a time at
 * that pace.
 */
package com.melvanix.bluesea.activity;

import android.os.Message;

class GaDealThread extends Thread
{
	final GameBacayGaActivity activity;

	GaDealThread(GameBacayGaActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void run()
	{
		int cardDestSeat = 6;
		for (int i = 0; i < activity.myCards.getCards().size(); i++)
		{
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			Message msg = activity.cardHandler.obtainMessage(i, Integer.valueOf(cardDestSeat));
			activity.cardHandler.sendMessage(msg);
		}
	}
}
