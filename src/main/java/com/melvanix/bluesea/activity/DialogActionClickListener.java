/*
 * On click, sends the stored message string through the shared GameClient controller with
 * sendCode15Name, releases the drawables of the dialog's image view and layout, then dismisses
 * infoDialog.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvanix.bluesea.GameClient;

class DialogActionClickListener implements OnClickListener {
	
	final BaseGameActivity activity;
	private final String message;
	private final ImageView imageView;
	private final LinearLayout layout;
	
	DialogActionClickListener (BaseGameActivity activity, String message, ImageView imageView, LinearLayout layout) {
		this.activity = activity;
		this.message = message;
		this.imageView = imageView;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		GameClient.state.controller.sendCode15Name(this.message);					
		// Drawables are released before the dialog closes, the opposite order to
		// DialogRemoveClickListener.
		activity.unbindDrawables(this.imageView);
		activity.unbindDrawables(this.layout);
		activity.infoDialog.dismiss();
	}
}
