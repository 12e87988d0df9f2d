/*
 * Item click listener that dismisses its dialog and sends the chosen row to the controller as a
 * number offset by two.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;

class SelectIndexListener implements AdapterView.OnItemClickListener {
	
	final BaseGameActivity activity;
	private final FullScreenDialog dialog;

	SelectIndexListener(BaseGameActivity activity, FullScreenDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1,
			int arg2, long arg3) {
		dialog.dismiss();
		// Rows start at 2, so the first row (position 0) sends 2 and the third sends 4.
		GameClient.state.controller.sendCode74(2+arg2);
	}

}
