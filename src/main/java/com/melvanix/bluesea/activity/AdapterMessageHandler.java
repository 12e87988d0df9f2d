/*
 * Handler that takes an avatar from a Message, sets it on the friend list adapter by title and
 * refreshes the list, skipping the update while the filtered friend list is empty.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

class AdapterMessageHandler extends Handler {

	final FriendListAdapter adapter;
	
	AdapterMessageHandler(FriendListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int index = msg.what;
		MenuItem item = (MenuItem)msg.obj;
		if (FriendListAdapter.filteredFriends.size() != 0) {
			try {
				adapter.setAvatar(item.title, item.icon);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {}
		}
		
		super.handleMessage(msg);
	}
}
