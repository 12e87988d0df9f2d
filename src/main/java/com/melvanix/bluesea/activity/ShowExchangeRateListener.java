/*
 * Delegates the click to the activity's showTyGia and passes along the clicked view.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class ShowExchangeRateListener implements View.OnClickListener {
	final BaseActivity activity;

	ShowExchangeRateListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTyGia(v);
	}
}
