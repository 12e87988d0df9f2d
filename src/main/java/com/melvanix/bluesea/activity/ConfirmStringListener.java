/*
 * Click listener that dismisses its dialog, starts the activity's blocking load and sends the
 * stored text to the controller with the flag true; unlike AddStringListener it does not add the
 * text to invitedNames.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;

class ConfirmStringListener implements View.OnClickListener {

	final BaseGameActivity activity;
	private final FullScreenDialog dialog;
	private final String text;
	
	ConfirmStringListener(BaseGameActivity activity, FullScreenDialog dialog, String text) {
		this.activity = activity;
		this.dialog = dialog;
		this.text = text;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.startBlockingLoad();
		GameClient.state.controller.sendCode16Flag(text, true);
	}

}
