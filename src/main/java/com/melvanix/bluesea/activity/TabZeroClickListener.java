/*
 * Asks TablesActivity to select tab index 0, passing along the clicked view, when clicked.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class TabZeroClickListener implements View.OnClickListener {
    final TablesActivity activity;
    
    TabZeroClickListener(TablesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectTab(0, view);
    }
}
