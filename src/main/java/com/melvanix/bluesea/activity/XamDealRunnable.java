/*
 * Runnable that sets a card-left warning for each listed player by position, then shows the round
 * results for all of them and sets action 1 on actionPanel.
 */
package com.melvanix.bluesea.activity;

import java.util.Vector;

import com.melvanix.bluesea.gambling.PlayerBet;

class XamDealRunnable implements Runnable {

	private final Vector players;
	final GameXamActivity activity;
	
	XamDealRunnable(GameXamActivity activity, Vector players){
		this.activity = activity;
		this.players = players;
	}
	
	@Override
	public void run() {
        for(int i=0; i<players.size(); i++) {
        	PlayerBet playerBet = (PlayerBet)players.get(i);
        	int seat = activity.getPlayerPosition(playerBet.userName);
        	// A position of 6 from getPlayerPosition gets no warning, though that player is still
        	// passed to showRoundResults.
        	if(seat != 6) {
        		activity.setCardLeftWarning(seat, playerBet.cardCount);
        	}
        }
		activity.showRoundResults(players);
		activity.actionPanel.setActiveAction(1);
	}

}
