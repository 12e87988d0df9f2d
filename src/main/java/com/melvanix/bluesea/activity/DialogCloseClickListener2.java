/*
 * Close button of a dialog: dismisses the dialog first, then hands its layout to the activity's
 * unbindDrawables.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.melvanix.bluesea.FullScreenDialog;

class DialogCloseClickListener2 implements View.OnClickListener {
	final GamePokerActivityBase activity;
	
	private final FullScreenDialog dialog;
	private final LinearLayout layout;
	DialogCloseClickListener2(GamePokerActivityBase activity, FullScreenDialog dialog, LinearLayout layout) {this.activity = activity;this.dialog=dialog; this.layout=layout;}
	
    
    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View v) {
        dialog.dismiss();
 	     activity.unbindDrawables(layout);
    }
    
}
