/*
 * Hides the avatar picker on any touch of the view it watches, if the picker is showing.
 */
package com.melvanix.bluesea.activity;

import android.view.MotionEvent;
import android.view.View;

class ProfileTouchListener implements View.OnTouchListener {
    final ProfileActivity outerActivity;    // Explicit reference to outer activity

    ProfileTouchListener(ProfileActivity activity) {
        outerActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (outerActivity.avatarPicker.isShowing()) {
            outerActivity.avatarPicker.setShowing(false);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
