/*
 * Click listener that dismisses its dialog and then hands the given layout to the activity's
 * unbindDrawables, so the layout is processed only after the dialog is gone.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.melvanix.bluesea.FullScreenDialog;

class DismissAndUnbindListener implements View.OnClickListener {

	final BaseGameActivity activity;
	private final FullScreenDialog dialog;
	private final LinearLayout layout;
	
	DismissAndUnbindListener(BaseGameActivity activity, FullScreenDialog dialog, LinearLayout layout) {
		this.activity = activity;
		this.dialog = dialog;
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.unbindDrawables(layout);
	}

}
