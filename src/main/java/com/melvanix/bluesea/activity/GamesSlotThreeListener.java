/*
 * Handles a tap on the third gift image: moves it to the front, redraws it, then calls
 * animateSelect with it and the activity's popupDialog.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class GamesSlotThreeListener
  implements View.OnClickListener
{
  final GamesActivity activity;

  
  GamesSlotThreeListener(GamesActivity activity)
  {
    this.activity = activity;
  }

  
  public void onClick(View v)
  {
    this.activity.ivLixi3.bringToFront();
    
    this.activity.ivLixi3.invalidate();
 
    this.activity.animateSelect(this.activity.ivLixi3, this.activity.popupDialog);
  }
}
