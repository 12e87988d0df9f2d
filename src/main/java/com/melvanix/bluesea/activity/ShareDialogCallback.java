/*
 * Handles the share dialog result. The first successful share sends code 21022 to the server;
 * later ones only show a toast saying the action was already done.
 */
package com.melvanix.bluesea.activity;

import android.os.Bundle;
import android.util.Log;

import com.facebook.widget.FacebookDialog.Callback;
import com.facebook.widget.FacebookDialog.PendingCall;
import com.melvanix.bluesea.GameClient;

class ShareDialogCallback implements Callback {
    final MissionActivity3 outerActivity;    // Explicit reference to outer activity

    ShareDialogCallback(MissionActivity3 activity) {
        outerActivity = activity;
    }

    @Override
    public void onComplete(PendingCall pendingCall, Bundle data) {
        Log.i("Activity", "Success!");
        if (outerActivity.shareDone) {
            outerActivity.showToast("Bạn đã thực hiện chưc năng này rồi!");
        } else {
            GameClient.state.controller.sendCodeRaw(21022);
        }
        // Set after either branch, so any later completion takes the toast branch instead of
        // sending again.
        outerActivity.shareDone = true;
    }

    @Override
    public void onError(PendingCall pendingCall, Exception error, Bundle data) {
        // Errors are only logged. shareDone stays unchanged, so a later success can still send the
        // request.
        Log.e("Activity", String.format("Error: %s", new Object[]{error.toString()}));
    }
}
