/*
 * Click handler that dismisses the mission activity's invite dialog and does nothing else; no
 * friend selection is read or sent.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class DismissOnClickListener2 implements View.OnClickListener {
    final MissionActivity3 outerActivity;    // Explicit reference to outer activity

    DismissOnClickListener2(MissionActivity3 activity) {
        outerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        outerActivity.inviteDialog.dismiss();
    }
}
