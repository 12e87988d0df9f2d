/*
 * Confirm handler that sends the slider amount through sendCode70 and then dismisses the dialog,
 * without unbinding any layout.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.views.SliderDatTienView;

class SliderBetConfirmListener implements View.OnClickListener {
	final GameBacayActivity activity;
	private final SliderDatTienView sliderView;
	private final FullScreenDialog dialog;

	SliderBetConfirmListener(GameBacayActivity activity, SliderDatTienView sliderView, FullScreenDialog dialog) {
		this.activity = activity;
		this.sliderView = sliderView;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String betString = new StringBuilder().append(sliderView.amount).toString();

		if (!betString.equals("")) {
			// A NumberFormatException from parsing leaves the dialog open, since dismissal comes
			// after.
			int ba = Integer.valueOf(betString);
			GameClient.state.controller.sendCode70(ba);
		}
		dialog.dismiss();

	}
}
