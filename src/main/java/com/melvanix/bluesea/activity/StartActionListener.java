/*
 * Click listener that opens the activity's game menu by calling showGameMenu on each click.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class StartActionListener implements View.OnClickListener {

	final BaseGameActivity activity;

	StartActionListener(BaseGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showGameMenu();					
	}

}
