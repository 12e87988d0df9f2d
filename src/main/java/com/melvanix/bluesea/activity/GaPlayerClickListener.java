/*
 * Click handler for three seat views on the Ga table. Each case records the clicked seat in
 * clickedSeat, then looks for the player in seat 0, 9 or 3. If found, it opens
 * showPlayerInfoDialog with that seat's avatar image, whether the current user is the owner, the
 * player's display name, username and coins, and whether avatar.type is 1. If no player sits
 * there, it sends sendCode87.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;

class GaPlayerClickListener implements View.OnClickListener
{
	final GameBacayGaActivity activity;

	GaPlayerClickListener(GameBacayGaActivity activity)
	{
		this.activity = activity;
	}


	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.player_12h:
				// clickedSeat is set to 12 here while the search looks for seat 0; the other two
				// cases use the same number for both.
				activity.clickedSeat = 12;
				for (int i = 0; i < activity.players.players.size(); i++)
				{
					if (activity.players.players.get(i).seat == 0)
					{
						// The 12h view shows leftAvatar's drawable and the 9h view shows
						// rightAvatar's drawable in the dialog.
						activity.showPlayerInfoDialog(activity.leftAvatar.avatarImage.getDrawable(), (activity.username
								.equals(activity.isMeCurrentOwner)), activity.players.players.get(i).displayName, activity.players.players.get(i).userName, activity.players.players.get(i).coins,
								activity.players.players.get(i).avatar.type == 1);
						return;
					}
				}
				// Reached only when no player has seat 0.
				GameClient.state.controller.sendCode87();
				break;
			case R.id.player_9h:
				activity.clickedSeat = 9;
				for (int i = 0; i < activity.players.players.size(); i++)
				{
					if (activity.players.players.get(i).seat == 9)
					{
						activity.showPlayerInfoDialog(activity.rightAvatar.avatarImage.getDrawable(), (activity.username
								.equals(activity.isMeCurrentOwner)), activity.players.players.get(i).displayName, activity.players.players.get(i).userName, activity.players.players.get(i).coins,
								activity.players.players.get(i).avatar.type == 1);
						return;
					}
				}
				GameClient.state.controller.sendCode87();
				break;
			case R.id.player_3h:
				activity.clickedSeat = 3;
				for (int i = 0; i < activity.players.players.size(); i++)
				{
					if (activity.players.players.get(i).seat == 3)
					{
						// At 3h the dialog opens only while topAvatar's image is visible;
						// otherwise the method returns with nothing shown or sent.
						if (activity.topAvatar.avatarImage.getVisibility() == View.VISIBLE)
							activity.showPlayerInfoDialog(activity.topAvatar.avatarImage.getDrawable(), (activity.username
									.equals(activity.isMeCurrentOwner)), activity.players.players.get(i).displayName, activity.players.players.get(i).userName, activity.players.players
									.get(i).coins, activity.players.players.get(i).avatar.type == 1);
						return;
					}
				}
				GameClient.state.controller.sendCode87();
				break;
		}
	}
}
