/*
 * Finishes one dealt card after its fly animation ends. It shows the seat's matching face-down
 * card, hides the flying copy and, for what 1, starts a flip to the face card at the same index.
 * All lookups go through the activity reached via listener.handler, and nothing happens if the
 * player has no avatar.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import com.melvanix.bluesea.views.AvatarPokerView;
import com.melvanix.bluesea.views.CardView2;

class CardFlyEndRunnable implements Runnable {
    private final String playerName;
    private final int cardIndex;
    private final CardView2 card;
    private final int what;
    final CardFlyEndListener listener;

    CardFlyEndRunnable(CardFlyEndListener listener, String playerName, int cardIndex, CardView2 card, int what) {
        this.listener = listener;
        this.playerName = playerName;
        this.cardIndex = cardIndex;
        this.card = card;
        this.what = what;
    }

    @Override
    public void run() {
        CardView2 cardToShow;
        AvatarPokerView dv = this.listener.handler.activity.getAvatarByUser(this.playerName);
        if (dv != null) {
            // For the local player and for everyone else alike, this picks backCards at cardIndex
            // when that entry exists and null otherwise; for example, with three back cards, index
            // 2 yields the third card and index 3 yields null.
            if (this.playerName.equals(this.listener.handler.activity.username) && dv.backCards.getCards().size() > this.cardIndex) {
                cardToShow = (CardView2) dv.backCards.getCards().get(this.cardIndex);
            } else if (this.playerName.equals(this.listener.handler.activity.username) || dv.backCards.getCards().size() <= this.cardIndex) {
                cardToShow = null;
            } else {
                cardToShow = (CardView2) dv.backCards.getCards().get(this.cardIndex);
            }
            if (cardToShow != null) {
                cardToShow.setVisibility(View.VISIBLE);
            }
            // The flying card is hidden even when no back card was found to show in its place.
            this.card.setVisibility(View.GONE);
            // The local player's own cards are flipped face up
            if (this.what == 1 && dv.faceCards.getCards().size() > this.cardIndex) {
                // cardToShow is passed to flipCard as is, and it can be null when backCards is
                // shorter than faceCards.
                this.listener.handler.activity.flipCard(0.0f, 90.0f, cardToShow, (CardView2) dv.faceCards.getCards().get(this.cardIndex));
            }
        }
    }
}
