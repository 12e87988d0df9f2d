/*
 * Click listener that focuses a card in the player's hand by view id; ids outside 0 to 51 are
 * ignored.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class CardClickListener implements View.OnClickListener {
	
	final BaseGameActivity activity;
	
	CardClickListener(BaseGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() >= 0 && v.getId() < 52)
			activity.myCards.setFocus(v.getId());
	}

}
