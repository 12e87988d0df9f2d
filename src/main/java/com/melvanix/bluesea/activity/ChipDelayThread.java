/*
 * Feeds chip-fly messages to a handler from its own run loop, one per chip, with a 30 ms sleep
 * after each message sent.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

class ChipDelayThread extends Thread {
    private final long[] counts;
    private final Handler handler;
    final GamePokerActivityBase activity;

    ChipDelayThread(GamePokerActivityBase activity, long[] counts, Handler handler) {
        this.activity = activity;
        this.counts = counts;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Sends at most four chips, starting from the highest denomination;
        // only the first message is flagged with 1
        int first = 1;
        int total = 0;
        int delay = 30;
        // Index i becomes the message what. Example: counts {2, 0, 1, 3} sends what 3 three times
        // and then what 2 once, with obj 1 on the first message and 0 after; the two index-0 chips
        // are only counted.
        for (int i = this.counts.length - 1; i >= 0; i--) {
            for (int j = 0; ((long) j) < this.counts[i]; j++) {
                total++;
                if (total < 5) {
                    Message msg = this.handler.obtainMessage(i, Integer.valueOf(first));
                    this.handler.sendMessage(msg);
                    first = 0;
                    try {
                        sleep((long) delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
