/*
 * Calls the activity's loadFriends on click; the rest of the friend load happens in
 * XinTienActivity.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class XinTienActionClickListener implements View.OnClickListener {
    final XinTienActivity activity;
    
    XinTienActionClickListener(XinTienActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        this.activity.loadFriends();
    }
}
