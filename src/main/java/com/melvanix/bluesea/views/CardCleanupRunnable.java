/*
 * Removes every card flagged eliminated, both from the layout's child views and from its cards
 * list, while holding that list's lock.
 */
package com.melvanix.bluesea.views;

class CardCleanupRunnable implements Runnable {
    final TlCardLayout layout;
    CardCleanupRunnable(TlCardLayout l){
        layout = l;
    }
    @Override
    public void run() {
        synchronized (layout.cards) {
            // Walks from the end so that removing index i leaves the indices still to be visited
            // unchanged.
            for(int i = layout.cards.size() - 1; i >= 0; i--){
                CardView2 card = (CardView2) layout.cards.get(i);
                if(card.eliminated){
                    card.clearAnimation();
                    layout.removeView(card);
                    layout.cards.remove(i);
                }
            }
        }
    }
}
