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
    // Raise slot 1 above its sibling views so its selection animation is drawn over the other
    // slots.
    this.activity.giftSlot1.bringToFront();
    this.activity.giftSlot1.invalidate();
    
    this.activity.animateSelect(this.activity.giftSlot1, this.activity.giftDialog);
  }
}
