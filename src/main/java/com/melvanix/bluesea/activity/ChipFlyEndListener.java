/*
 * Holds one flying chip's view, target pot, first-chip flag, pot amount and denomination until its
 * animation ends. It then posts a ChipFlyEndRunnable with these values, so the chip is hidden
 * after the callback returns and, for the first chip, the pot is updated.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.melvanix.bluesea.views.PotView;

class ChipFlyEndListener implements Animation.AnimationListener {
    private final ImageView chipView;
    private final PotView pot;
    private final int value;
    private final long amount;
    private final int what;
    final ChipFlyHandler handler;

    ChipFlyEndListener(ChipFlyHandler handler, ImageView chipView, PotView pot, int value, long amount, int what) {
        this.handler = handler;
        this.chipView = chipView;
        this.pot = pot;
        this.value = value;
        this.amount = amount;
        this.what = what;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The new Handler uses the current thread's Looper, which defers the work until after this
        // callback.
        new Handler().post(new ChipFlyEndRunnable(this, this.chipView, this.pot, this.value, this.amount, this.what));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
