package com.melvanix.bluesea.views;

import android.graphics.Point;

/**
 * Deferred flight of one of the player's meld cards into the bottom meld rows.
 */
class AddPhom6hCardRunnable implements Runnable {
    final PhomCardLayout layout;
    private final Integer cardId;
    private final Point from;
    private final Point to;

    AddPhom6hCardRunnable(PhomCardLayout l, Integer cardId, Point from, Point to) {
        layout = l;
        this.cardId = cardId;
        this.from = from;
        this.to = to;
    }

    @Override
    public void run() {
        layout.animateAddCard(cardId, layout.STATE_DRAW_TO_SLOT, 6, from, to);
    }
}
