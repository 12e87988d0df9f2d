/*
 * In run, walks a list of player names and posts one deal message per face card to the given
 * handler. Messages go out back to back with no delay, in player order and then card order. Each
 * one carries the card index in arg1 and the player name in obj.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

import com.melvanix.bluesea.views.AvatarPokerView;
import com.melvanix.bluesea.views.CardView2;

import java.util.Vector;

class CardUpdateThread extends Thread {
    private final Vector playerNames;
    private final Handler handler;
    final GamePokerActivityBase activity;

    CardUpdateThread(GamePokerActivityBase activity, Vector playerNames, Handler handler) {
        this.activity = activity;
        this.playerNames = playerNames;
        this.handler = handler;
    }

    @Override
    public void run() {
        // One message per card; what is 1 for the local player's cards
        for (int i = 0; i < this.playerNames.size(); i++) {
            AvatarPokerView dv = this.activity.getAvatarByUser((String) this.playerNames.get(i));
            if (dv != null) {
                for (int j = 0; j < dv.faceCards.getCards().size(); j++) {
                    int u;
                    CardView2 card = (CardView2) dv.faceCards.getCards().get(j);
                    if (((String) this.playerNames.get(i)).equals(this.activity.username)) {
                        u = 1;
                    } else {
                        // For other players the back card at the same index is read, so backCards
                        // must be at least as long as faceCards or get throws.
                        CardView2 backCard = (CardView2) dv.backCards.getCards().get(j);
                        u = 0;
                    }
                    Message msg = this.handler.obtainMessage(u, j, 0, this.playerNames.get(i));
                    this.handler.sendMessage(msg);
                }
            }
        }
    }
}
