/*
 * Handler for two message codes: 2 and 3 both start liftBowlAnimation on batImage and hide the
 * dice, and 2 also sets a different image on caiHoImage; other codes do nothing.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

import com.gamebai.ongamex.R;

class ResultMessageHandler extends Handler {

	final GameXocdiaActivity activity;
	
	ResultMessageHandler(GameXocdiaActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what ==2) {
             activity.batImage.startAnimation( activity.liftBowlAnimation);
             activity.caiHoImage.setImageResource(R.drawable.xd_chovanmoi);
             activity.hideDice();
        }else if(msg.what==3) {
             activity.batImage.startAnimation( activity.liftBowlAnimation);
             activity.hideDice();
        }
    }
}
