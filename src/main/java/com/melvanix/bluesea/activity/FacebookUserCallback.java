/*
 * Second step of the chain: after the current-user request completes with a user, it issues an
 * asynchronous GET for /me/apprequests on the same session and hands the reply to
 * FacebookRequestCallback. A null user ends the chain here.
 */
package com.melvanix.bluesea.activity;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

class FacebookUserCallback implements Request.GraphUserCallback
{
  /**
   * Kept so FacebookRequestCallback can reach the activity through callback.activity.
   */
  final FacebookSessionCallback callback;

  
  private final Session session;

  
  FacebookUserCallback(FacebookSessionCallback callback, Session session)
  {
    this.callback = callback;
  
    this.session = session;
  }

  
  public void onCompleted(GraphUser user, Response response)
  {
    if (user != null) {
      new Request(this.session, "/me/apprequests", null, HttpMethod.GET, new FacebookRequestCallback(this))
        .executeAsync();
    }
  }
}
