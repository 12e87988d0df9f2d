/*
 * Reacts to taps on the avatars at 12h, 9h and 3h, which match seats 0, 9 and 3. For an occupied
 * seat it resolves the player's server position from the username and plays a sticker there. For
 * an empty seat it sends sendCode87 instead.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;

class PhomButtonListener implements View.OnClickListener {
    final GamePhomActivity activity;

    PhomButtonListener(GamePhomActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        int i;
        // Other view ids fall through the switch and nothing happens.
        switch (v.getId()) {
            case R.id.player_12h:
                for (i = 0; i < activity.players.players.size(); i++) {
                    if (activity.players.players.get(i).seat == 0) {
                        try {
                            // Failures in the lookup or the animation are printed and ignored.
                            int sPosition = activity
                                    .getServerPosFromUsername(activity.players.players.get(i).userName);
                            activity.showStickerAnimation(sPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The first player found on the seat ends the tap, so no send happens.
                        return;
                    }
                }
                // Send command
                GameClient.state.controller.sendCode87();
                break;
            case R.id.player_9h:
                for (i = 0; i < activity.players.players.size(); i++) {
                    if (activity.players.players.get(i).seat == 9) {
                        try {
                            int sPosition = activity
                                    .getServerPosFromUsername(activity.players.players.get(i).userName);
                            activity.showStickerAnimation(sPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
                GameClient.state.controller.sendCode87();
                break;
            case R.id.player_3h:
                for (i = 0; i < activity.players.players.size(); i++) {
                    if (activity.players.players.get(i).seat == 3) {
                        // At 3h the sticker also needs topAvatar's image to be visible; otherwise
                        // the tap ends with neither a sticker nor a send.
                        if (activity.topAvatar.avatarImage.getVisibility() == View.VISIBLE) {
                            try {
                                int sPosition = activity
                                        .getServerPosFromUsername(activity.players.players
                                                .get(i).userName);
                                activity.showStickerAnimation(sPosition);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                }
                // Send command
                GameClient.state.controller.sendCode87();
                break;
        }
    }
}
