/*
 * Click listener bound at construction to one FullScreenDialog; a click on the view it is set on
 * dismisses that dialog.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;

class DismissPopupClickListener implements View.OnClickListener{
	final BaseActivity activity;
	private final FullScreenDialog popup;
	DismissPopupClickListener(BaseActivity activity, FullScreenDialog popup){
		this.activity=activity;
		this.popup=popup;
	}
	
	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
	
}
