/*
 * Click handler for the Chan table's action buttons: each button carries an Integer tag, and the
 * switch on that tag picks the action. Several tags call startBlockingLoad and then send one
 * controller request. The card tags first read the lifted card from canvasChan6h. Tag 4 instead
 * resets the table locally. Views without an Integer tag are ignored.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.Toast;

import com.melvanix.bluesea.GameClient;

import java.util.Vector;

class ChanActionListener implements View.OnClickListener
{
	final GameChanActivity activity;

	ChanActionListener(GameChanActivity activity)
	{
		this.activity = activity;
	}


	public void onClick(View v)
	{
		Object tag = v.getTag();
		if ((tag != null) && ((tag instanceof Integer)))
		{
			Integer value = (Integer) tag;
			switch (value)
			{
				case 4:
					// Tag 4: a player who is not the owner sends sendCode53. Then every player's
					// ready flag is cleared and the card canvas, location layout, boc and xemNoc
					// buttons and all four house images are hidden. Finally cardDeckLayout and
					// xemNocView are reset for 6 and resetTable runs.
					if (!activity.username.equals(activity.isMeCurrentOwner))
					{
						GameClient.state.controller.sendCode53();
					}
					for (int i = 0; i < activity.playerWrapper.players.size(); i++)
					{
						activity.playerWrapper.players.get(i).ready = false;
					}
					activity.refreshPlayers(false);

					activity.canvasChan6h.setVisibility(View.INVISIBLE);

					activity.cardDeckLayout.setPosition(6);

					activity.xemNocView.resetTable(6);
					// Only the owner gets action 3 on the action bar.
					if (activity.isMeCurrentOwner.equals(activity.username))
					{
						activity.actionBar.setActiveAction(3);
					}
					activity.locationLayout.setVisibility(View.INVISIBLE);

					activity.bocButton.setVisibility(View.GONE);
					activity.xemNocButton.setVisibility(View.GONE);

					activity.houseImageTop.setVisibility(View.GONE);
					activity.houseImageRight.setVisibility(View.GONE);
					activity.houseImageBottom.setVisibility(View.GONE);
					activity.houseImageLeft.setVisibility(View.GONE);

					activity.resetTable();
					break;
				case 3:
					// Tag 3 only toggles the button panel and sends nothing.
					activity.buttonPanel.setShowing(!activity.buttonPanel.isShowing());
					break;
				case 8:
					activity.startBlockingLoad();
					GameClient.state.controller.sendCode233();
					break;
				// Tags 1 and 2 send the same request.
				case 2:
				case 1:
					activity.startBlockingLoad();
					GameClient.state.controller.sendCode53();
					break;

				case 5:
					activity.startBlockingLoad();
					GameClient.state.controller.sendCode232();
					break;

				case 6:
					// Tag 6 sends without a blocking load. It shows a toast and switches the
					// action bar to action 11.
					GameClient.state.controller.sendCode63();
					// Integer division picks the name, for example cardValue 13 gives cardNames
					// index 3.
					String luatap1Msg = activity.cardNames[(activity.cardValue / 4)];
					if (!luatap1Msg.equals("") && luatap1Msg != null)
					{
						Toast.makeText(activity.getBaseContext(), "B\u1ea1n \u0111\u00e3 \u00d9 qu\u00e2n " + luatap1Msg + "\nXin ch\u1edd v\u00e0i gi\u00e2y xem c\u00f3 ai kh\u00e1c \u00d9 n\u1eefa kh\u00f4ng...",
								Toast.LENGTH_LONG).show();
					}

					activity.actionBar.setActiveAction(11);
					break;
				case 7:
					activity.startBlockingLoad();
					GameClient.state.controller.sendCode235();
					break;

				case 11:
				case 10:
					if (activity.canvasChan6h != null)
					{
						// A selectedIndex of -1 means no card is lifted, so a prompt toast is
						// shown and nothing is sent.
						int id = activity.canvasChan6h.selectedIndex;
						if (id == -1)
						{
							Toast.makeText(activity, "Hãy nhấc quân bài để ăn", Toast.LENGTH_SHORT).show();
						}
						else
						{
							int cardId = activity.canvasChan6h.cards.get(id).getSteps();
							System.out.println("=Chan an|Up card id|> " + cardId);
							// Only a non-negative id from getSteps is sent, wrapped in a
							// one-element Vector.
							if (cardId >= 0)
							{
								activity.startBlockingLoad();

								Vector<Integer> cardsToEat = new Vector<Integer>();
								cardsToEat.add(Integer.valueOf(cardId));
								GameClient.state.controller.sendCode56Vector(cardsToEat);

							}
						}
					}
					break;
				case 9:
				case 13:
					if (activity.canvasChan6h != null)
					{
						int id = activity.canvasChan6h.selectedIndex;
						if (id == -1)
						{
							Toast.makeText(activity, "H\u00e3y nh\u1ea5c qu\u00e2n b\u00e0i \u0111\u1ec3 \u0111\u00e1nh", Toast.LENGTH_SHORT).show();
						}
						else
						{
							activity.canDiscard = false;
							// Tags 9 and 13 clear canDiscard, then send the lifted card's id with
							// sendCode57.
							int cardId = activity.canvasChan6h.cards.get(id).getSteps();
							activity.startBlockingLoad();

							GameClient.state.controller.sendCode57(cardId);
						}
					}

					break;
				case 12:
					activity.startBlockingLoad();
					GameClient.state.controller.sendCode234();
			}
		}
	}
}
