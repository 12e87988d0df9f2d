/*
 * Only dismisses the given xocdia dialog on click. Unlike the close and cancel listeners, it makes
 * no unbindDrawables call.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;

class XocdiaDismissListener implements View.OnClickListener {
    private final FullScreenDialog dialog;
    final TablesXocdiaActivity activity;

    XocdiaDismissListener(TablesXocdiaActivity activity, FullScreenDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
