/*
 * Click handler for three player seat views on the Chan table, chosen by view id. For 12h, 9h and
 * 3h it looks for the player in seat 0, 9 or 3. If it finds one, it resolves that player's server
 * position from the username, plays a sticker animation there and returns. If nobody sits in that
 * seat, it sends sendCode87.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;

class ChanPlayerClickListener implements View.OnClickListener
{
	final GameChanActivity activity;

	ChanPlayerClickListener(GameChanActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.player_12h:
				for (int i = 0; i < activity.playerWrapper.players.size(); i++)
				{
					if (activity.playerWrapper.players.get(i).seat == 0)
					{
						// A failed lookup or animation is printed and caught; the method still
						// returns, so no request is sent.
						try
						{
							int header = activity.getServerPosFromUsername(activity.playerWrapper.players.get(i).userName);
							activity.showStickerAnimation(header);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						return;
					}
				}
				// Reached only when no player has seat 0.
				GameClient.state.controller.sendCode87();
				break;
			case R.id.player_9h:
				for (int i = 0; i < activity.playerWrapper.players.size(); i++)
				{
					if (activity.playerWrapper.players.get(i).seat == 9)
					{
						try
						{
							int header = activity.getServerPosFromUsername(activity.playerWrapper.players.get(i).userName);
							activity.showStickerAnimation(header);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						return;
					}
				}
				GameClient.state.controller.sendCode87();
				break;
			case R.id.player_3h:
				for (int i = 0; i < activity.playerWrapper.players.size(); i++)
				{
					if (activity.playerWrapper.players.get(i).seat == 3)
					{
						// At 3h the sticker plays only while avatarRight's image is visible; a
						// seated player with a hidden image gets no sticker and no request.
						if (activity.avatarRight.avatarImage.getVisibility() == View.VISIBLE)
						{
							try
							{
								int header = activity.getServerPosFromUsername(activity.playerWrapper.players.get(i).userName);
								activity.showStickerAnimation(header);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
						return;
					}
				}
				GameClient.state.controller.sendCode87();
				break;
		}
	}
}
