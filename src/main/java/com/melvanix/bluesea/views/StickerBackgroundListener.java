/*
 * Listener that, when an animation ends, sets the sticker's selectedIndex to -1, clears its
 * animating flag and then shows the resource id given at construction.
 */
package com.melvanix.bluesea.views;

import android.view.animation.Animation;

class StickerBackgroundListener implements Animation.AnimationListener {
    final StickerView sticker;
    private final int resourceId;

    StickerBackgroundListener(StickerView flaticker, int s ) {
        sticker = flaticker;
        resourceId = s;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    	sticker.selectedIndex = -1;
      sticker. animating = false;
      sticker.showSticker(resourceId);
    }

    @Override public void onAnimationRepeat(Animation animation) {}
    @Override public void onAnimationStart(Animation animation) {}
}
