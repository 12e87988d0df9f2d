/*
 * After the gift's opening animator ends, it swaps in the opening frame animation and starts it.
 * After 1200 ms it runs GiftOpenDelayRunnable, which shows the opened image, notifies the server
 * and records the slot. Other animator events are ignored.
 */
package com.melvanix.bluesea.activity;

import android.animation.Animator;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.gamebai.ongamex.R;

class GiftOpenAnimListener implements Animator.AnimatorListener
{
  final GamesActivity activity;

  
  private final ImageView gift;

  
  GiftOpenAnimListener(GamesActivity activity, ImageView gift)
  {
    this.activity = activity;
    this.gift = gift;
  }

  public void onAnimationCancel(Animator animation) {
  }

  public void onAnimationEnd(Animator animation) {
    this.gift.setBackgroundResource(R.drawable.gift_anim);
    ((AnimationDrawable)this.gift.getBackground()).start();
    this.gift.postDelayed(new GiftOpenDelayRunnable(this, this.gift), 1200L);
  }

  public void onAnimationRepeat(Animator animation)
  {
  }

  public void onAnimationStart(Animator animation) {
  }
}
