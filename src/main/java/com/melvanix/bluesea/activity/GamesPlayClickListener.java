/*
 * Closes its own dialog, then takes one of two paths. When lixiCount is zero or less, it also
 * closes the activity's popupDialog. Otherwise it replays the reset animation on the gift image in
 * selectedSlot.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;

class GamesPlayClickListener implements View.OnClickListener
{
  final GamesActivity activity;

  
  private final FullScreenDialog dialog;

  
  GamesPlayClickListener(GamesActivity activity, FullScreenDialog dialog)
  {
    this.activity = activity;
  
    this.dialog = dialog;
  }

  public void onClick(View v) {
    this.dialog.dismiss();
    // A count of zero or below closes the popup instead of resetting a gift image.
    if (this.activity.lixiCount <= 0L) {
      this.activity.popupDialog.dismiss();
    } else
      switch (this.activity.selectedSlot) {
      case 1:
        this.activity.animateReset(this.activity.ivLixi1);
        break;
      case 2:
        this.activity.animateReset(this.activity.ivLixi2);
        break;
      case 3:
        this.activity.animateReset(this.activity.ivLixi3);
        break;
      case 4:
        this.activity.animateReset(this.activity.ivLixi4);
        break;
      case 5:
        this.activity.animateReset(this.activity.ivLixi5);
    }
  }
}
