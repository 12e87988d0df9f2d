/*
 * Runnable that detaches one card view from the layout; layout.cards is not changed here.
 */
package com.melvanix.bluesea.views;

class CardRemoveTask implements Runnable {
	final CardPhom6hLayout layout;
	private final CardView3 card;

	CardRemoveTask(CardPhom6hLayout layout, CardView3 card) {
		this.layout = layout;
		this.card = card;
	}

	@Override
	public void run() {
		layout.removeView(card);
	}
}
