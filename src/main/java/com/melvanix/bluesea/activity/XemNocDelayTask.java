package com.melvanix.bluesea.activity;

import android.view.View;

/**
 * Runs 2 s after the turn flags let the local player look at the stock (xem noc): shows the
 * xem noc button again, which every turn update hides.
 */
class XemNocDelayTask implements Runnable {

	final GameChanActivity activity;

	XemNocDelayTask(GameChanActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.xemNocButton.setVisibility(View.VISIBLE);
	}
}
