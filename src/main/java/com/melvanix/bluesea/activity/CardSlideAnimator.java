/*
 * AnimationCallback that, when onSizeChanged fires, slides a card between two points and attaches
 * a CardSlideEndListener to finish the move; the animate flag is passed on to decide whether
 * opponent cards are then revealed.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.melvanix.bluesea.activity.callback.AnimationCallback;
import com.melvanix.bluesea.views.CardView2;

class CardSlideAnimator implements AnimationCallback {
	final BaseGameActivity activity;
	private final float fromX;
	private final float toX;
	private final float fromY;
	private final float toY;
	private final CardView2 card;
	private final View view;
	private final boolean animate;
	
	CardSlideAnimator(BaseGameActivity activity, float fromX, float toX, float fromY, float toY, CardView2 card, View view, boolean animate) {
		this.activity = activity;
		this.fromX = fromX;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
		this.card = card;
		this.view = view; 
		this.animate = animate;
	}
	
	@Override
	public void onSizeChanged(View view, int index, int length) {
		TranslateAnimation slide = new TranslateAnimation(fromX, toX, fromY, toY);
		// duration scales with the distance, at least 250 ms
		int duration = (int)(Math.sqrt((toX-fromX)*(toX-fromX)+(toY-fromY)*(toY-fromY))/activity.pixelScale);
		// A 300 by 400 move is 500 pixels long: pixelScale 1 gives 500 ms, while pixelScale 4
		// gives 125 ms, which is raised to 250.
		slide.setDuration(duration < 250 ? 250 : duration);
		card.startAnimation(slide);
		slide.setAnimationListener(new CardSlideEndListener(this, this.view, card, animate));
	}

}
