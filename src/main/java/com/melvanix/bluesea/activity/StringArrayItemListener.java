/*
 * Item click listener that dismisses its dialog and sends the name at the clicked position to the
 * controller through sendCode60Name.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;

class StringArrayItemListener implements AdapterView.OnItemClickListener {
	
	final BaseGameActivity activity;
	private final FullScreenDialog dialog;
	private final String[] names;
	
	StringArrayItemListener(BaseGameActivity activity, FullScreenDialog dialog, String[] names) {
		this.activity = activity;
		this.dialog = dialog;
		this.names = names;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1,
			int arg2, long arg3) {
		dialog.dismiss();
		// arg2 indexes names directly, so the array must match the list rows one to one.
		GameClient.state.controller.sendCode60Name(names[arg2]);
	}

}
