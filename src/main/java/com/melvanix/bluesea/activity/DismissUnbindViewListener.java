/*
 * On click, closes the FullScreenDialog and then passes the container layout fixed at construction
 * to the activity's unbindDrawables.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.melvanix.bluesea.FullScreenDialog;

class DismissUnbindViewListener implements View.OnClickListener{
	final BaseActivity activity;
	private final FullScreenDialog popup;
	private final LinearLayout container;
	DismissUnbindViewListener(BaseActivity activity, FullScreenDialog popup, LinearLayout container){
		this.activity=activity;
		this.popup=popup;
		this.container=container;
	}

	@Override
	public void onClick(View v) {
		// The popup closes first, and unbindDrawables then receives the same container each time
		// this listener fires.
		popup.dismiss();
		activity.unbindDrawables(container);													
	}
}
