/*
 * Animation listener for a card move. When the animation ends, it clears the animation and writes
 * the target point into the card's RelativeLayout margins, so the card then rests at its
 * destination through layout.
 */
package com.melvanix.bluesea.views;

import android.graphics.Point;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class CardMoveListener implements Animation.AnimationListener {
    final TlCardLayout layout;
    private final CardView2 card;
    private final Point target;
    CardMoveListener(TlCardLayout l, CardView2 c, Point t){
        layout = l;
        card = c;
        target = t;
    }
    @Override
    public void onAnimationEnd(Animation arg0) {
        card.clearAnimation();
        // The cast requires the card's parent to be a RelativeLayout; with any other parent it
        // throws ClassCastException.
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) card.getLayoutParams();
        lp2.leftMargin = target.x;
        lp2.topMargin = target.y;
        card.setLayoutParams(lp2);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }
}
