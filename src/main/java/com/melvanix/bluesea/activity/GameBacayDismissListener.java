/*
 * Click handler that only dismisses the given dialog; the stored activity is not used.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;

class GameBacayDismissListener implements View.OnClickListener {
	private final FullScreenDialog dialog;
	final GameBacayActivity activity;

	GameBacayDismissListener(GameBacayActivity activity, FullScreenDialog dialog2) {
		this.activity = activity;
		dialog = dialog2;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
