/*
 * Confirm handler for a per-seat bet: sends the slider amount for the seat with sendCode86Pair,
 * updates the bet panel of the player sitting there, shows a chat bubble for each player whose
 * opponentSeat is that seat, then dismisses the dialog.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.views.AvatarViewXocDia;
import com.melvanix.bluesea.views.SliderDatTienView;

class SeatBetConfirmListener implements View.OnClickListener {

	private final SliderDatTienView slider;
	private final FullScreenDialog dialog;
	private final int seat;
	final GameXocdiaActivity activity;
	
    SeatBetConfirmListener(GameXocdiaActivity activity, SliderDatTienView slider, int seat, FullScreenDialog dialog){
    	this.activity = activity;
    	this.slider = slider;
    	this.seat = seat;
		this.dialog = dialog;
    }
    
	@Override
	public void onClick(View v) {
		String bet = slider.amount+"";
		if(!bet.equals("")) {
			int value = Integer.valueOf(bet).intValue();
			GameClient.state.controller.sendCode86Pair(seat, value);
			for(int j=0; j<activity.players.players.size(); j++) {
				// Players are matched here by seatIndex, while their avatar view is looked up by
				// their wins value through getCardPair.
				if(activity.players.players.get(j).seatIndex == seat) {
    				AvatarViewXocDia view = activity.getCardPair(activity.players.players.get(j).wins);
    				// With no avatar view for that player, only the request is sent; no bubbles
    				// appear and the panel stays as it was.
    				if(view != null) {
    					//show a thinking bubble for every player facing this seat
        				for(int k=0; k<activity.players.players.size(); k++) {
        					if(activity.players.players.get(k).opponentSeat == seat) {
        						activity.showChatBubble(activity.players.players.get(k).wins, "Mình đang suy nghĩ");
        					}
        				}
    					//hide timer, show clock and update money value
    					view.betPanel.roundBetButton.setVisibility(View.INVISIBLE);
    			    	view.betPanel.roundKoinText.setText(MoneyFormatter.format(value+""));
    			    	view.betPanel.roundBetImage.setVisibility(View.VISIBLE);
    			    	view.betPanel.roundBetImage.setBackgroundResource(R.drawable.icon_clock);
    			    	view.betPanel.secondLayout.setVisibility(View.VISIBLE);
    			    	view.betPanel.roundKoinText.setText(MoneyFormatter.format(value+""));
    				}
				}
			}
		}
		// Dismissed in every case, even when no listed player sits at the seat.
		dialog.dismiss();
	}

}
