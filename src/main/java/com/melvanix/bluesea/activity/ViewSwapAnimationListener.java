/*
 * At the end of an animation it hides one view, shows another and sets cards6h.interactive back to
 * true, which lets CardDragListener start drags again.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.animation.Animation;

class ViewSwapAnimationListener implements Animation.AnimationListener {
    final GameMaubinhActivity activity;

    private final View shownView;
    private final View hiddenView;

    ViewSwapAnimationListener(GameMaubinhActivity activity,
                              View hiddenView, View shownView) {
        this.activity = activity;
        this.hiddenView = hiddenView;
        this.shownView = shownView;
    }

    public void onAnimationEnd(Animation animation) {
        hiddenView.setVisibility(View.INVISIBLE);
        shownView.setVisibility(View.VISIBLE);
        activity.cards6h.interactive = true;
    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationStart(Animation animation) {

    }
}
