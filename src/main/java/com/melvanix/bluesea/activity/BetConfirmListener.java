/*
 * Confirm handler for a bet dialog: sends the slider amount for the stored seat, then, whatever
 * was sent, closes the dialog and unbinds the layout's drawables.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.views.SliderDatTienView;

class BetConfirmListener implements View.OnClickListener {

	private final int betType;
	private final int seat;
	private final SliderDatTienView slider;
	private final FullScreenDialog dialog;
	private final LinearLayout layout;
	final GameXocdiaActivity activity;
	
	BetConfirmListener(GameXocdiaActivity activity, SliderDatTienView slider, int betType, int seat, FullScreenDialog dialog, LinearLayout layout){
		this.activity = activity;
		this.slider = slider;
		this.betType = betType;
		this.seat = seat;
		this.dialog = dialog;
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {
		// The string is built from slider.amount and parsed back, so value equals it; for example
		// 500 becomes "500" and then 500.
		String bet = slider.amount+"";
		if(!bet.equals("")) {
			int value = Integer.valueOf(bet).intValue();
	    	// betType 1 uses sendCode202Pair, 2 uses sendCode204Pair, and any other value sends
	    	// nothing.
	    	if(betType == 1) {
	    		GameClient.state.controller.sendCode202Pair(seat, value);
	    	}else if(betType == 2) {
	    		GameClient.state.controller.sendCode204Pair(seat, value);
	    	}
		}
		dialog.dismiss();
		activity.unbindDrawables(layout);
	}

}
