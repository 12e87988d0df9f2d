/*
 * Opens the detail for a tapped notification, mapping list positions to stored indexes in reverse,
 * so position 0 shows the last stored title. Positions at or beyond the title count are ignored.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melvanix.bluesea.GameClient;

class NotifyItemClickListener implements AdapterView.OnItemClickListener {
    final NotifyActivity outerActivity;    // Explicit reference to outer activity

    NotifyItemClickListener(NotifyActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // With 5 titles, position 0 opens index 4 and position 4 opens index 0, while position 5
        // does nothing.
        if (i < GameClient.state.notifyTitles.size()) {
            outerActivity.showDetail((GameClient.state.notifyTitles.size() - 1) - i);
        }
    }
}
