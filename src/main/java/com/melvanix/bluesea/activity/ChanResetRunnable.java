package com.melvanix.bluesea.activity;

import com.melvanix.bluesea.GameClient;

/**
 * The table owner's client calls startBlockingLoad, then asks the server to start a game.
 */
class ChanResetRunnable implements Runnable
{
	final GameChanActivity activity;

	ChanResetRunnable(GameChanActivity activity)
	{
		this.activity = activity;
	}


	public void run()
	{
		// only the table owner starts; the others said they are ready with the results bar
		if (!activity.username.equals(activity.isMeCurrentOwner))
			return;
		activity.startBlockingLoad();
		GameClient.state.controller.sendCode54();
	}
}
