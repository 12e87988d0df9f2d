/*
 * Touch listener that returns true for every event, so touches on the view it is attached to are
 * consumed and go no further.
 */
package com.melvanix.bluesea.activity;

import android.view.MotionEvent;
import android.view.View;

class ChanConsumeTouchListener implements View.OnTouchListener
{
	final GameChanActivity activity;

	ChanConsumeTouchListener(GameChanActivity activity)
	{
		this.activity = activity;
	}


	public boolean onTouch(View v, MotionEvent event)
	{
		return true;
	}
}
