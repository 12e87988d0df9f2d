/*
 * Touch listener that returns false for every event, so it never consumes touches and the view's
 * normal handling still runs.
 */
package com.melvanix.bluesea.activity;

import android.view.MotionEvent;
import android.view.View;

class ChanPassTouchListener implements View.OnTouchListener
{
	final GameChanActivity activity;

	ChanPassTouchListener(GameChanActivity activity)
	{
		this.activity = activity;
	}


	public boolean onTouch(View v, MotionEvent event)
	{
		return false;
	}
}
