/*
 * Cancels the xocdia dialog on click: it dismisses the dialog, then hands the dialog's layout to
 * the activity's unbindDrawables, in that order.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.melvanix.bluesea.FullScreenDialog;

class XocdiaCancelListener implements View.OnClickListener {
    private final FullScreenDialog dialog;
    private final LinearLayout layout;
    final TablesXocdiaActivity activity;

    XocdiaCancelListener(TablesXocdiaActivity activity, FullScreenDialog dialog, LinearLayout layout) {
        this.activity = activity;
        this.dialog = dialog;
        this.layout = layout;
    }
    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        activity.unbindDrawables(layout);
    }
}
