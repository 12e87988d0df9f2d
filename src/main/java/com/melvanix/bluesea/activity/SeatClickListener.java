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
		// Only ids 0 to 8 are seats. Every player in that seat triggers chooseSeat with its
		// position.
		if (v.getId() >= 0 && v.getId() <= 8) {

			for (int i = 0; i < activity.players.list.size(); i++) {
				if (activity.players.list.get(i).seat == v.getId()) {
					GameClient.instance.service
							.chooseSeat(activity.players.list.get(i).position);
				}
			}
		}
	}
}
