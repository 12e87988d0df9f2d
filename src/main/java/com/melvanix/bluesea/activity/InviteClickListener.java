/*
 * Sends game invites to the friends ticked in the list. If none are ticked, it invites every
 * friend when AppConfig.inviteAll is set, and otherwise only shows a toast asking the user to
 * choose someone.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.AppConfig;

import java.util.ArrayList;
import java.util.List;

class InviteClickListener implements View.OnClickListener {
    final MissionActivity3 outerActivity;    // Explicit reference to outer activity

    InviteClickListener(MissionActivity3 activity) {
        outerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        List<MenuItem> checkedFriends = new ArrayList<MenuItem>();
        // Scans allFriends rather than filteredFriends, so friends ticked earlier stay selected
        // even when the current filter hides them.
        for (int i = 0; i < FriendListAdapter.allFriends.size(); i++) {
            if (FriendListAdapter.allFriends.get(i).checkable) {
                checkedFriends.add(FriendListAdapter.allFriends.get(i));
            }
        }
        if (checkedFriends.size() > 0) {
            outerActivity.sendGameRequest(checkedFriends);
        } else if (AppConfig.inviteAll) {
            outerActivity.sendGameRequest(FriendListAdapter.allFriends);
        } else {
            outerActivity.showToast("Bạn chưa chọn ai để mời chơi !");
        }
    }
}
