/*
 * Runs after the hide animation: takes the animated card out of the layout and empties the seat's
 * face and back card lists.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.views.AvatarPokerView;
import com.melvanix.bluesea.views.CardView2;

import java.util.ArrayList;

class CardHideRunnable implements Runnable {
	final CardHideListener listener;
	private final CardView2 temp;
	private final AvatarPokerView p5;

	CardHideRunnable(CardHideListener listener, CardView2 temp, AvatarPokerView p5) {this.listener = listener; this.temp =temp;this.p5 = p5;}
	
	public void run()
    {
    	temp.setVisibility(View.GONE);
        // Each list gets its own new ArrayList, so the two card views never share one list.
        p5.faceCards.setCardArr(new ArrayList());
        p5.backCards.setCardArr(new ArrayList());
    }
}
