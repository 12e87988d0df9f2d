/*
 * Click listener that opens the activity's top-up dialog through showTopUpDialog whenever its view
 * is clicked.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class ExitActionListener implements View.OnClickListener {

	final BaseGameActivity activity;

	ExitActionListener(BaseGameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showTopUpDialog();					
	}

}
