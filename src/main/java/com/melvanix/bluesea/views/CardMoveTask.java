/*
 * Runnable that animates one card to the given x and y by calling animateTo with a duration
 * argument of 100.
 */
package com.melvanix.bluesea.views;

class CardMoveTask implements Runnable {
	final CardPhom6hLayout layout;
	private final CardView3 card;
	private final int targetX;
	private final int targetY;

	CardMoveTask(CardPhom6hLayout layout, CardView3 card, int targetX, int targetY) {
		this.layout = layout;
		this.card = card;
		this.targetX = targetX;
		this.targetY = targetY;
	}

	@Override
	public void run() {
		card.animateTo(targetX, targetY, 100);
	}
}
