package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.views.SliderDatTienView;

/**
 * Raise dialog of the 9-seat Lieng table: follows with the slider amount, then closes the dialog.
 */
class SetBetClickListener implements View.OnClickListener {

	final GameLieng9Activity activity;
	private final SliderDatTienView sliderView;
	private final FullScreenDialog dialog;

	SetBetClickListener(GameLieng9Activity activity, SliderDatTienView sliderView, FullScreenDialog dialog) {
		this.activity = activity;
		this.sliderView = sliderView;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		GameClient.state.controller.sendCode76Long(sliderView.amount);
		dialog.dismiss();
	}
}
