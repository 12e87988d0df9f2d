/*
 * Closes its own FullScreenDialog on any click on the attached view; the activity field is kept
 * but never read here.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;

class GamesDialogDismissListener implements View.OnClickListener
{
  final GamesActivity activity;

  
  private final FullScreenDialog dialog;

  
  GamesDialogDismissListener(GamesActivity activity, FullScreenDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }


    @Override
    public void onClick(View v) {
    	dialog.dismiss();
    }
}
