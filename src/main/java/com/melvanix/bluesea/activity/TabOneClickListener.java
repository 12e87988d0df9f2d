/*
 * Asks TablesActivity to select tab index 1, passing along the clicked view, when clicked.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class TabOneClickListener implements View.OnClickListener {
    final TablesActivity activity;
    
    TabOneClickListener(TablesActivity activity) {
        this.activity = activity;
    }
	
    @Override
    public void onClick(View view) {
        activity.selectTab(1, view);
    }
}
