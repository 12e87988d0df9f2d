/*
 * Handles taps on the three opponent avatars. Each avatar maps to a seat value: 12h to 0, 9h to 9
 * and 3h to 3. If a player sits there, the username is turned into a server position and a sticker
 * animation is shown; otherwise sendCode87 is sent. Only the first matching player is used.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;

class MaubinhButtonListener implements View.OnClickListener {
    final GameMaubinhActivity activity;

    MaubinhButtonListener(GameMaubinhActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        int i;
        // Taps on views with any other id do nothing.
        switch (v.getId()) {
            case R.id.player_12h:
                for (i = 0; i < activity.players.players.size(); i++) {
                    if (activity.players.players.get(i).seat == 0) {
                        try {
                            // Any exception from the lookup or the animation is printed and
                            // swallowed, so the tap still ends quietly.
                            int sPosition = activity
                                    .getServerPosFromUsername(activity.players.players.get(i).userName);
                            activity.showStickerAnimation(sPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning here skips the send, which runs only when no player holds the
                        // seat.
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
                        // The 3h sticker shows only while topAvatar's image is visible; with the
                        // image hidden, an occupied seat does nothing at all.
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
