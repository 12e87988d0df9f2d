/*
 * For a seat view id 0 to 8, opens the bet dialog for each player seated there, passing the
 * activity's deposit, a maximum bet derived from both balances and the player's chips value.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.GameClient;

class SeatTimerClickListener implements View.OnClickListener {
	final GameBacayCuopChuongActivity activity;

	SeatTimerClickListener(GameBacayCuopChuongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() >= 0 && v.getId() <= 8) {
			for (int i = 0; i < activity.players.players.size(); i++) {
				if (activity.players.players.get(i).wins == v.getId()) {
					// the bet is capped at half of the smaller of both balances
					long maxBet = GameClient.state.money / 2L;
					// e.g. own money 1000 and player coins 600 give 500 then 300, so maxBet is
					// 300; integer division rounds odd balances down.
					if (activity.players.players.get(i).coins / 2L < maxBet) {
						maxBet = activity.players.players.get(i).coins / 2L;
					}
					activity.showBetDialog(activity.deposit, maxBet, activity.players.players
							.get(i).chips);
				}
			}
		}
	}
}
