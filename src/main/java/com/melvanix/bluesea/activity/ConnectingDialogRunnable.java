package com.melvanix.bluesea.activity;

import com.melvanix.bluesea.util.Logger;

/** Shows the connecting dialog if it is not already showing */
class ConnectingDialogRunnable implements Runnable {
	final BaseActivity activity;
	
	ConnectingDialogRunnable(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Skips show() when the dialog is already visible, so running this again has no effect.
		if (!activity.loadingDialog.isShowing()) {
			Logger.log("------- Show connecting dialog");
			activity.loadingDialog.show();
		}
	}
}
