/*
 * Toggles a friend's selection in the invite list: it flips the clicked entry's checkable flag,
 * reports the new state to the invite adapter by the entry's title, and restyles the row to match.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gamebai.ongamex.R;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final MissionActivity3 outerActivity;    // Explicit reference to outer activity

    FriendItemClickListener(MissionActivity3 activity) {
        outerActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
            long id) {
        // position indexes filteredFriends, the list on screen, not allFriends. The flag is stored
        // on the MenuItem object itself, so any list that holds the same object sees the change.
        FriendListAdapter.filteredFriends.get(position).checkable = !FriendListAdapter.filteredFriends.get(position).checkable;
        outerActivity.inviteAdapter.setTicked(FriendListAdapter.filteredFriends.get(position).title, Boolean.valueOf(FriendListAdapter.filteredFriends
                .get(position).checkable));
        // A checked row gets the alternate background and a visible tick. An unchecked row falls
        // through to the default background, and its tick is removed from the layout.
        if (FriendListAdapter.filteredFriends.get(position).checkable) {
            view.setBackgroundResource(R.drawable.tool_friend_fb2);
            view.findViewById(R.id.ticked).setVisibility(View.VISIBLE);
            return;
        }
        view.setBackgroundResource(R.drawable.tool_friend_fb);
        view.findViewById(R.id.ticked).setVisibility(View.GONE);
    }
}
