/*
 * Closes a table dialog on click by dismissing the full-screen dialog and then asking the tables
 * activity to unbind the drawables of the dialog's layout.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.melvanix.bluesea.FullScreenDialog;

class CloseTableDialogListener implements View.OnClickListener {
    final TablesActivity outerActivity;    // Explicit reference to outer activity
    private final FullScreenDialog fullScreenDialog;
    private final LinearLayout linearLayout;

    CloseTableDialogListener(TablesActivity activity, FullScreenDialog fullScreenDialog, LinearLayout linearLayout) {
        outerActivity = activity;
        this.fullScreenDialog = fullScreenDialog;
        this.linearLayout = linearLayout;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before its layout's drawables are unbound.
        fullScreenDialog.dismiss();
        outerActivity.unbindDrawables(linearLayout);
    }
}
