/*
 * Animation listener for the end of a card flip: it shows the face view, hides the animated card,
 * hides the shared card back once the last card in the hand has finished, and plays the sound for
 * the card id.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.animation.Animation;

import com.melvanix.bluesea.sound.SoundEffects;
import com.melvanix.bluesea.views.CardView2;

class CardFlipEndListener implements Animation.AnimationListener {
	final BaseGameActivity activity;
	private final View view;
	private final CardView2 card;
	private final int index;
	private final int cardId;
	
	CardFlipEndListener(BaseGameActivity activity, View view, CardView2 card, int index, int cardId) {
		this.activity = activity;
		this.view = view;
		this.card = card;
		this.index = index;
		this.cardId = cardId;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.VISIBLE);
		card.setVisibility(View.INVISIBLE);
		// hide the card back after the last card
		if (index + 1 == activity.myCards.getCards().size()) {
			// For example, with 13 cards in the hand only the listener for index 12 hides the
			// back.
			activity.cardBack.setVisibility(View.INVISIBLE);
		}

		// play the sound
		SoundEffects.playSound(activity.getApplicationContext(), cardId);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
