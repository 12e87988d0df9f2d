/*
 * On a tap in the friend list, takes the tapped row's content as a name and looks the friend up by
 * it; if found, records the selected name, shows the friend's info and refreshes the list.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melvanix.bluesea.model.Item;

class FriendListItemClickListener implements AdapterView.OnItemClickListener {
	final Friend2Activity activity;

	FriendListItemClickListener(Friend2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int id, long arg3) {
		String name = activity.friendAdapter.items.get(id).getContent();
		Item friend = activity.findFriendByName(name);
		if (friend != null) {
			activity.selectedName = name;
			activity.showFriendInfo(friend);
			// notifyDataSetChanged runs once per row whose content equals the name.
			for (int i = 0; i < activity.friendAdapter.items.size(); i++) {
				if (name.equals(activity.friendAdapter.items.get(i).getContent()))
					activity.friendAdapter.notifyDataSetChanged();
			}
		}
	}
}
