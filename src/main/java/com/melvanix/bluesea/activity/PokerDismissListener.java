/*
 * Only dismisses the given dialog when clicked. Unlike PokerCloseDialogListener, it makes no
 * unbindDrawables call.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;

class PokerDismissListener implements View.OnClickListener {
	private final FullScreenDialog dialog;
	final TablesPokerActivity activity;

	PokerDismissListener(TablesPokerActivity activity, FullScreenDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
	}
}
