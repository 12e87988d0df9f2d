/*
 * Click handler for a Friend2Activity dialog button: a click only dismisses the FullScreenDialog
 * passed in at construction, with nothing sent or saved.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.melvanix.bluesea.FullScreenDialog;

class CancelClickListener implements OnClickListener {
	
	final Friend2Activity activity;
	private final FullScreenDialog dialog;
	
	CancelClickListener(Friend2Activity activity, FullScreenDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
