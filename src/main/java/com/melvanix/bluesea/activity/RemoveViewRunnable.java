/*
 * Runs on the UI thread for ViewRemovalRunnable, removing the finished card view from
 * containerLayout through the parent's activity reference.
 */
package com.melvanix.bluesea.activity;

import com.melvanix.bluesea.views.SpriteAnimationView;

class RemoveViewRunnable implements Runnable {
	
	final ViewRemovalRunnable parent;
	private final SpriteAnimationView cardView;
	
	RemoveViewRunnable (ViewRemovalRunnable parent, SpriteAnimationView cardView1) {
		this.parent = parent;
		this.cardView = cardView1;
	}

	@Override
	public void run() {
		parent.activity.containerLayout.removeView(cardView);
	}
}
