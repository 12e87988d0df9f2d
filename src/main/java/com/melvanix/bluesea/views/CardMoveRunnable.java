/*
 * Holds one card move for later: when run, it passes the stored target, start position, index and
 * face-up flag to the layout's moveCard, with 500 as the duration.
 */
package com.melvanix.bluesea.views;

import android.graphics.Point;

class CardMoveRunnable implements Runnable {
    final TlCardLayout layout;
    private final CardView2 card;
    private final Point target;
    private final int startLeft;
    private final int startTop;
    private final int index;
    private final boolean faceUp;
    CardMoveRunnable(TlCardLayout l, CardView2 c, Point t, int left , int top , int i , boolean up){
        layout = l;
        card = c;
        target = t;
        startLeft = left;
        startTop = top;
        index = i;
        faceUp = up;
    }
    @Override
    public void run() {
        layout.moveCard(card, target.x, target.y, startLeft, startTop, 500, index, faceUp);
    }
}
