package com.melvanix.bluesea.activity;

import android.view.View;

/**
 * Passes the activity itself as the context for sendRequest.
 */
class XinTienClickListener implements View.OnClickListener {
    final XinTienActivity activity;
    
    XinTienClickListener(XinTienActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        this.activity.sendRequest(this.activity);
    }
}
