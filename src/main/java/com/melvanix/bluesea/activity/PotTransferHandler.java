/*
 * On any message, moves outstanding player bets into the pot display when the stored amount
 * exceeds the activity's roundBet. Each player with a positive bet has their bet chips cleared and
 * flown to the pot through animateChipsToPot, and their bet is then set to 0.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melvanix.bluesea.views.AvatarPokerView;

class PotTransferHandler extends Handler {
    private final long amount;
    final GamePokerActivityBase activity;

    PotTransferHandler(GamePokerActivityBase activity, long amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void handleMessage(Message msg) {
        // Move every player's bet into the pot
        if (this.activity.roundBet < this.amount) {
            long bb = this.amount - this.activity.roundBet;
            // roundBet only rises: with roundBet 300 and amount 900 it becomes 900, and a repeat
            // message with the same amount finds the check false and does nothing.
            this.activity.roundBet = this.amount;
            for (int i = 0; i < this.activity.players.players.size(); i++) {
                if (this.activity.players.players.get(i).bet > 0) {
                    AvatarPokerView dv = this.activity.getAvatarByUser(this.activity.players.players.get(i).userName);
                    if (dv != null) {
                        dv.nameText.setText(this.activity.players.players.get(i).userName);
                        int[] fromLoc = new int[2];
                        int[] toLoc = new int[2];
                        dv.betChips.getLocationOnScreen(fromLoc);
                        // Chips aim at the last child of the pot's coin layout, or at the layout
                        // itself while it is empty.
                        if (this.activity.pot.coinPotLayout.getChildCount() <= 0) {
                            this.activity.pot.coinPotLayout.getLocationOnScreen(toLoc);
                        } else {
                            this.activity.pot.coinPotLayout.getChildAt(this.activity.pot.coinPotLayout.getChildCount() - 1).getLocationOnScreen(toLoc);
                        }
                        dv.betChips.setAmount(0);
                        dv.betChips.setVisibility(View.INVISIBLE);
                        dv.betChips.clear();
                        // Coordinates go in the order from-x, to-x, from-y, to-y.
                        this.activity.animateChipsToPot(this.activity.splitChips(this.activity.players.players.get(i).bet), this.activity.pot, this.amount, fromLoc[0], toLoc[0], fromLoc[1], toLoc[1]);
                    }
                    // The bet is zeroed even when no avatar is found, so it is not moved again.
                    this.activity.players.players.get(i).bet = 0;
                }
            }
        }
        super.handleMessage(msg);
    }
}
