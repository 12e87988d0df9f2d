/*
 * Click handler that dismisses a dialog and then calls the activity's unbindDrawables on the
 * dialog's layout.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.melvanix.bluesea.FullScreenDialog;

class DialogCloseUnbindListener implements View.OnClickListener {
	private final FullScreenDialog dialog;
	private final LinearLayout layout;
	final GameBacayCuopChuongActivity activity;

	DialogCloseUnbindListener(GameBacayCuopChuongActivity activity, FullScreenDialog dialog2, LinearLayout layout) {
		this.activity = activity;
		dialog = dialog2;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The layout is unbound only after the dialog is gone from screen.
		activity.unbindDrawables(layout);
	}
}
