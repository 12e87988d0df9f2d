/*
 * Sends the code 3501 request with a position fixed at construction, so a delayed or posted run
 * still sends the value captured when the runnable was created.
 */
package com.melvanix.bluesea.activity;

import com.melvanix.bluesea.GameClient;

class PositionRunnable implements Runnable {
    final MissionActivity outerActivity;    // Explicit reference to outer activity
    private final int position;

    PositionRunnable(MissionActivity activity, int position) {
        outerActivity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        GameClient.state.controller.sendCode3501(position);
    }
}
