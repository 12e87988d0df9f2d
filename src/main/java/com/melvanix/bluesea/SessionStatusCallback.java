/*
 * Facebook session listener for Splash: every change is logged, an opened session triggers an
 * asynchronous request for the current user handled by UserInfoCallback, and a closed session is
 * reported to Splash.
 */
package com.melvanix.bluesea;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.melvanix.bluesea.util.Logger;

class SessionStatusCallback implements Session.StatusCallback {

	final Splash splash;

	SessionStatusCallback(Splash splash) {
		this.splash = splash;
	}

	@Override
	public void call(final Session session, SessionState state, Exception exception) {
		Logger.log(session.toString());
		if (session.isOpened()) {
			Logger.log("login facebook");

			Request.executeMeRequestAsync(session,
					new UserInfoCallback(this, session));
		} else if (session.isClosed()) {
			splash.onFacebookSessionClosed();
		}
	}

}
