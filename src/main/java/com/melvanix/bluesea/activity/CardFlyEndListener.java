/*
 * Carries one dealt card's details from its fly animation to the end handling. When the animation
 * ends, it posts a CardFlyEndRunnable with the same player name, card index, flying view and what
 * flag, so the card swap happens after the animation callback has returned.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.view.animation.Animation;

import com.melvanix.bluesea.views.CardView2;

class CardFlyEndListener implements Animation.AnimationListener {
    private final String playerName;
    private final int cardIndex;
    private final CardView2 card;
    private final int what;
    final CardFlyHandler handler;

    CardFlyEndListener(CardFlyHandler handler, String playerName, int cardIndex, CardView2 card, int what) {
        this.handler = handler;
        this.playerName = playerName;
        this.cardIndex = cardIndex;
        this.card = card;
        this.what = what;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A new Handler binds to the calling thread's Looper, so the runnable runs later on that
        // same thread.
        new Handler().post(new CardFlyEndRunnable(this, this.playerName, this.cardIndex, this.card, this.what));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
