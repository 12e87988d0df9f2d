/*
 * Plays back the end of a hand on the UI side, driven by messages whose what field selects the
 * step. A what of 0 or more is an index into results: that winner's money label is updated, the
 * pot shrinks by the win, and chips fly from the pot to the player. A what of -1 empties the pot,
 * and -2 resets every player and the table and restarts polling. TurnAnimationThread sends the
 * index messages first, then -1, then -2.
 */
package com.melvanix.bluesea.activity;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.object.PokerEndgame;
import com.melvanix.bluesea.views.AvatarPokerView;

import java.util.ArrayList;
import java.util.Vector;

class EndgameResultHandler extends Handler {
	final GamePokerActivityBase activity;
	private final Vector results;
	EndgameResultHandler(GamePokerActivityBase activity, Vector results) {this.activity = activity; this.results=results;}
	
	@Override
    public void handleMessage( Message msg )
    {
    	super.handleMessage(msg);
    	// Reset step: every player returns to state 1 with blinds, bet and cards cleared; seats
    	// without an avatar view get only this data reset.
    	if (msg.what == -2)
		{
    		for( int i = 0; i < activity.players.players.size(); i++ )
    		{
    			AvatarPokerView avatar = activity.getAvatarByUser(activity.players.players.get(i).userName);
    			activity.players.players.get(i).state = 1;
    			activity.players.players.get(i).smallBlind = 0;
    			activity.players.players.get(i).bigBlind = 0;
    			activity.players.players.get(i).bet = 0;
    			activity.players.players.get(i).cards = new ArrayList();
    			
    			if (avatar == null)
    				continue;
    			
    			avatar.timer.reset();
    			avatar.setMo(true);
    			avatar.betChips.clear();
    			avatar.betChips.setVisibility(View.INVISIBLE);
    			avatar.badgeView.setVisibility(View.INVISIBLE);
    			avatar.nameText.setText(activity.players.players.get(i).userName);
    			avatar.faceCards.setCardVector(new Vector());
    			avatar.backCards.setCardVector(new Vector());
    			avatar.hiddenCards.setCardVector(new Vector());
    		}
    		
    		// reset table
    		activity.resetTable();
    		// Sets queueEvents back to false, undoing the true that TurnAnimationThread set before
    		// sending the results.
    		activity.queueEvents = false;
    		activity.startPolling();
		}
    	else
    	if (msg.what == -1) {
    		activity.pot.clear();
    		activity.pot.setVisibility(View.INVISIBLE);
    	}
    	else {
    		// A winner with no avatar on the table gets no update at all, not even the money
    		// stored in players.
    		AvatarPokerView avatar = activity.getAvatarByUser(((PokerEndgame) results.get(msg.what)).username);
    		if (avatar != null) {
    			
    			int[] from0 = new int[2];
    			// The money label's window position is read as the chip target before the label
    			// text changes.
    			avatar.moneyText.getLocationInWindow(from0);
    			
    			avatar.moneyText.setText(MoneyFormatter.format(((PokerEndgame) results.get(msg.what)).pokermoney, false));

    			{
    				int[] from = new int[2];
    				activity.pot.getLocationInWindow(from);

    				// roundBet tracks what is left in the pot: with 500 and a win of 300 the pot
    				// shows 200; a win of 500 or more clears and hides it.
    				activity.roundBet -= ((PokerEndgame) results.get(msg.what)).winmoney;
    				
    				if (activity.roundBet <= 0) {
    		    		activity.pot.clear();
    		    		activity.pot.setVisibility(View.INVISIBLE);
    				}
    				else {
    			    		activity.pot.setAmount(activity.roundBet);
    				}
    				
    				activity.animateChipsToPot(activity.splitChips(((PokerEndgame) results.get(msg.what)).winmoney), null, 0, from[0], from0[0], from[1], from0[1]);
    			}

    			int[] from = new int[2];
    			avatar.getLocationInWindow(from);
    			
    			// A second chip animation runs within the avatar, from its bottom centre up to its
    			// top centre.
    			Point pFrom = new Point(from[0] + avatar.getWidth() / 2,
    					from[1] + avatar.getHeight());
    			
    			Point pTo = new Point(from[0] + avatar.getWidth() / 2,
    					from[1] + 0);
    			
    			activity.animateChip(((PokerEndgame) results.get(msg.what)).winmoney, pFrom, pTo);
    			
    			for (int j = 0; j < activity.players.players.size(); j++) {
    				if (!activity.players.players.get(j).userName
    						.equals(((PokerEndgame) this.results.get(msg.what)).username))
    					continue;
    				
    				activity.players.players.get(j).money = ((PokerEndgame) this.results
    						.get(msg.what)).pokermoney;

    				// The win effect plays only for the local player, and only for results whose
    				// turn is below 10.
    				if (((PokerEndgame) this.results.get(msg.what)).username
    						.equals(activity.username)
    						&& ((PokerEndgame) this.results.get(msg.what)).turn < 10) {
    					
    					activity.showWinEffect();
    					
    				}
    			}
    		}
    	}
    }
}
