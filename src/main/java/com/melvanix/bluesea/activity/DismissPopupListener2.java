/*
 * Click listener that dismisses the activity's inviteDialog, read from the activity at click time
 * rather than stored.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class DismissPopupListener2 implements View.OnClickListener {
	
	final BaseGameActivity activity;
	
	DismissPopupListener2(BaseGameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.inviteDialog.dismiss();
	}

}
