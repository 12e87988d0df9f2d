package com.melvanix.bluesea.views;

import android.graphics.Point;
import android.view.animation.Animation;

/**
 * When a flying card lands, removes it and puts the real card at the target, in the list the
 * action names. A card dealt to a player's hand just disappears.
 */
class AddCardAnimationListener implements Animation.AnimationListener {
    final PhomCardLayout layout;
    private final CardView2 card;
    private final int action;
    private final int seat;
    private final int cardId;
    private final Point target;

    AddCardAnimationListener(PhomCardLayout l, CardView2 c, int action, int seat, int cardId, Point t) {
        layout = l;
        card = c;
        this.action = action;
        this.seat = seat;
        this.cardId = cardId;
        target = t;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        card.clearAnimation();
        layout.removeView(card);
        if (action == layout.STATE_DEAL_TO_SEAT || action == layout.STATE_RETURN_TO_SEAT) {
            layout.addCardToSeat(seat, cardId, target);
        } else if (action == layout.STATE_ADD_TO_SEAT) {
            layout.addMeldCard(seat, cardId, target);
        } else if (action == layout.STATE_DEAL_TO_SLOT) {
            layout.addCardAt(seat, cardId, target, false);
        } else if (action == layout.STATE_DRAW_TO_SLOT) {
            layout.addCardInSeat(seat, cardId, target);
        }
    }

    @Override public void onAnimationRepeat(Animation animation) {}
    @Override public void onAnimationStart(Animation animation) {}
}
