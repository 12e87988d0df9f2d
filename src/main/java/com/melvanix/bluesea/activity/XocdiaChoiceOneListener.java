package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.GameClient;

/**
 * Click handler that sends sendCode206 with choice 1 and then hides the caiHo view; it changes no
 * player panels.
 */
class XocdiaChoiceOneListener implements View.OnClickListener {

	final GameXocdiaActivity activity;
	
    XocdiaChoiceOneListener(GameXocdiaActivity activity){
    	this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
		GameClient.state.controller.sendCode206(1);
		activity.hideCaiHo();
	}
}
