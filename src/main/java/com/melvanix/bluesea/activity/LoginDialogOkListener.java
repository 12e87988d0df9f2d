/*
 * Dismisses its FullScreenDialog when the attached view is clicked; the LoginActivity reference is
 * stored but unused in onClick.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;

class LoginDialogOkListener implements View.OnClickListener
{
  final LoginActivity activity;

  
  private final FullScreenDialog dialog;

  
  LoginDialogOkListener(LoginActivity activity, FullScreenDialog dialog)
  {
	  
    this.activity = activity;
    this.dialog = dialog;
  }

  public void onClick(View v) {
    this.dialog.dismiss();
  }
}
