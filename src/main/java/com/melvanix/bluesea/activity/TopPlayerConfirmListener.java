package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.melvanix.bluesea.GameClient;

class TopPlayerConfirmListener implements View.OnClickListener {
    private final LinearLayout layout;
    private final String username;
    final TopPlayerActivity activity;

    TopPlayerConfirmListener(TopPlayerActivity activity, String username, LinearLayout layout) {
        this.activity = activity;
        this.username = username;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // The friend request is sent before the dialog closes; closing does not wait for the
        // server's answer.
        GameClient.state.controller.sendCode15Name(this.username);

        this.activity.playerDialog.dismiss();

        activity.unbindDrawables(layout);
    }
}
