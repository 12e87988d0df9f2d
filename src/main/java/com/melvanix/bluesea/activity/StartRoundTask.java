package com.melvanix.bluesea.activity;

import android.view.View;

/**
 * Runs 1.8 s after a Chan round starts: takes the local hand from the round-start list (from index
 * 3 on), arranges it and deals it onto the hand canvas.
 */
class StartRoundTask implements Runnable {

	final GameChanActivity activity;

	StartRoundTask(GameChanActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (activity.serverCardList == null) {
			return;
		}
		activity.handCards.clear();
		for (int i = 3; i < activity.serverCardList.size(); i++) {
			activity.handCards.add(activity.serverCardList.get(i));
		}
		activity.arrangeCards(activity.handCards);
		activity.canvasChan6h.cardCount = activity.handCards.size();
		// the fan is dealt again for this hand's size, as the first round's is
		activity.canvasChan6h.init();
		for (int p = 0; p < activity.canvasChan6h.cardCount; p++) {
			activity.canvasChan6h.cardIds[p] = activity.handCards.get(p);
		}
		activity.canvasChan6h.setVisibility(View.VISIBLE);
		activity.canvasChan6h.refresh();
	}
}
