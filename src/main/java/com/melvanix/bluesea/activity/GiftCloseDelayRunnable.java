/*
 * Finishes the close sequence: it resets the gift image to the lixi_1 background, sets the
 * activity's canAnimate flag back to true and calls CallAnim on the same image.
 */
package com.melvanix.bluesea.activity;

import android.widget.ImageView;

import com.gamebai.ongamex.R;

class GiftCloseDelayRunnable implements Runnable {

	final GiftCloseAnimListener listener;
	private final ImageView gift;
	
	GiftCloseDelayRunnable(GiftCloseAnimListener listener, ImageView gift) {
	    this.listener = listener;
	    this.gift = gift;
	  }
	
	public void run() {
	    this.gift.setBackgroundResource(R.drawable.lixi_1);
	    // Set first, so the flag is already true when CallAnim runs on the image.
	    this.listener.activity.canAnimate = true;
	    this.listener.activity.CallAnim(this.gift);
	  }
}
