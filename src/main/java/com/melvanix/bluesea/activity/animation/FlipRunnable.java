package com.melvanix.bluesea.activity.animation;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.melvanix.bluesea.views.CardView2;

/**
 * Posted by FlipAnimationListener when its animation ends. It swaps the
 * visible view and starts the rotation that brings the new view in.
 */
public final class FlipRunnable implements Runnable {
	private boolean frontVisible;
	CardView2 front, back;

	public FlipRunnable(boolean frontVisible, CardView2 front, CardView2 back) {
		this.frontVisible = frontVisible;
		this.front = front;
		this.back = back;
	}

	@Override
	public void run() {
		// The pivot comes from front's size; a 200x100 view turns about (100, 50).
		final float centerX = front.getWidth() / 2.0f;
		final float centerY = front.getHeight() / 2.0f;
		Rotate3dAnimation rotation = null;

		if (frontVisible) {
			// Show the back view and rotate it in from -90 degrees
			front.setVisibility(View.GONE);
			back.setVisibility(View.VISIBLE);
			back.requestFocus();

			// Starting edge-on at ±90 degrees hides the swap, and the rotation ends flat at 0.
			rotation = new Rotate3dAnimation(-90, 0, centerX, centerY);
		} else {
			// Show the front view and rotate it in from 90 degrees
			back.setVisibility(View.GONE);
			front.setVisibility(View.VISIBLE);
			front.requestFocus();

			rotation = new Rotate3dAnimation(90, 0, centerX, centerY);
		}
		rotation.setDuration(500);
		// fillAfter keeps the final 0-degree transform once the 500 ms run ends.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());

		// The rotation goes to whichever view was just made visible.
		if (frontVisible) {
			back.startAnimation(rotation);
		} else {
			front.startAnimation(rotation);
		}
	}
}
