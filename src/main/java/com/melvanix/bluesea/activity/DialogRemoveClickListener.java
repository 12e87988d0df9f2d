/*
 * Sends the stored message string with sendCode60Name through the shared GameClient controller,
 * then dismisses infoDialog and releases the drawables of the image view and layout it showed.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvanix.bluesea.GameClient;

class DialogRemoveClickListener implements OnClickListener {
	
	final BaseGameActivity activity;
	private final String message;
	private final ImageView imageView;
	private final LinearLayout layout;
	
	DialogRemoveClickListener (BaseGameActivity activity, String message, ImageView imageView, LinearLayout layout) {
		this.activity = activity;
		this.message = message;
		this.imageView = imageView;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		GameClient.state.controller.sendCode60Name(this.message);
		// The dialog is dismissed first; unbindDrawables still works on the stored view references
		// afterwards.
		activity.infoDialog.dismiss();
		activity.unbindDrawables(this.imageView);
		activity.unbindDrawables(this.layout);
	}										
}
