/*
 * Forwards every Facebook session change, with its session, state and any exception, unchanged to
 * the mission activity's onSessionStateChanged.
 */
package com.melvanix.bluesea.activity;

import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;

class SessionStateListener implements StatusCallback {
    final MissionActivity3 outerActivity;    // Explicit reference to outer activity

    SessionStateListener(MissionActivity3 activity) {
        outerActivity = activity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        outerActivity.onSessionStateChanged(session, state, exception);
    }
}
