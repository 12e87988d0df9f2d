/*
 * Click listener whose only action is to dismiss the full-screen dialog it was built with; nothing
 * is sent to the game controller.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;

class CancelDialogListener implements View.OnClickListener {

	final BaseGameActivity activity;
	private final FullScreenDialog dialog;
	
	CancelDialogListener(BaseGameActivity activity, FullScreenDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();						
	}

}
