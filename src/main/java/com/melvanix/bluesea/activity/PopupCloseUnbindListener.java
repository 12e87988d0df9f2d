/*
 * Click handler that dismisses the dialog and then unbinds the drawables of its layout through the
 * activity.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.melvanix.bluesea.FullScreenDialog;

class PopupCloseUnbindListener implements View.OnClickListener {
	final GameBacayCuopChuongActivity activity;
	private final FullScreenDialog dialog;
	private final LinearLayout layout;

	PopupCloseUnbindListener(GameBacayCuopChuongActivity activity, FullScreenDialog dialog, LinearLayout layout) {
		this.activity = activity;
		this.dialog = dialog;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The layout is unbound after the dialog has been dismissed, not before.
		activity.unbindDrawables(layout);
	}
}
