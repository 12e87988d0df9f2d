/*
 * Dismisses the full-screen table dialog on click and then has the tables activity unbind the
 * drawables of the dialog's layout.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.melvanix.bluesea.FullScreenDialog;

class DismissTableDialogListener implements View.OnClickListener {
    final TablesActivity outerActivity;    // Explicit reference to outer activity
    private final FullScreenDialog fullScreenDialog;
    private final LinearLayout linearLayout;

    DismissTableDialogListener(TablesActivity activity, FullScreenDialog fullScreenDialog, LinearLayout linearLayout) {
        outerActivity = activity;
        this.fullScreenDialog = fullScreenDialog;
        this.linearLayout = linearLayout;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first and the layout is unbound afterwards, the same order
        // CloseTableDialogListener uses.
        fullScreenDialog.dismiss();
        outerActivity.unbindDrawables(linearLayout);
    }
}
