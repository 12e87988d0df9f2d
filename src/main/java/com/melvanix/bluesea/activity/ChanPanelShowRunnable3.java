/*
 * Runnable that sets chanTimer to VISIBLE on the activity; because it changes a view, it must run
 * on the UI thread.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class ChanPanelShowRunnable3 implements Runnable
{
	final GameChanActivity activity;

	ChanPanelShowRunnable3(GameChanActivity activity)
	{
		this.activity = activity;
	}


	public void run()
	{
		activity.chanTimer.setVisibility(View.VISIBLE);
	}
}
