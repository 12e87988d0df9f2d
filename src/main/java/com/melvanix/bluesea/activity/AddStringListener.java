/*
 * Click listener that dismisses its dialog, starts the activity's blocking load, adds the text to
 * invitedNames and sends it to the controller with the flag false.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;

class AddStringListener implements View.OnClickListener {

	final BaseGameActivity activity;
	private final FullScreenDialog dialog;
	private final String text;
	
	AddStringListener(BaseGameActivity activity, FullScreenDialog dialog, String text) {
		this.activity = activity;
		this.dialog = dialog;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.startBlockingLoad();
		activity.invitedNames.add(text);
		// ConfirmStringListener makes the same call with true and does not touch invitedNames.
		GameClient.state.controller.sendCode16Flag(text, false);
	}

}
