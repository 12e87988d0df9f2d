package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.views.SliderDatTienView;

/**
 * Raise dialog of the Lieng table: sends the slider amount as the bet, then closes the dialog.
 */
class SetBlindClickListener implements View.OnClickListener {

	final GameLiengActivity activity;
	private final SliderDatTienView sliderView;
	private final FullScreenDialog dialog;

	SetBlindClickListener(GameLiengActivity activity, SliderDatTienView sliderView, FullScreenDialog dialog) {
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
