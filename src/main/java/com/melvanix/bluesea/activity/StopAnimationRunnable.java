/*
 * Runnable that ends a frame animation: it stops the frames, removes the activity's effectView
 * from containerLayout and restores activeAvatar to full opacity.
 */
package com.melvanix.bluesea.activity;

import android.graphics.drawable.AnimationDrawable;

class StopAnimationRunnable implements Runnable {

	final BaseGameActivity activity;
	private final AnimationDrawable frames;
	
	StopAnimationRunnable(BaseGameActivity activity, AnimationDrawable frames) {
		this.activity = activity;
		this.frames = frames;
	}
	
	public void run() {
		frames.stop();
		activity.containerLayout.removeView(activity.effectView);
		activity.activeAvatar.setAlpha(1.0f);
	}
}
