/*
 * Last step of the Facebook chain. It receives the reply to the app-request query, hands its JSON
 * text to the activity's parseRequests, and shows the size of the resulting requests list in the
 * gift counter badge. The callback.callback.activity path walks back through FacebookUserCallback
 * and FacebookSessionCallback to the owning GamesActivity.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import com.facebook.Request;
import com.facebook.Response;

class FacebookRequestCallback implements Request.Callback
{
  final FacebookUserCallback callback;

  
  FacebookRequestCallback(FacebookUserCallback callback)
  {
    this.callback = callback;
  }

  
  public void onCompleted(Response response)
  {
    // With no response or no graph object, parsing is skipped and the list the activity already
    // holds is used.
    if ((response != null) && (response.getGraphObject() != null)) {
      this.callback.callback.activity.parseRequests(response.getGraphObject().getInnerJSONObject().toString());
    }

    if (this.callback.callback.activity.requests != null)
      System.out.println("------num reg =" + this.callback.callback.activity.requests.size());
    if (this.callback.callback.activity.requests.size() > 0) {
      // The badge appears only for a non-empty list.
      this.callback.callback.activity.tvGiftCount.setVisibility(View.VISIBLE);
    
      // The badge text is the plain count, e.g. "3" for three requests.
      this.callback.callback.activity.tvGiftCount.setText(new StringBuilder().append(this.callback.callback.activity.requests.size()).toString());
    }
  }
}
