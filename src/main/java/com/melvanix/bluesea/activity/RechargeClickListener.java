/*
 * On click, clears the activity's notice view by turning it off with an empty message.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class RechargeClickListener implements View.OnClickListener {
	final BaseActivity activity;
	
	RechargeClickListener(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.noticeView.setNotice(false, "");
	}
}
