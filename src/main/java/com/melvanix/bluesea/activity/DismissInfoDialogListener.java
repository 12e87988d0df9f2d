/*
 * Closes the activity's rateDialog on click, so that dialog must already exist.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class DismissInfoDialogListener implements View.OnClickListener {
	final BaseActivity activity;

	DismissInfoDialogListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.rateDialog.dismiss();
	}
}
