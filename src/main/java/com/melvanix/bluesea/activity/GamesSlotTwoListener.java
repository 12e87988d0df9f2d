/*
 * Handles a tap on the second gift image: brings it forward, redraws it, then starts its selection
 * animation through animateSelect in popupDialog.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class GamesSlotTwoListener
  implements View.OnClickListener
{
  final GamesActivity activity;

  
  GamesSlotTwoListener(GamesActivity activity)
  {
    this.activity = activity;
  }

  
  public void onClick(View v)
  {
    this.activity.ivLixi2.bringToFront();
    
    this.activity.ivLixi2.invalidate();
  
    this.activity.animateSelect(this.activity.ivLixi2, this.activity.popupDialog);
  }
}
