package com.melvanix.bluesea.views;

import android.graphics.Point;

/**
 * Deferred flight of a card taken out of the hand into the bottom meld rows.
 */
class MoveHandCardRunnable implements Runnable {
    final PhomCardLayout layout;
    private final CardView3 handCard;
    private final Point from;
    private final Point to;

    MoveHandCardRunnable(PhomCardLayout l, CardView3 handCard, Point from, Point to) {
        layout = l;
        this.handCard = handCard;
        this.from = from;
        this.to = to;
    }

    @Override
    public void run() {
        layout.animateAddCard(handCard.getCardId(), layout.STATE_DRAW_TO_SLOT, 6, from, to);
    }
}
