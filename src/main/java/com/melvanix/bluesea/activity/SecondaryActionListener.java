/*
 * Click listener that hides the activity's action panel by calling hideActionPanel on each click.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class SecondaryActionListener implements View.OnClickListener {

	final BaseGameActivity activity;

	SecondaryActionListener(BaseGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideActionPanel();					
	}

}
