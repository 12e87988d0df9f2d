/*
 * Dismisses the given full-screen dialog when the view this listener is attached to is clicked.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;

class DialogDismissListener2 implements View.OnClickListener {
    private final FullScreenDialog dialog;
    final BaseActivity activity;

    DialogDismissListener2(BaseActivity activity, FullScreenDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
