/*
 * When a fade-out on a text view ends, the view is set to GONE and added to the activity's
 * tempViews collection. Start and repeat do nothing.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class ChanFadeOutListener implements Animation.AnimationListener
{
	final GameChanActivity activity;

	private final TextView textView;

	ChanFadeOutListener(GameChanActivity activity, TextView textView2)
	{
		this.activity = activity;
		this.textView = textView2;
	}


	public void onAnimationEnd(Animation animation)
	{
		textView.setVisibility(View.GONE);
		activity.tempViews.add(textView);
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
	}
}
