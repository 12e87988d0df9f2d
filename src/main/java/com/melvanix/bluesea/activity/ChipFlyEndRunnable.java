package com.melvanix.bluesea.activity;

import android.widget.ImageView;
import android.view.View;

import com.melvanix.bluesea.views.PotView;

/**
 * Hides a chip that has landed and, for the flagged chip, adds the amount to the pot.
 */
class ChipFlyEndRunnable implements Runnable {
    private final ImageView chipView;
    private final PotView pot;
    private final int value;
    private final long amount;
    private final int what;
    final ChipFlyEndListener listener;

    ChipFlyEndRunnable(ChipFlyEndListener listener, ImageView chipView, PotView pot, int value, long amount, int what) {
        this.listener = listener;
        this.chipView = chipView;
        this.pot = pot;
        this.value = value;
        this.amount = amount;
        this.what = what;
    }

    @Override
    public void run() {
        // Every chip is hidden, even when the pot is null.
        this.chipView.setVisibility(View.GONE);
        // Only the first chip of a batch updates the pot
        if (this.pot != null && this.value == 1) {
            // A hidden pot is shown before the chip is added.
            this.pot.setVisibility(View.VISIBLE);
            this.pot.addChip(this.amount, this.what);
        }
    }
}
