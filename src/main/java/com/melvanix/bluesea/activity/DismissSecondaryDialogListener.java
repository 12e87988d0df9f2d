/*
 * Click handler that closes napTheDialog without submitting it: unlike CardSubmitListener, it
 * never reads or sends the entered values.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class DismissSecondaryDialogListener implements View.OnClickListener {
    final NapTienActivity outerActivity;    // Explicit reference to outer activity

    DismissSecondaryDialogListener(NapTienActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        outerActivity.napTheDialog.dismiss();
    }
}
