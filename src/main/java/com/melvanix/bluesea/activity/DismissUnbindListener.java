/*
 * Click listener that closes a FullScreenDialog and then hands the given container layout to the
 * activity's unbindDrawables.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.melvanix.bluesea.FullScreenDialog;

class DismissUnbindListener implements View.OnClickListener{
	final BaseActivity activity;
	private final FullScreenDialog popup;
	private final LinearLayout container;
	DismissUnbindListener(BaseActivity activity, FullScreenDialog popup, LinearLayout container){
		this.activity=activity;
		this.popup=popup;
		this.container=container;
	}
	@Override
	public void onClick(View v) {
		// Dismissal comes first, so the container is unbound only after the popup has closed.
		popup.dismiss();
		activity.unbindDrawables(container);													
	}
}
