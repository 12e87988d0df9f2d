package com.melvanix.bluesea.activity;

import android.view.View;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.views.AvatarViewXocDia;
import com.melvanix.bluesea.views.SliderDatTienView;

/**
 * Sends the chosen amount for seat, then updates that seat's avatar and the bubbles of players
 * facing it.
 */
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
			// The server call goes out before any view changes. If getCardPair returns null, only
			// the call and the dismissal happen.
			GameClient.state.controller.setBetAmount(seat, value);
			for(int j=0; j<activity.players.items.size(); j++) {
				if(activity.players.items.get(j).seat == seat) {
    				AvatarViewXocDia view = activity.getCardPair(activity.players.items.get(j).seatId);
    				if(view != null) {
    					//show a thinking bubble for every player facing this seat
        				for(int k=0; k<activity.players.items.size(); k++) {
        					// Every player whose opponentSeat equals seat gets the bubble text.
        					if(activity.players.items.get(k).opponentSeat == seat) {
        						activity.showChatBubble(activity.players.items.get(k).seatId, "Mình đang suy nghĩ");
        					}
        				}
    					//hide timer, show clock and update money value
    					view.infoPanel.timerIcon.setVisibility(View.INVISIBLE);
    			    	view.infoPanel.amountText.setText(MoneyFormatter.format(value+""));
    			    	view.infoPanel.clockIcon.setVisibility(View.VISIBLE);
    			    	view.infoPanel.clockIcon.setBackgroundResource(R.drawable.icon_clock);
    			    	view.infoPanel.bubble.setVisibility(View.VISIBLE);
    			    	view.infoPanel.amountText.setText(MoneyFormatter.format(value+""));
    				}
				}
			}
		}
		// The dialog is dismissed whether or not any player matched.
		dialog.dismiss();
	}

}
