/*
 * Loads the player's avatar from GameClient.state.avatarUrl at 90 by 90 on a background thread. It
 * posts the result to the given handler as a message with what set to 1 and the drawable as obj,
 * which is the shape ProfileImageHandler reads. If loading returns null, no message is sent.
 */
package com.melvanix.bluesea.activity;

import com.melvanix.bluesea.util.MiscUtils;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.MoneyFormatter;

class ProfileAvatarLoaderThread extends Thread {
    final ProfileActivity outerActivity;    // Explicit reference to outer activity
    private final Handler handler;

    ProfileAvatarLoaderThread(ProfileActivity activity, Handler handler) {
        super();
        outerActivity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        int B = (int) MiscUtils.scaleByDensity(85.0f, outerActivity.getBaseContext());
        Drawable dr = MiscUtils.loadDrawable(GameClient.state.avatarUrl, 90, 90);
        if (dr != null) {
            Message msg = handler.obtainMessage(1, dr);
            handler.sendMessage(msg);
        }
    }
}
