package com.melvanix.bluesea.activity;

import com.melvanix.bluesea.GameClient;

/**
 * Calls startBlockingLoad, then asks the server to start a game.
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
		activity.startBlockingLoad();
		GameClient.state.controller.sendCode54();
	}
}
