/*
 * Deals to destination 6 on a background thread: for each card index it waits 50 ms, then posts
 * that index to uiHandler, so the cards fly in one at a time.
 */
package com.melvanix.bluesea.activity;

import android.os.Message;

class CardDealThread3 extends Thread {
    final GameMaubinhActivity activity;

    CardDealThread3(GameMaubinhActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 0; i < activity.cards6h.getCards().size(); i++) {
            try {
                sleep(50);
            } catch (InterruptedException e) {
                // An interrupt only cuts that wait short; the loop still posts every message.
                e.printStackTrace();
            }
            Message msg = activity.uiHandler.obtainMessage(i, Integer.valueOf(6));
            activity.uiHandler.sendMessage(msg);
        }
    }
}
