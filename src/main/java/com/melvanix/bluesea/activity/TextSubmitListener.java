/*
 * Click listener that reads the text typed in its EditText, sends it to the controller through
 * sendCode73Name when non-empty, and dismisses the dialog in either case.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.EditText;

import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;

class TextSubmitListener implements View.OnClickListener {
	
	final BaseGameActivity activity;
	private final EditText input;
	private final FullScreenDialog dialog;
	
	TextSubmitListener(BaseGameActivity activity, EditText input, FullScreenDialog dialog) {
		this.activity = activity;
		this.input = input;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String text = input.getText().toString();
		// Empty input sends nothing; whitespace is not trimmed, so a single space is still sent.
		if (!text.equals("")) {
			GameClient.state.controller.sendCode73Name(text);
		}
		dialog.dismiss();
	}

}
