/*
 * Confirm handler for a bet dialog: sends the slider amount as an int through sendCode70, then
 * dismisses the dialog and unbinds the drawables of its layout.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.views.SliderDatTienView;

class BetConfirmCloseListener implements View.OnClickListener {
	final GameBacayCuopChuongActivity activity;
	private final SliderDatTienView sliderView;
	private final FullScreenDialog dialog;
	private final LinearLayout layout;

	BetConfirmCloseListener(GameBacayCuopChuongActivity activity, SliderDatTienView sliderView, FullScreenDialog dialog, LinearLayout layout) {
		this.activity = activity;
		this.sliderView = sliderView;
		this.dialog = dialog;
		this.layout = layout;
	}
           
	@Override
	public void onClick(View v) {
		String betString = new StringBuilder().append(sliderView.amount).toString();

		if (!betString.equals("")) {
			// Integer.valueOf throws NumberFormatException for text that is not a plain int, and
			// the dialog then stays open.
			int ba = Integer.valueOf(betString);
			GameClient.state.controller.sendCode70(ba);
		}
		dialog.dismiss();
		activity.unbindDrawables(layout);
	}
}
