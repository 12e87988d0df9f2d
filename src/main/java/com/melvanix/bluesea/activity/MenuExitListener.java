package com.melvanix.bluesea.activity;

import android.view.View;

/**
 * The table menu's exit button: leaves the table as the back action does (asks first while a
 * round is being played).
 */
class MenuExitListener implements View.OnClickListener {

	final BaseGameActivity activity;

	MenuExitListener(BaseGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressedAction();
	}
}
