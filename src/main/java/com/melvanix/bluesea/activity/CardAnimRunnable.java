/*
 * Finishes a card animation: hides the moving card, then flips the seat's back card at index j
 * toward the face card at the same index. j must be a valid index in both card lists.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.views.AvatarPokerView;
import com.melvanix.bluesea.views.CardView2;

class CardAnimRunnable implements Runnable {
	final CardAnimListener listener;
	private final CardView2 temp;
	private final AvatarPokerView p5;
	private final int j;

	CardAnimRunnable(CardAnimListener listener, CardView2 temp, AvatarPokerView p5, int j) {this.listener = listener; this.temp =temp;this.p5 = p5;this.j = j;}
	
	public void run()
    {
    	temp.setVisibility(View.GONE);
        listener.activity.flipCard(0, 90,
				(CardView2) p5.backCards.getCards().get(j),
				(CardView2) p5.faceCards.getCards()
				.get(j));
    }
}
