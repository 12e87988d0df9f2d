package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.GameClient;

/**
 * Opens the bet slider for the tapped seat, with the limit taken from the local user's bet.
 */
class XocdiaSeatClickListener implements View.OnClickListener {
	final GameXocdiaActivity activity;
	
    XocdiaSeatClickListener(GameXocdiaActivity activity){
    	this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
        // myBet stays 0 unless the id is 0..8 and the local user is listed. A total bet of 0 falls
        // back to firstBet.
        long myBet = 0;
        if(v.getId() >= 0 && (v.getId() <= 8)) {
        	for(int i=0; i<activity.players.players.size(); i++) {
        		if(activity.players.players.get(i).userName.equals(GameClient.state.username)) {
        			if(activity.players.players.get(i).betTotal == 0) {
        				myBet = activity.players.players.get(i).firstBet + activity.players.players.get(i).betTotal;
        			}else {
        				myBet = activity.players.players.get(i).betTotal;
        			}
        			break;
        		}
        	}
        }
		for(int i=0; i<activity.players.players.size(); i++) {
			if(activity.players.players.get(i).wins == v.getId()) {
				//check remaining
				long remaining = GameClient.state.money - myBet;
				// Takes the smaller of the two values. For example, money 1000, myBet 200
				// and coins-betTotal 500 give 500.
				remaining = (activity.players.players.get(i).coins - activity.players.players.get(i).betTotal) < remaining ? (activity.players.players.get(i).coins - activity.players.players.get(i).betTotal) : remaining;
				activity.showBetSlider(activity.deposit, remaining, activity.players.players.get(i).seatIndex);
				break;
			}
		}
	}

}
