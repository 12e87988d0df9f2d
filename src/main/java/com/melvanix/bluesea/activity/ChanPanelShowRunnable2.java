/*
 * Runnable that shows the activity's chanTimer view; because it changes a view, it must run on the
 * UI thread.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class ChanPanelShowRunnable2 implements Runnable
{
	final GameChanActivity activity;

	ChanPanelShowRunnable2(GameChanActivity activity)
	{
		this.activity = activity;
	}


	public void run()
	{
		activity.chanTimer.setVisibility(View.VISIBLE);
	}
}
