/*
 * Finishes a menu animation by bringing the frame layout's first child to the front and then
 * clearing the activity's menuAnimating flag, so both happen only after the animation has ended.
 */
package com.melvanix.bluesea.activity;

import android.view.animation.Animation;
import android.widget.FrameLayout;

class BringChildToFrontAnimationListener implements Animation.AnimationListener {
    final BaseActivity outerActivity;       // Explicit reference to outer activity
    private final FrameLayout layout;

    BringChildToFrontAnimationListener(BaseActivity activity, FrameLayout layout) {
        outerActivity = activity;
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // bringToFront moves the child to the end of the child list, where it draws on top; with
        // children [A, B], A is moved and the order becomes [B, A].
        layout.getChildAt(0).bringToFront();
        outerActivity.menuAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
