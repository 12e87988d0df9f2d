package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.GameClient;

/**
 * Seat taps on the 9-seat Lieng table (view ids 0..8 = screen seats): an occupied seat throws a
 * sticker at that player, an empty seat opens the invitation list.
 */
class LiengSeatClickListener implements View.OnClickListener {
	final GameLieng9Activity activity;

	LiengSeatClickListener(GameLieng9Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int pos = v.getId();
		if (pos >= 0 && pos <= 8) {
			for (int i = 0; i < activity.players.players.size(); i++) {
				if (activity.players.players.get(i).wins == pos) {
					try {
						int serverPos = activity.getServerPosFromUsername(activity.players.players.get(i).userName);
						activity.showStickerAnimation(serverPos);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				}
			}
		}
		// empty seat: invite someone
		GameClient.state.controller.sendCode87();
	}
}
