package com.melvanix.bluesea.activity;

import android.widget.PopupWindow;
import android.view.View;

class GamesPopupDismissListener
  implements PopupWindow.OnDismissListener
{
  final GamesActivity activity;

  
  GamesPopupDismissListener(GamesActivity activity)
  {
    this.activity = activity;
  }

  
  /**
   * The frame's children are removed only when a flying image exists, but the
   * frame is always hidden.
   */
  public void onDismiss()
  {
    if (this.activity.flyingImage != null) {
      this.activity.flyingImage.setVisibility(View.GONE);
      
      this.activity.quickFrame.removeAllViews();
    }
    this.activity.quickFrame.setVisibility(View.GONE);
 
  }
}
