/*
 * Runs once the opening frames have played. It shows the opened gift image, sends code 4002
 * through the shared game controller, and stores the gift's slot number in the activity for
 * GamesPlayClickListener to use.
 */
package com.melvanix.bluesea.activity;

import android.widget.ImageView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;

class GiftOpenDelayRunnable implements Runnable{
	
	final GiftOpenAnimListener listener;
	
	  
	private final ImageView gift;
	
	 GiftOpenDelayRunnable(GiftOpenAnimListener listener, ImageView gift)
	  {
	    this.listener = listener;
	    this.gift = gift;
	  }


	public void run() {
	    gift.setBackgroundResource(R.drawable.lixi_5);
	    GameClient.state.controller.sendCode4002();
	    // the gift's tag holds its slot number
	    listener.activity.selectedSlot = Integer.parseInt(gift.getTag().toString());
	}
	
}
