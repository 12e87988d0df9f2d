/*
 * Listener that returns a sticker to idle when an animation ends: selection -1, animating and
 * pending false and animationStep 0, with nothing new shown.
 */
package com.melvanix.bluesea.views;

import android.view.animation.Animation;

class StickerResetListener implements Animation.AnimationListener {
    final StickerView sticker;

    StickerResetListener(StickerView flaticker) {
        sticker = flaticker;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
       sticker.selectedIndex = -1;
       sticker.animating = false;
      sticker. animationStep = 0;
       sticker.pending = false;
    }

    @Override public void onAnimationRepeat(Animation animation) {}
    @Override public void onAnimationStart(Animation animation) {}
}
