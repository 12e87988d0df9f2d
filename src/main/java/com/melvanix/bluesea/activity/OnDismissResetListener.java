/*
 * Clears the activity's touchBlocked flag whenever the dialog it is attached to is dismissed, by
 * any means.
 */
package com.melvanix.bluesea.activity;

import android.content.DialogInterface;

class OnDismissResetListener implements DialogInterface.OnDismissListener {
    final BaseActivity outerActivity;  // Explicit reference to outer activity

    OnDismissResetListener(BaseActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        outerActivity.touchBlocked = false;
    }
}
