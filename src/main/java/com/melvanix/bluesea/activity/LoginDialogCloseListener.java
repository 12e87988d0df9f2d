/*
 * Click listener that dismisses the FullScreenDialog it was given; the stored LoginActivity is not
 * used by onClick.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;

class LoginDialogCloseListener implements View.OnClickListener
{
  final LoginActivity activity;

  
  private final FullScreenDialog dialog;

  
  LoginDialogCloseListener(LoginActivity activity, FullScreenDialog dialog)
  {
	
  
    this.activity = activity;
    this.dialog = dialog;
  }

  public void onClick(View v) {
    this.dialog.dismiss();
  }
}
