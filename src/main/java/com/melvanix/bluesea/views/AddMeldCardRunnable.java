/*
 * Stores one card's id, its meld seat and both end points so the card's flight can start later.
 * When run, it hands them to the layout's animateAddCard.
 */
package com.melvanix.bluesea.views;

import android.graphics.Point;

/**
 * Deferred flight of one sent card onto the meld row of meldSeat.
 */
class AddMeldCardRunnable implements Runnable {
    final PhomCardLayout layout;
    private final int cardId;
    private final int meldSeat;
    private final Point from;
    private final Point to;

    AddMeldCardRunnable(PhomCardLayout l, int cardId, int meldSeat, Point from, Point to) {
        layout = l;
        this.cardId = cardId;
        this.meldSeat = meldSeat;
        this.from = from;
        this.to = to;
    }

    @Override
    public void run() {
        // With STATE_DEAL_TO_SLOT, AddCardAnimationListener places the landed card through
        // addCardAt.
        layout.animateAddCard(cardId, layout.STATE_DEAL_TO_SLOT, meldSeat, from, to);
    }
}
