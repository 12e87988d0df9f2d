/*
 * Click handler that only dismisses the given dialog; the stored activity is never used here.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;

class DialogDismissListener implements View.OnClickListener {
	private final FullScreenDialog dialog;
	final Friend2Activity activity;

	DialogDismissListener(Friend2Activity activity, FullScreenDialog dialog2) {
		this.activity = activity;
		dialog = dialog2;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
