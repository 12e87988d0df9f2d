/*
 * Click listener that dismisses the FullScreenDialog it was given; onClick does not use the stored
 * activity reference.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;

class GamesDialogCloseListener2 implements View.OnClickListener
{
  final GamesActivity activity;

  private final FullScreenDialog dialog;

  
  GamesDialogCloseListener2(GamesActivity activity, FullScreenDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  public void onClick(View v)
  {
    this.dialog.dismiss();
  }
}
