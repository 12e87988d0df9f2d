/*
 * When the animation ends, shows the second of the given texts in the message view and in an
 * alert, writes the current turns count on the play button, and clears the spinning flag.
 */
package com.melvanix.bluesea.activity;

import android.view.animation.Animation;

class NotificationAnimationListener implements Animation.AnimationListener {
    final LuckyRoundActivity outerActivity;    // Explicit reference to outer activity
    /**
     * Must hold at least two entries; only index 1 is read.
     */
    private final String[] texts;

    NotificationAnimationListener(LuckyRoundActivity activity, String[] texts) {
        outerActivity = activity;
        this.texts = texts;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        outerActivity.msTextView.setText(texts[1]);
        outerActivity.numberPlayButton.setText(outerActivity.turns + "");
        outerActivity.spinning = false;
        outerActivity.showAlert("Thông báo", texts[1]);
    }
}
