/*
 * Click handler for seat views with ids 0 to 8: each listed player whose wins value equals the id
 * has its seatIndex sent with sendCode89.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.GameClient;

class SeatClickListener2 implements View.OnClickListener {
	final GameXocdiaActivity activity;
	
    SeatClickListener2(GameXocdiaActivity activity){
    	this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
        if(v.getId() >= 0 && (v.getId() <= 8)) {
			// There is no break, so several matching players would each cause a send.
			for(int i=0; i<activity.players.players.size(); i++) {
				if(activity.players.players.get(i).wins == v.getId()) {
					//send sit at
					GameClient.state.controller.sendCode89(activity.players.players.get(i).seatIndex);
				}
			}
		}
	}

}
