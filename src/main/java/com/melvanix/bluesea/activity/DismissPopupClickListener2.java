/*
 * Forwards a click to XosoActivity.dismissPopup and passes along the clicked view itself.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class DismissPopupClickListener2 implements View.OnClickListener {
	final XosoActivity activity;
	
	DismissPopupClickListener2(XosoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.dismissPopup(v);
	}
}
