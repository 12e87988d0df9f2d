/*
 * Shows a loaded avatar on the profile screen. msg.what is not checked, and msg.obj must be a
 * BitmapDrawable, because the cast fails for any other drawable.
 */
package com.melvanix.bluesea.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ProfileImageHandler extends Handler {
    final ProfileActivity outerActivity;    // Explicit reference to outer activity

    ProfileImageHandler(ProfileActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs on the handler's thread, so the view is updated there rather than on the loader
        // thread.
        outerActivity.avatarImage.setImageBitmap(((BitmapDrawable) ((Drawable) msg.obj)).getBitmap());
    }
}
