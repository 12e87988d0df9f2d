/*
 * Click handler that closes the dialog and then calls the activity's mailTo with null.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;

class FriendMailClickListener implements View.OnClickListener {
	private final FullScreenDialog dialog;
	final Friend2Activity activity;

	FriendMailClickListener(Friend2Activity activity, FullScreenDialog dialog2) {
		this.activity = activity;
		dialog = dialog2;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		// Dismissal comes first, so the dialog is gone before mailTo runs.
		activity.mailTo(null);
	}
}
