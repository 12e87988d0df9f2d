/*
 * Asks TablesActivity to select tab index 2, passing along the clicked view, when clicked.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class TabTwoClickListener implements View.OnClickListener {
    final TablesActivity activity;
    
    TabTwoClickListener(TablesActivity activity) {
        this.activity = activity;
    }
	
    @Override
    public void onClick(View view) {
        activity.selectTab(2, view);
    }
}
