/*
 * Handles taps on the three avatar views of the Lieng table. The view id picks a seat number and
 * that seat's avatar image. Then activity.players is searched for a player in that seat.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;

/**
 * Avatar taps on the Lieng table: an occupied seat throws a sticker at that player, an empty seat
 * opens the invitation list.
 */
class AvatarClickListener implements View.OnClickListener {
	final GameLiengActivity activity;

	AvatarClickListener(GameLiengActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int seat;
		View avatarImage;
		switch (v.getId()) {
		case R.id.player_12h:
			seat = 0;
			avatarImage = activity.leftAvatar.avatarImage;
			break;
		case R.id.player_3h:
			seat = 3;
			avatarImage = activity.topAvatar.avatarImage;
			break;
		case R.id.player_9h:
			seat = 9;
			avatarImage = activity.rightAvatar.avatarImage;
			break;
		default:
			return;
		}
		// Seat found with a visible avatar: the sticker plays at the server position of that user
		// name. Seat found with a hidden avatar: nothing happens. No player in that seat:
		// sendCode87 is sent.
		for (int i = 0; i < activity.players.players.size(); i++) {
			if (activity.players.players.get(i).seat == seat) {
				if (avatarImage.getVisibility() == View.VISIBLE) {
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
		GameClient.state.controller.sendCode87();
	}
}
