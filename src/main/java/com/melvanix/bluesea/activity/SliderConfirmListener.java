/*
 * Click listener for a bet slider dialog: it sends the slider's amount to the controller through
 * sendCode70, then dismisses the dialog and passes its layout to unbindDrawables.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.views.SliderDatTienView;

class SliderConfirmListener implements View.OnClickListener {

	final BaseGameActivity activity;
	private final SliderDatTienView slider;
	private final FullScreenDialog dialog;
	private final LinearLayout layout;
	
	SliderConfirmListener(BaseGameActivity activity, SliderDatTienView slider, FullScreenDialog dialog, LinearLayout layout) {
		this.activity = activity;
		this.slider = slider;
		this.dialog = dialog;
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {
		// For example, a slider amount of 500 becomes the text "500" and is sent as the int 500.
		String text = new StringBuilder(String.valueOf(slider.amount)).toString();
		if (!text.equals("")) {
			int bet = Integer.valueOf(text);
			GameClient.state.controller.sendCode70(bet);
		}
		dialog.dismiss();
		activity.unbindDrawables(layout);
	}

}
