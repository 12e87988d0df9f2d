/*
 * Closes the PaymentDialog passed to the constructor when its view is clicked, rather than any
 * dialog held by the activity.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.payment.PaymentDialog;

class DismissDialogListener2 implements View.OnClickListener {
	final BaseActivity activity;
	private final PaymentDialog dialog;

	DismissDialogListener2(BaseActivity activity, PaymentDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
