/*
 * Reacts to Facebook session changes during login. Once the session is opened, it requests the
 * user's profile asynchronously and hands the result to UserInfoCallback; once closed, it notifies
 * the login activity. Other states are ignored.
 */
package com.melvanix.bluesea.activity;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.melvanix.bluesea.util.Logger;

class LoginSessionCallback implements StatusCallback {
    final LoginActivity outerActivity;  // Explicit reference to outer activity

    LoginSessionCallback(LoginActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        Logger.log(session.toString());
        if (session.isOpened()) {
            Logger.log("login");
            // Passes this callback along so UserInfoCallback can reach the login activity through
            // outerActivity.
            Request.executeMeRequestAsync(session, new UserInfoCallback(this, session));
        } else if (session.isClosed()) {
            outerActivity.onSessionClosed();
        }
    }
}
