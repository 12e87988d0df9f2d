/*
 * Click handler that sends sendCode206 with choice 3, hides the caiHo view, then hides the second
 * bet-panel layout of every player whose betSide is 1.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.views.AvatarViewXocDia;

class XocdiaChoiceThreeListener implements View.OnClickListener {

	final GameXocdiaActivity activity;
	
    XocdiaChoiceThreeListener(GameXocdiaActivity activity){
    	this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
		GameClient.state.controller.sendCode206(3);
		activity.hideCaiHo();
		
		for(int i=0; i<activity.players.players.size(); i++) {
			if(activity.players.players.get(i).betSide == 1) {
				// getCardPair must return a view for these players, as its result is used without
				// a null check.
				AvatarViewXocDia avatar = activity.getCardPair(activity.players.players.get(i).wins);
				avatar.betPanel.secondLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
}
