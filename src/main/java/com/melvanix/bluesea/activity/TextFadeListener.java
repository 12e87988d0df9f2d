/*
 * When a text fade animation ends, posts TextFadeRunnable on a Handler of the calling thread, so
 * the label is hidden and handed back to the activity after the callback returns.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.TextView;

class TextFadeListener implements Animation.AnimationListener {
	final GamePokerActivityBase activity;
	private final TextView temp;

	TextFadeListener(GamePokerActivityBase activity, TextView temp) {this.activity = activity; this.temp = temp;}
	
	public void onAnimationEnd(Animation animation) {
		Handler handler = new Handler();
		handler.post(new TextFadeRunnable(this, temp));
	}

	public void onAnimationRepeat(Animation animation) {}

	public void onAnimationStart(Animation animation) {}
}
