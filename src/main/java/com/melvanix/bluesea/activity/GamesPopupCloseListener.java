/*
 * Click listener that dismisses the activity's popupDialog, read at click time.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class GamesPopupCloseListener implements View.OnClickListener
{
  final GamesActivity activity;

  
  GamesPopupCloseListener(GamesActivity activity)
  {
  
    this.activity = activity;
  }

  public void onClick(View v) {
    this.activity.popupDialog.dismiss();
  }
}
