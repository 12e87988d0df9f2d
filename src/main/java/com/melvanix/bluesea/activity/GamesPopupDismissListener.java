package com.melvanix.bluesea.activity;

import android.widget.PopupWindow;

class GamesPopupDismissListener
  implements PopupWindow.OnDismissListener
{
  final GamesActivity activity;

  
  GamesPopupDismissListener(GamesActivity activity)
  {
    this.activity = activity;
  }

  
  /**
   * 8 is View.GONE. The frame's children are removed only when a flying image exists, but the
   * frame is always hidden.
   */
  public void onDismiss()
  {
    if (this.activity.flyingImage != null) {
      this.activity.flyingImage.setVisibility(8);
      
      this.activity.quickFrame.removeAllViews();
    }
    this.activity.quickFrame.setVisibility(8);
 
  }
}
