/*
 * For each of the player's cards, sleeps 100 ms and posts a message to timeoutHandler with the
 * card index as what and 6 as obj.
 */
package com.melvanix.bluesea.activity;

import android.os.Message;

class CardDealThread2 extends Thread {
	final GameBacayActivity activity;

	CardDealThread2(GameBacayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		for (int i = 0; i < activity.myCards.getCards().size(); i++) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The 6 is boxed to an Integer as the message obj.
			Message msg = activity.timeoutHandler.obtainMessage(i, 6);
			activity.timeoutHandler.sendMessage(msg);
		}
	}
}
