/*
 * Click handler for the nine seat views. It maps the clicked view's id to a seat index from 0 to
 * 8, then looks for a player sitting there: an occupied seat leads to a lookup of that player's
 * server position, and an empty one opens the buy-in dialog.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.views.AvatarPokerView;

class PlayerSeatClickListener implements View.OnClickListener {
	final GamePokerActivityBase activity;
	PlayerSeatClickListener(GamePokerActivityBase activity) {this.activity = activity;}
	
    
    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View v) {

        View p1 = null;
        int index = -1;
        // Ids player_1 to player_9 give indices 0 to 8; any other id leaves p1 null and the click
        // is ignored.
        switch (v.getId()) {
        case R.id.player_1: {
            p1 = v;
            index = 0;
            break;
        }
        case R.id.player_2: {
            p1 = this.activity.avatar1;
            index = 1;
            break;
        }
        case R.id.player_3: {
            p1 = this.activity.avatar2;
            index = 2;
            break;
        }
        case R.id.player_4: {
            p1 = this.activity.avatar3;
            index = 3;
            break;
        }
        case R.id.player_5: {
            p1 = this.activity.avatar4;
            index = 4;
            break;
        }
        case R.id.player_6: {
            p1 = this.activity.avatar5;
            index = 5;
            break;
        }
        case R.id.player_7: {
            p1 = this.activity.avatar6;
            index = 6;
            break;
        }
        case R.id.player_8: {
            p1 = this.activity.avatar7;
            index = 7;
            break;
        }
        case R.id.player_9: {
            p1 = this.activity.avatar8;
            index = 8;
            break;
        }
        }

        if (p1 != null) {
            for (int i = 0; i < this.activity.players.players.size(); i++) {
                // Only the first player with this seatIndex is used, and the method returns
                // afterwards even if the lookup throws.
                if (this.activity.players.players.get(i).seatIndex == index) {
                    int chips = 0;
                    try {

                        // The server position found from the username is stored in chips and
                        // passed to getRangeCircleStickerOverride; any exception is printed and
                        // swallowed.
                        chips = this.activity.getServerPosFromUsername(this.activity.players.players.get(i).userName);
                        this.activity.getRangeCircleStickerOverride(chips);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }

            // nobody sits on this seat: offer to sit down
            System.out.println("DeposiT=" + this.activity.roundId);
            // Both limits scale with roundId and are computed as long, so a roundId of 10 gives
            // 200 and 2000. The seat index goes through findNextActor with the current player
            // list.
            this.activity.showBuyInDialog(this.activity.roundId * 20L, this.activity.roundId * 200L, -1, this.activity.findNextActor(this.activity.players.players, index));
        }
    }
    
}
