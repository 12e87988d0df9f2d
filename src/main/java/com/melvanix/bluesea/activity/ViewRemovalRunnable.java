package com.melvanix.bluesea.activity;

import com.melvanix.bluesea.views.SpriteAnimationView;

/**
 * Wait until the cardView is done animating, then remove
 * the cardView from its parent
 */
class ViewRemovalRunnable implements Runnable {
	
	final BaseGameActivity activity;
	private final SpriteAnimationView cardView;
	
	ViewRemovalRunnable (BaseGameActivity activity, SpriteAnimationView cardView1) {
		this.activity = activity;
		this.cardView = cardView1;
	}

	@Override
	public void run() {
		// Spins on the calling thread until the sprite reports finished, so this must not run on
		// the UI thread.
		while (true) {
			if (cardView.isFinished())
				break;
		}
		
		// The removal itself is posted to the UI thread, where view changes are allowed.
		activity.runOnUiThread(new RemoveViewRunnable(this, cardView));
	}
}
