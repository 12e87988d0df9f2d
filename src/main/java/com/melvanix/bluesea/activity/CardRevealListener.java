/*
 * Animation listener for the end of a card reveal: it shows the face view and hides the animated
 * card, and after the hand's last index it also hides the shared card back. It matches
 * CardFlipEndListener except that no sound is played.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.animation.Animation;

import com.melvanix.bluesea.views.CardView2;

class CardRevealListener implements Animation.AnimationListener {
	
	final BaseGameActivity activity;
	private final View view;
	private final CardView2 card;
	private final int index;
	
	CardRevealListener(BaseGameActivity activity, View view, CardView2 card, int index) {
		this.activity = activity;
		this.view = view;
		this.card = card;
		this.index = index;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.VISIBLE);
		card.setVisibility(View.INVISIBLE);
		// hide the card back after the last card
		if (index + 1 == activity.myCards.getCards().size()) {
			activity.cardBack.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
