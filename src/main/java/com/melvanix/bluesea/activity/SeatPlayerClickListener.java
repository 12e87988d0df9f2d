/*
 * Maps a seat view id 0 to 8 onto its avatar, then shows a sticker animation for the first player
 * whose wins field equals that seat. If the id is out of range or no player sits there, an invite
 * is sent through sendCode87 instead.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.views.AvatarViewChuong;

class SeatPlayerClickListener implements View.OnClickListener {
	final GameBacayCuopChuongActivity activity;

	SeatPlayerClickListener(GameBacayCuopChuongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AvatarViewChuong avt = null;
		int pos = -1;
		// e.g. a view with id 4 picks avatarSeat4 and pos 4; id 9 leaves pos at -1.
		switch (v.getId()) {
		case 0:
			avt = activity.avatarSeat0;
			pos = 0;
			break;
		case 1:
			avt = activity.avatarSeat1;
			pos = 1;
			break;
		case 2:
			avt = activity.avatarSeat2;
			pos = 2;
			break;
		case 3:
			avt = activity.avatarSeat3;
			pos = 3;
			break;
		case 4:
			avt = activity.avatarSeat4;
			pos = 4;
			break;
		case 5:
			avt = activity.avatarSeat5;
			pos = 5;
			break;
		case 6:
			avt = activity.avatarSeat6;
			pos = 6;
			break;
		case 7:
			avt = activity.avatarSeat7;
			pos = 7;
			break;
		case 8:
			avt = activity.avatarSeat8;
			pos = 8;
			break;
		}
		boolean ok = false;
		if (avt != null && pos != -1) {

			for (int i = 0; i < activity.players.players.size(); i++) {
				if (activity.players.players.get(i).wins == pos) {
					ok = true;
					System.out.println("USER POS="
							+ activity.players.players.get(i).wins + "|" + pos);
					int serverPos;
					try {
						serverPos = activity.getServerPosFromUsername(activity.players.players
								.get(i).userName);
						activity.showStickerAnimation(serverPos);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// break stops at the first match; ok is set before the lookup, so a failing
					// lookup still suppresses the invite.
					break;
				}
			}
		}
		// empty seat: invite someone
		if (!ok) {
			System.out.println("INVITE");
			GameClient.state.controller.sendCode87();
		}
	}

}
