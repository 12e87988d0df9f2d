/*
 * When a card animation ends, posts CardAnimRunnable with the moving card, the seat view and card
 * index j, so the flip starts after the animation callback has returned.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.view.animation.Animation;

import com.melvanix.bluesea.views.AvatarPokerView;
import com.melvanix.bluesea.views.CardView2;

class CardAnimListener implements Animation.AnimationListener {
	final GamePokerActivityBase activity;
	private final CardView2 temp;
	private final AvatarPokerView p5;
	private final int j;

	CardAnimListener(GamePokerActivityBase activity, CardView2 temp, AvatarPokerView p5, int j) {this.activity = activity; this.temp =temp;this.p5 = p5;this.j = j;}
	
	public void onAnimationEnd(Animation animation) {
		// The new Handler uses the looper of the thread calling onAnimationEnd, so the runnable
		// runs on that same thread.
		Handler handler = new Handler();
        handler.post(new CardAnimRunnable(this, temp, p5, j));
        
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
