/*
 * Click listener that closes the game activity's rateDialog; which view was clicked does not
 * matter.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class BaseGameDismissListener implements View.OnClickListener{
	final BaseGameActivity activity;
	BaseGameDismissListener(BaseGameActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.rateDialog.dismiss();
	}
}
