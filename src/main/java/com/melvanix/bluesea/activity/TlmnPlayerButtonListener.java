package com.melvanix.bluesea.activity;

import android.view.View;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;

/**
 * Handles taps on the three opponent avatar slots. An occupied slot opens its player's info dialog
 * (getRangeCircleStickerOverride), and an empty one sends an invite. Exceptions from the lookup or
 * seating are printed and swallowed.
 */
class TlmnPlayerButtonListener implements View.OnClickListener {

	final GameTlmnActivity2 activity;

	TlmnPlayerButtonListener(GameTlmnActivity2 activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.player_12h://top
			// The top slot matches seat 0. On a match the method returns at once, so invite() only
			// goes out when no player holds that seat.
			for(int i=0; i<activity.players.players.size(); i++) {
				if(activity.players.players.get(i).seat == 0) {
					try {
						int pos = activity.getServerPosFromUsername(activity.players.players.get(i).userName);
						activity.getRangeCircleStickerOverride(pos);
					}catch(Exception e) { e.printStackTrace(); }
					return;
				}
			}
			GameClient.state.controller.sendCode87();
			break;
		case R.id.player_9h://left
			for(int i=0; i<activity.players.players.size(); i++) {
				if(activity.players.players.get(i).seat == 9) {
					try {
						int pos = activity.getServerPosFromUsername(activity.players.players.get(i).userName);
						activity.getRangeCircleStickerOverride(pos);
					}catch(Exception e) { e.printStackTrace(); }
					return;
				}
			}
			GameClient.state.controller.sendCode87();
			break;
		case R.id.player_3h://right
			for(int i=0; i<activity.players.players.size(); i++) {
				if(activity.players.players.get(i).seat == 3) {
	        		// The right slot acts only while topAvatar's layer is visible. It still
	        		// returns on a match, so no invite is sent.
	        		if(activity.topAvatar.avatarImage.getVisibility() == View.VISIBLE) {
	        			try {
	        				int pos = activity.getServerPosFromUsername(activity.players.players.get(i).userName);
	        				activity.getRangeCircleStickerOverride(pos);
	        			}catch(Exception e) { e.printStackTrace(); }
	        		}
					return;
				}
			}
			GameClient.state.controller.sendCode87();
			break;
		}
	}
}
