/*
 * Click handler for the nine seat views: maps the view id to an avatar slot and seat number, then
 * either shows a sticker animation for the player found there or sends a sendCode87 request.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.views.AvatarViewXocDia;

/**
 * A tapped slot with a listed player is passed to showStickerAnimation. Otherwise an invite is sent, except
 * for seat 0.
 */
class SeatSelectListener implements View.OnClickListener {

	final GameXocdiaActivity activity;
	
    SeatSelectListener(GameXocdiaActivity activity){
    	this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
		AvatarViewXocDia selected = null;
		int seat = -1;
        switch(v.getId()){
        // Id 0 sets only the seat and leaves selected null, so it takes the request path, where
        // the seat-0 check below stops the send.
        case 0:
        	seat = 0;
        	break;
        case 1:
        	selected = activity.avatarSlot1;
        	seat = 1;
        	break;
        case 2:
        	selected = activity.avatarSlot2;
        	seat = 2;
        	break;
        case 3:
        	selected = activity.avatarSlot3;
        	seat = 3;
        	break;
        case 4:
        	selected = activity.avatarSlot4;
        	seat = 4;
        	break;
        case 5:
        	selected = activity.avatarSlot5;
        	seat = 5;
        	break;
        case 6:
        	selected = activity.avatarSlot6;
        	seat = 6;
        	break;
        case 7:
        	selected = activity.avatarSlot7;
        	seat = 7;
        	break;
        case 8:
        	selected = activity.avatarSlot8;
        	seat = 8;
        	break;
        }
    	// An id outside 0 to 8 leaves seat at -1; it also falls through, and since -1 is not 0,
    	// sendCode87 is sent.
    	if(selected == null || seat==-1) {
    		//no player found for current slot id
    	}else{//player is seated at current slot id
    		// A filled slot with no player whose wins matches the seat also falls through to the
    		// request.
    		for(int i=0; i<activity.players.players.size(); i++) {
    			if(activity.players.players.get(i).wins == seat) {
    				System.out.println("USER POS="+activity.players.players.get(i).wins + "|" + seat);
    				try {
    					int pos = activity.getServerPosFromUsername(activity.players.players.get(i).userName);
    					activity.showStickerAnimation(pos);
    				}catch(Exception e) { e.printStackTrace(); }
    				// Returning here skips the request, even when the position lookup or animation
    				// threw.
    				return;
    			}
    		}
    	}
		System.out.println("INVITE");
    	if(seat != 0){
    		GameClient.state.controller.sendCode87();
    	}
	}
}
