/*
 * Click listener that passes the tapped view to the activity's forgot method.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class LoginForgotPasswordListener implements View.OnClickListener
{
  final LoginActivity activity;

  
  LoginForgotPasswordListener(LoginActivity activity)
  {
	  
    this.activity = activity;
  }

  public void onClick(View v) {
    this.activity.forgot(v);
  }
}
