/*
 * Closes infoDialog without sending anything: the stored image view and layout have their
 * drawables released through unbindDrawables, then the dialog is dismissed.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

class DialogCloseClickListener implements OnClickListener {
	
	final BaseGameActivity activity;
	private final ImageView imageView;
	private final LinearLayout layout;
	
	DialogCloseClickListener (BaseGameActivity activity, ImageView imageView, LinearLayout layout) {
		this.activity = activity;
		this.imageView = imageView;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		activity.unbindDrawables(this.imageView);
		activity.unbindDrawables(this.layout);
		activity.infoDialog.dismiss();
	}
}
