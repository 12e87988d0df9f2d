/*
 * Reports the outcome of a Facebook web dialog as a short toast. An error shows cancelled or
 * network error depending on its type. A success shows sent only when the result bundle carries a
 * request id. Toasts use the host activity's application context.
 */
package com.melvanix.bluesea.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

class XinTienInviteDialogListener implements WebDialog.OnCompleteListener {
    private final Activity hostActivity;
    final XinTienActivity activity;
    
    XinTienInviteDialogListener(XinTienActivity activity, Activity hostActivity) {
        this.activity = activity;
        this.hostActivity = hostActivity;
    }

    @Override
    public void onComplete(Bundle values, FacebookException error) {
        // The application context is not tied to the host activity's window, so it stays usable
        // for the toast even if that activity is finishing.
        Context context = hostActivity.getApplicationContext();
        if (error != null) {
            // A user cancel arrives as FacebookOperationCanceledException and is shown as
            // cancelled. Any other exception is reported as a network error, whatever its cause.
            if (error instanceof FacebookOperationCanceledException) {
                Toast.makeText(context, 
                        "Request cancelled", 
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, 
                        "Network Error", 
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // With no error but no "request" value, the result is shown as cancelled, the same
            // text as the error path above.
            final String requestId = values.getString("request");
            if (requestId != null) {
                Toast.makeText(context, 
                        "Request sent",  
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, 
                        "Request cancelled", 
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
