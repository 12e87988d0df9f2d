/*
 * Passes the tapped list position to the activity's showMailDialog.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.AdapterView;

class FriendPositionClickListener implements AdapterView.OnItemClickListener {
	final Friend2Activity activity;

	FriendPositionClickListener(Friend2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View arg1, int id, long arg3) {
		// The parameter named id is the row position; the row id arrives as arg3.
		activity.showMailDialog(id);
	}
}
