/*
 * Closes the xocdia dialog on click, then passes its layout to the activity's unbindDrawables.
 * Dismiss runs first, so the layout is already off screen when the unbind call runs.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.melvanix.bluesea.FullScreenDialog;

class XocdiaCloseDialogListener implements View.OnClickListener {
    private final FullScreenDialog dialog;
    private final LinearLayout layout;
    final TablesXocdiaActivity activity;

    XocdiaCloseDialogListener(TablesXocdiaActivity activity, FullScreenDialog dialog, LinearLayout layout) {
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
