/*
 * Runnable that makes the activity's chanTimer view visible; because it changes a view, it must
 * run on the UI thread.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class ChanPanelShowRunnable implements Runnable
{
	final GameChanActivity activity;

	ChanPanelShowRunnable(GameChanActivity activity)
	{
		this.activity = activity;
	}


	public void run()
	{
		activity.chanTimer.setVisibility(View.VISIBLE);
	}
}
