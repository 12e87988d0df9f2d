/*
 * Click listener that closes the activity's rateDialog whenever the view it is attached to is
 * tapped.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class BaseActivityDismissListener implements View.OnClickListener{
	final BaseActivity activity;
	BaseActivityDismissListener(BaseActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.rateDialog.dismiss();
	}
}
