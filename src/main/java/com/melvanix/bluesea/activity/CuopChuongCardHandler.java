/*
 * UI-thread handler fed by CuopChuongDealThread. A message whose what is a card index and whose
 * obj is a destination seat starts animateCardBack from the table centre toward that card. A what
 * of -1 ends the deal and shows the round timer views.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melvanix.bluesea.views.CardView2;

class CuopChuongCardHandler extends Handler
{
	final GameBacayCuopChuongActivity activity;

	CuopChuongCardHandler(GameBacayCuopChuongActivity activity)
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
		if (id != -1)
		{

			int destSeat = (Integer) msg.obj;
			int[] loc = new int[2];
			// The start point centres one card on tableRoot, for example a 720-wide root and an
			// 80-wide card give xRoot 320.
			int xRoot = (activity.tableRoot.getWidth() - activity.myCards.getwCard()) / 2;
			int yRoot = (activity.tableRoot.getHeight() - activity.myCards.gethCard()) / 2;
			switch (destSeat)
			{
				// Only seat 6 sets a destination, the window position of the player's own card;
				// any other seat leaves it at 0, 0.
				case 6:
					CardView2 srcMyCard2 = activity.myCards.getCards().get(id);
					srcMyCard2.getLocationInWindow(loc);
					xDest = loc[0];
					yDest = loc[1];

					break;
			}
			activity.animateCardBack(xRoot, yRoot, xDest, yDest, activity.myCards.getCards().get(id), id, destSeat);
		}
		else
		{
			// -1 marks the end of dealing
			activity.timeCircle.setVisibility(View.VISIBLE);
			activity.roundTimeImage.setVisibility(View.VISIBLE);
		}
	}
}
