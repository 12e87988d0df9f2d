/*
 * Click listener that only dismisses the dialog it was built with; onClick does not use the stored
 * activity.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;

class BaseDialogDismissListener implements View.OnClickListener
{
  final BaseActivity activity;

  
  private final FullScreenDialog dialog;

  
  BaseDialogDismissListener(BaseActivity activity, FullScreenDialog dialog)
  {
    this.activity = activity;
  
    this.dialog = dialog;
  }

  public void onClick(View v) {
    this.dialog.dismiss();
  }
}
