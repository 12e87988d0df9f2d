/*
 * Handles a tap on the fifth gift image: raises it above its siblings, redraws it, then starts the
 * activity's selection animation for it inside popupDialog.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

class GamesSlotFiveListener
  implements View.OnClickListener
{
  final GamesActivity activity;

  
  GamesSlotFiveListener(GamesActivity activity)
  {
    this.activity = activity;
  }

  
  public void onClick(View v)
  {
    this.activity.ivLixi5.bringToFront();
    
    this.activity.ivLixi5.invalidate();
    
    this.activity.animateSelect(this.activity.ivLixi5, this.activity.popupDialog);
  }
}
