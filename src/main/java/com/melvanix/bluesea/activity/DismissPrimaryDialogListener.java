/*
 * Click handler that only dismisses the activity's tyGiaDialog, so nothing shown in that dialog is
 * read or sent.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class DismissPrimaryDialogListener implements View.OnClickListener {
    final NapTienActivity outerActivity;    // Explicit reference to outer activity

    DismissPrimaryDialogListener(NapTienActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        outerActivity.tyGiaDialog.dismiss();
    }
}
