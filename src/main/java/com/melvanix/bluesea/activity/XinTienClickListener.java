package com.melvanix.bluesea.activity;

import android.view.View;

/**
 * Passes the activity itself as the context for showRequestDialog.
 */
class XinTienClickListener implements View.OnClickListener {
    final XinTienActivity activity;
    
    XinTienClickListener(XinTienActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        this.activity.showRequestDialog(this.activity);
    }
}
