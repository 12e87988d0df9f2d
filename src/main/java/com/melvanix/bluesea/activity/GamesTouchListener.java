/*
 * Touch listener that closes the game menu when it is showing and consumes that touch; when the
 * menu is hidden it returns false, so the touch goes on to the view.
 */
package com.melvanix.bluesea.activity;

import android.view.MotionEvent;
import android.view.View;

class GamesTouchListener implements View.OnTouchListener
{
  final GamesActivity activity;

  
  GamesTouchListener(GamesActivity activity)
  {
  
    this.activity = activity;
  }

  public boolean onTouch(View v, MotionEvent event) {
    if (this.activity.gameMenu.isShowing()) {
      this.activity.gameMenu.setShowing(false);
      return true;
    }
    return false;
  }
}
