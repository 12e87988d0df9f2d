/*
 * Handles a tap on the fourth gift image: brings it to the front, invalidates it, then hands it
 * and popupDialog to animateSelect.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class GamesSlotFourListener
  implements View.OnClickListener
{
  final GamesActivity activity;

  
  GamesSlotFourListener(GamesActivity activity)
  {
    this.activity = activity;
  }

  
  public void onClick(View v)
  {
    this.activity.ivLixi4.bringToFront();
    
    this.activity.ivLixi4.invalidate();
    
    this.activity.animateSelect(this.activity.ivLixi4, this.activity.popupDialog);
  }
}
