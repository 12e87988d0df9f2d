/*
 * Session status callback that starts the chain: once the session is open, it asks for the current
 * user asynchronously and passes itself and the session to FacebookUserCallback, which then
 * queries app requests. A session in any other state leads to no request.
 */
package com.melvanix.bluesea.activity;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.melvanix.bluesea.util.Logger;

class FacebookSessionCallback
  implements Session.StatusCallback
{
  final GamesActivity activity;

  
  FacebookSessionCallback(GamesActivity activity)
  {
    this.activity = activity;
  }

  
  public void call(Session session, SessionState state, Exception exception)
  {
    // Logs every status change, open or not.
    Logger.log(session.toString());
    if (session.isOpened()) {
      Request.executeMeRequestAsync(session, new FacebookUserCallback(this, session));
    }
    else
      session.isClosed();
  }
}
