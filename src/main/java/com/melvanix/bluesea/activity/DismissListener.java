/*
 * Click listener that only dismisses the full-screen dialog given at construction; no message is
 * sent and the activity is not changed.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;

class DismissListener implements View.OnClickListener {

	final BaseGameActivity activity;
	private final FullScreenDialog dialog;
	
	DismissListener(BaseGameActivity activity, FullScreenDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
