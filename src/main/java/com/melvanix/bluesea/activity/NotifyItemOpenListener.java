/*
 * Handles taps on a list that shows notifications first and forum keys after them. Notification
 * rows open their detail in reverse storage order. Any later row sets openedForum, starts
 * ForumActivity with the matching key and finishes this activity.
 */
package com.melvanix.bluesea.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvanix.bluesea.GameClient;

import java.util.ArrayList;

class NotifyItemOpenListener implements AdapterView.OnItemClickListener {
    final NotifyActivity outerActivity;        //Explicit reference to outer activity
    private final ArrayList items;

    NotifyItemOpenListener(NotifyActivity activity, ArrayList items) {
        outerActivity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (i < GameClient.state.notifyTitles.size()) {
            outerActivity.showDetail((GameClient.state.notifyTitles.size() - 1) - i);
            return;
        }
        GameClient.state.openedForum = true;
        Intent intent = new Intent(outerActivity, ForumActivity.class);
        // Offsets past the notifications: with 5 titles, position 6 reads items.get(1). The items
        // list must hold Strings, or the cast fails.
        intent.putExtra("key", (String) items.get(i - GameClient.state.notifyTitles.size()));
        outerActivity.startActivity(intent);
        outerActivity.finish();
    }
}
