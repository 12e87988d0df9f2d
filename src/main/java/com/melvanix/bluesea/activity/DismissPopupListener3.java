/*
 * Hands the clicked view to the activity's dismissPopup, the same as DismissPopupClickListener2.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

	class DismissPopupListener3 implements View.OnClickListener {
		final XosoActivity activity;
		
		DismissPopupListener3(XosoActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v) {
			activity.dismissPopup(v);
		}
	}
