/*
 * Paces card dealing off the UI thread by posting one dealCardHandler message per card in myCards,
 * 100 ms apart, with the card index as what.
 */
package com.melvanix.bluesea.activity;

import android.os.Message;

class CardDealThread extends Thread{
	final BaseGameActivity activity;
	CardDealThread(BaseGameActivity activity){
		super();
		this.activity=activity;
	}
	@Override
	public void run() {
		for (int i = 0; i < activity.myCards.getCards().size(); i++) {

			try {
				Thread.sleep(100);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			Message msg = activity.dealCardHandler.obtainMessage(i,Integer.valueOf(6));
			activity.dealCardHandler.sendMessage(msg);
		}
	}
}
