/*
 * Animation listener that ends a card slide started by CardSlideAnimator: it shows the destination
 * view and hides the sliding card. When animate is set it also hides every opponent card and asks
 * the opponent card group to reveal them for the activity's pendingPlayers.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.animation.Animation;

import com.melvanix.bluesea.views.CardView2;

class CardSlideEndListener implements Animation.AnimationListener {

	/**
	 * The activity is reached through the animator.
	 */
	final CardSlideAnimator owner;
	private final View view;
	private final CardView2 card;
	private final boolean animate;
	
	CardSlideEndListener(CardSlideAnimator animator, View view, CardView2 card, boolean animate) {
		owner = animator;
		this.view = view;
		this.card = card;
		this.animate = animate;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.VISIBLE);
		card.setVisibility(View.INVISIBLE);

		if (animate) {
			for (int i = 0; i < owner.activity.opponentCards.getCards().size(); i++) {
				((CardView2) owner.activity.opponentCards.getCards().get(i)).setVisibility(View.INVISIBLE);
			}
			owner.activity.opponentCards.revealCards(owner.activity.pendingPlayers);
		}
			
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
