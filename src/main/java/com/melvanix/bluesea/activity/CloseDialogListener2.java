/*
 * Closes the activity's card dialog without submitting anything, then unbinds drawables from the
 * given layout, the same cleanup CardSubmitListener2 does after a successful submit.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.LinearLayout;

class CloseDialogListener2 implements View.OnClickListener {
	final BaseActivity activity;
	private final LinearLayout cardDialogLayout;

	CloseDialogListener2(BaseActivity activity, LinearLayout cardDialogLayout) {
		this.activity = activity;
		this.cardDialogLayout = cardDialogLayout;
	}

	@Override
	public void onClick(View v) {
		activity.cardDialog.dismiss();
		activity.unbindDrawables(cardDialogLayout);
	}
}
