/*
 * Background thread that paces the deal. It posts one message per card in myCards to
 * messageHandler2, 100 ms apart and all for seat 6. After 300 ms more, it posts what = -1 so the
 * handler shows the timer. The waits run here, off the UI thread.
 */
package com.melvanix.bluesea.activity;

import android.os.Message;

class CuopChuongDealThread extends Thread
{
	final GameBacayCuopChuongActivity activity;

	CuopChuongDealThread(GameBacayCuopChuongActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void run()
	{
		int cardDestSeat;
		// các quân chia cho toi
		cardDestSeat = 6;
		for (int i = 0; i < activity.myCards.getCards().size(); i++)
		{
			try
			{
				// An interrupt is only printed; the loop carries on and still sends every message.
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			Message msg = activity.messageHandler2.obtainMessage(i, Integer.valueOf(cardDestSeat));
			activity.messageHandler2.sendMessage(msg);
		}

		try
		{
			Thread.sleep(300);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		Message msg = activity.messageHandler2.obtainMessage(-1);
		activity.messageHandler2.sendMessage(msg);

	}
}
