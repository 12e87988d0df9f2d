/*
 * Animation listener for the end of a card animation in the player's hand. It hides the animated
 * view and shows the card at target; when index equals target it first applies the drag move and
 * copies the hand's card ids, in their new order, to the opponent card group.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.Vector;

import com.melvanix.bluesea.views.CardView2;

class CardFlipDoneListener implements Animation.AnimationListener {
	
	final BaseGameActivity activity;
	private final View view;
	private final int index;
	private final int target;
	private final int cardIndex;

	CardFlipDoneListener(BaseGameActivity activity, View view, int index, int target, int cardIndex) {
		this.activity = activity;
		this.view = view;
		this.index = index;
		this.target = target;
		this.cardIndex = cardIndex;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.INVISIBLE);
		if (index == target) {
			activity.myCards.moveCard(activity.dragSrc, index, activity.wasSelected);
			CardView2 card0 = (CardView2) activity.myCards.getCards().get(cardIndex);
			card0.setVisibility(View.VISIBLE);
			
			activity.animViews = new ArrayList<>();
			Vector<Integer> list = new Vector<Integer>();
			// Ids are gathered after moveCard, so the vector follows the hand's new order.
			for (int i = 0; i < activity.myCards.getCards().size(); i++) {
				list.add(((CardView2) activity.myCards.getCards().get(i)).getCardId());
			}
			activity.opponentCards.setCardVector(list);
		}
		// target is read after any move, so it indexes the updated hand.
		CardView2 overview = (CardView2) activity.myCards.getCards().get(target);
		overview.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
