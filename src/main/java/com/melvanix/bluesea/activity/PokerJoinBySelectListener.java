/*
 * Joins a poker table chosen from the list. The password typed in the dialog and the table id
 * fixed at construction are sent with sendCode51Text on the shared controller, and the dialog
 * closes on every path.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.EditText;

import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.util.Logger;

class PokerJoinBySelectListener implements View.OnClickListener {
	private final EditText passwordInput;
	private final int tableId;
	private final FullScreenDialog dialog;
	final TablesPokerActivity activity;

	PokerJoinBySelectListener(TablesPokerActivity activity, EditText passwordInput, int tableId, FullScreenDialog dialog) {
		this.activity = activity;
		this.passwordInput = passwordInput;
		this.tableId = tableId;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
		String password = this.passwordInput.getText().toString();
		// An empty password skips both the loading indicator and the request; only the dismiss
		// below runs.
		if (!password.equals("")) {
			this.activity.startLoadingThread();
			Logger.log("-------------- Join table by select - tbl id:" + this.tableId);
			GameClient.state.controller.sendCode51Text(this.tableId, password);
		}
		this.dialog.dismiss();
	}
}
