/*
 * When a card-hiding animation ends, posts CardHideRunnable so the seat's cards are cleared after
 * the callback returns, on the thread that ran the callback; the start and repeat callbacks do
 * nothing.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.view.animation.Animation;

import com.melvanix.bluesea.views.AvatarPokerView;
import com.melvanix.bluesea.views.CardView2;

class CardHideListener implements Animation.AnimationListener {
	final GamePokerActivityBase activity;
	private final CardView2 temp;
	private final AvatarPokerView p5;

	CardHideListener(GamePokerActivityBase activity, CardView2 temp, AvatarPokerView p5) {this.activity = activity; this.temp =temp;this.p5 = p5;}
	
	public void onAnimationEnd(Animation animation) {
		Handler handler = new Handler();
        handler.post(new CardHideRunnable(this, temp, p5));
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
