/*
 * Handles a tap on the first gift image: raises it, redraws it, then starts the activity's
 * selection animation for it within popupDialog.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class GamesSlotOneListener implements View.OnClickListener
{
  final GamesActivity activity;

  
  GamesSlotOneListener(GamesActivity activity)
  {
  
    this.activity = activity;
  }

  public void onClick(View v) {
    this.activity.ivLixi1.bringToFront();
    this.activity.ivLixi1.invalidate();
    
    this.activity.animateSelect(this.activity.ivLixi1, this.activity.popupDialog);
  }
}
