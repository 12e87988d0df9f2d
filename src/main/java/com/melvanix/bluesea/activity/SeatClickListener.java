/*
 * For a seat view with id 0 to 8, sends sendCode89 with the chips value of every player whose wins
 * field equals that id.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.GameClient;

class SeatClickListener implements View.OnClickListener {
	final GameBacayCuopChuongActivity activity;

	SeatClickListener(GameBacayCuopChuongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Ids outside 0 to 8, including View.NO_ID (-1), are ignored.
		if (v.getId() >= 0 && v.getId() <= 8) {

			for (int i = 0; i < activity.players.players.size(); i++) {
				if (activity.players.players.get(i).wins == v.getId()) {
					GameClient.state.controller
							.sendCode89(activity.players.players.get(i).chips);
				}
			}
		}
	}
}
