/*
 * Click handler that dismisses the stored dialog and does nothing else, leaving the GamesActivity
 * and tapped view untouched.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;

class GamesDialogNoListener implements View.OnClickListener {

	private final FullScreenDialog dialog;
	final GamesActivity activity;
	
    GamesDialogNoListener(GamesActivity activity, FullScreenDialog dialog){
    	this.activity = activity;
		this.dialog = dialog;
    }
    
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
