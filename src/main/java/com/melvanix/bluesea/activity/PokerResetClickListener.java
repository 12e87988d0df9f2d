/*
 * On click, clears queueEvents on the GamePokerActivity9 and then calls startPolling, the same
 * pair of steps the card removers run.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class PokerResetClickListener implements View.OnClickListener {
    final GamePokerActivity9 activity;

    PokerResetClickListener(GamePokerActivity9 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.queueEvents = false;
        this.activity.startPolling();
    }
}
