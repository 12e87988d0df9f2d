/*
 * Click handler that dismisses the dialog and then hands its layout to the activity's
 * unbindDrawables, so both steps happen together on any tap of the bound view.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.melvanix.bluesea.FullScreenDialog;

class DialogCloseLayoutListener implements View.OnClickListener {

	private final FullScreenDialog dialog;
	private final LinearLayout layout;
	final GameXocdiaActivity activity;
	
	DialogCloseLayoutListener(GameXocdiaActivity activity, FullScreenDialog dialog, LinearLayout layout){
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
