/*
 * Handles taps on three player slots: if a player sits in the seat tied to the slot, shows a
 * sticker animation for that player when the slot's avatar image is visible, while an empty seat
 * triggers sendCode87 instead. The 12h slot maps to seat 0 and the left avatar, 9h to seat 9 and
 * the right avatar, and 3h to seat 3 and the top avatar. Any other view id is ignored.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;

class GameBacayPlayerClickListener implements View.OnClickListener {
	final GameBacayActivity activity;

	GameBacayPlayerClickListener(GameBacayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.player_12h:
			for (int i = 0; i < activity.players.players.size(); i++) {
				if (activity.players.players.get(i).seat == 0) {
					if (activity.leftAvatar.avatarImage.getVisibility() == View.VISIBLE) {
						try {
							int pos = activity.getServerPosFromUsername(activity.players.players.get(i).userName);
							activity.showStickerAnimation(pos);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					// Returning here means an occupied seat never falls through to sendCode87,
					// even when the avatar is hidden or the lookup throws.
					return;
				}
			}
			GameClient.state.controller.sendCode87(); // MOI
			break;
		case R.id.player_9h:
			for (int i = 0; i < activity.players.players.size(); i++) {
				if (activity.players.players.get(i).seat == 9) {
					if (activity.rightAvatar.avatarImage.getVisibility() == View.VISIBLE) {
						try {
							int pos = activity.getServerPosFromUsername(activity.players.players.get(i).userName);
							activity.showStickerAnimation(pos);

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					return;
				}
			}
			GameClient.state.controller.sendCode87(); // MOI
			break;
		case R.id.player_3h:
			for (int i = 0; i < activity.players.players.size(); i++) {
				if (activity.players.players.get(i).seat == 3) {
					if (activity.topAvatar.avatarImage.getVisibility() == View.VISIBLE) {
						try {
							int pos = activity.getServerPosFromUsername(activity.players.players.get(i).userName);
							activity.showStickerAnimation(pos);

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					return;
				}
			}
			GameClient.state.controller.sendCode87(); // MOI

			break;
		default:
			break;
		}
	}
}
