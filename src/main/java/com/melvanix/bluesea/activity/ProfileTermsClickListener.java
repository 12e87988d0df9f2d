/*
 * On click, shows AppConfig.benefit in an alert on the profile screen, and ignores the click while
 * benefit is null.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.AppConfig;

class ProfileTermsClickListener implements View.OnClickListener {
    final ProfileActivity outerActivity;    // Explicit reference to outer activity

    ProfileTermsClickListener(ProfileActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.benefit != null) {
            outerActivity.showAlert("Quyền lợi", AppConfig.benefit);
        }
    }
}
