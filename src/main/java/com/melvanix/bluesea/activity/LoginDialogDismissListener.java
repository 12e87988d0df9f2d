/*
 * Closes its own FullScreenDialog on any click on the attached view; the activity field is kept
 * but not read here.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;

class LoginDialogDismissListener
  implements View.OnClickListener
{
  final LoginActivity activity;

  
  private final FullScreenDialog dialog;

  
  LoginDialogDismissListener(LoginActivity activity, FullScreenDialog dialog)
  {
    this.activity = activity;
  
    this.dialog = dialog;
  }

  public void onClick(View v) {
    this.dialog.dismiss();
  }
}
