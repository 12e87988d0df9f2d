/*
 * Dialog button that closes the dialog, starts the activity's loading thread and only then sends a
 * code 51 request with the activity's tableId, so loading is already running when the request
 * leaves.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;

class DialogDismissClickListener implements View.OnClickListener {
	final BaseActivity activity;
	
	private final FullScreenDialog dialog;
	DialogDismissClickListener(BaseActivity activity, FullScreenDialog dialog) {this.activity = activity;this.dialog=dialog;};
	
    
    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View v) {
    	dialog.dismiss();
    	activity.startLoadingThread();
        
        GameClient.state.controller.sendCode51Empty(activity.tableId);
    }
    
}
