/*
 * Listener for a VerticalSeekBarPanel's fade-out; only the end callback acts, setting seekBarPanel
 * INVISIBLE once the animation finishes, so the panel is hidden only after the fade has played.
 */
package com.melvanix.bluesea.views;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the seek bar panel when its fade-out ends.
 */
class HideAnimationListener implements Animation.AnimationListener {
    final VerticalSeekBarPanel panel;

    HideAnimationListener(VerticalSeekBarPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.seekBarPanel.setVisibility(View.INVISIBLE);
    }

    @Override public void onAnimationRepeat(Animation animation) {}
    @Override public void onAnimationStart(Animation animation) {}
}
