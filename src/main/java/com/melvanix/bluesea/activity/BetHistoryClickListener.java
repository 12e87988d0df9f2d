/*
 * Handles a tap on a bet-history row: the row's tag is read as a BetHistoryObject, and its status
 * picks either a toast (status 0) or two controller requests for that bet (status 1).
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.object.BetHistoryObject;

class BetHistoryClickListener implements View.OnClickListener {
	final XosoActivity activity;

	BetHistoryClickListener(XosoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BetHistoryObject b = (BetHistoryObject) v.getTag();
		if (b.getStatus() == 0) {
			activity.showToast("Chưa tới thời gian quay thưởng");
		} else if (b.getStatus() == 1) {
			GameClient.state.controller.sendCode25002Text(b.getId()+"");
			GameClient.state.controller.sendCode25003();
		}
		// This runs for every status, including values other than 0 and 1, so the row is always
		// marked as tapped.
		v.setBackgroundResource(R.drawable.btn_red_hover);
	}
}
