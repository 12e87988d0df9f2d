/*
 * Closes the activity's shared player dialog, then unbinds the drawables of the given layout. The
 * dialog is read from the activity at click time and is not stored here.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.LinearLayout;

class TopPlayerDismissListener implements View.OnClickListener {
    private final LinearLayout layout;
    final TopPlayerActivity activity;

    TopPlayerDismissListener(TopPlayerActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View view)
    {
        activity.playerDialog.dismiss();
        activity.unbindDrawables(layout);
    }
}
