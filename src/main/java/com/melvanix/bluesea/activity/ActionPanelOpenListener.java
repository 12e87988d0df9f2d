package com.melvanix.bluesea.activity;

import android.view.View;

/**
 * The chat panel's menu button: opens the action panel.
 */
class ActionPanelOpenListener implements View.OnClickListener {

	final BaseGameActivity activity;

	ActionPanelOpenListener(BaseGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showActionPanel();
	}
}
