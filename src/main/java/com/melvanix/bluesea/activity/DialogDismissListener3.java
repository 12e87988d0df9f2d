/*
 * Click handler that closes the stored dialog and afterwards passes the stored layout to
 * unbindDrawables on the GameXocdiaActivity; the tapped view is not used.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.melvanix.bluesea.FullScreenDialog;

class DialogDismissListener3 implements View.OnClickListener {

	private final FullScreenDialog dialog;
	private final LinearLayout layout;
	final GameXocdiaActivity activity;
	
    DialogDismissListener3(GameXocdiaActivity activity, FullScreenDialog dialog, LinearLayout layout){
    	this.activity = activity;
		this.dialog = dialog;
		this.layout = layout;
    }
    
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.unbindDrawables(layout);
	}

}
