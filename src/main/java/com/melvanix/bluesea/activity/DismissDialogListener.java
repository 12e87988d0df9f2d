/*
 * Closes the given full-screen dialog on click, without the unbindDrawables call that the other
 * close listeners make.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;

class DismissDialogListener implements View.OnClickListener {
    private final FullScreenDialog dialog;
    final TablesActivity activity;

    DismissDialogListener(TablesActivity activity, FullScreenDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
