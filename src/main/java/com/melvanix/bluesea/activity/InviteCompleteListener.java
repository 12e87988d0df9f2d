/*
 * Reports the result of a Facebook SDK request dialog as a short toast. A cancellation error and a
 * result without a request value both show "cancelled", any other error shows "Network Error", and
 * a result with a request value shows "sent". Nothing is sent to the game server.
 */
package com.melvanix.bluesea.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog.OnCompleteListener;

class InviteCompleteListener implements OnCompleteListener {
    final MissionActivity outerActivity;  // Explicit reference to outer activity
    /**
     * Toasts use this second activity's application context, not the outer activity.
     */
    private final Activity activity;

    InviteCompleteListener(MissionActivity activity, Activity activity2) {
        outerActivity = activity;
        this.activity = activity2;
    }

    @Override
    public void onComplete(Bundle values, FacebookException error) {
        if (error != null) {
            if (error instanceof FacebookOperationCanceledException) {
                Toast.makeText(activity.getApplicationContext(), "Request cancelled", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.getApplicationContext(), "Network Error", Toast.LENGTH_SHORT).show();
            }
        } else if (values.getString("request") != null) {
            Toast.makeText(activity.getApplicationContext(), "Request sent", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), "Request cancelled", Toast.LENGTH_SHORT).show();
        }
    }
}
