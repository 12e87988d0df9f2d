/*
 * Delete confirmation: closes the dialog, sends the friend's id through sendCode21, shows a toast,
 * and removes the friend from the mail adapter's list before refreshing it.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.Toast;

import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.model.GameItem;

class FriendDeleteClickListener implements View.OnClickListener {
	private final FullScreenDialog dialog;
	private final GameItem friend;
	final Friend2Activity activity;

	FriendDeleteClickListener(Friend2Activity activity, FullScreenDialog dialog2, GameItem friend2) {
		this.activity = activity;
		dialog = dialog2;
		friend = friend2;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		GameClient.state.controller.sendCode21(friend.id);
		Toast.makeText(activity, "Xóa thành công", 200).show();
		// Removal matches by equals, so one item equal to the friend is removed per click.
		activity.mailAdapter.items.remove(friend);
		activity.mailAdapter.notifyDataSetChanged();
	}
}
