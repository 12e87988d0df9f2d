/*
 * Click handler that closes the dialog, sets the activity's waiting flag to true and shows a short
 * toast telling the user that all invitations were declined.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.Toast;

import com.melvanix.bluesea.FullScreenDialog;

class DeclineInviteListener implements View.OnClickListener {

	private final FullScreenDialog dialog;
	final BaseActivity activity;
	
	DeclineInviteListener(BaseActivity activity, FullScreenDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.waiting = true;
		Toast.makeText(activity, "Bạn đã từ chối tất cả lời mời", Toast.LENGTH_SHORT).show();
	}
}
