/*
 * Finishes a card move in a PhomCardLayout: when the CardView2's animation ends, its
 * RelativeLayout margins take the target point, so the card rests where the move took it.
 */
package com.melvanix.bluesea.views;

import android.graphics.Point;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * When a card's move ends, writes the target into its margins so the new place stays.
 */
class MoveCardAnimationListener implements Animation.AnimationListener {
    final PhomCardLayout layout;
    private final CardView2 card;
    private final Point target;

    MoveCardAnimationListener(PhomCardLayout l, CardView2 c, Point t) {
        layout = l;
        card = c;
        target = t;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation is cleared before the margins change so its offset is not added on top of
        // the new position.
        card.clearAnimation();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) card.getLayoutParams();
        lp.leftMargin = target.x;
        lp.topMargin = target.y;
        card.setLayoutParams(lp);
    }

    @Override public void onAnimationRepeat(Animation animation) {}
    @Override public void onAnimationStart(Animation animation) {}
}
