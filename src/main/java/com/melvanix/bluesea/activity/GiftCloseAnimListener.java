/*
 * Runs after the gift's closing animator ends. It sets the closing frame animation as the image's
 * background and starts it. After 1000 ms, GiftCloseDelayRunnable restores the image and allows
 * the next animation. Other animator events are ignored.
 */
package com.melvanix.bluesea.activity;

import android.animation.Animator;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.gamebai.ongamex.R;

class GiftCloseAnimListener
  implements Animator.AnimatorListener
{
  final GamesActivity activity;

  
  private final ImageView gift;

  
  GiftCloseAnimListener(GamesActivity activity, ImageView gift)
  {
    this.activity = activity;
    this.gift = gift;
  }

  public void onAnimationCancel(Animator animation) {
  }

  public void onAnimationEnd(Animator animation) {
    this.gift.setBackgroundResource(R.drawable.gift_anim_close);
    ((AnimationDrawable)this.gift.getBackground()).start();
    this.gift.postDelayed(new GiftCloseDelayRunnable(this, this.gift) ,1000L);
  }

  public void onAnimationRepeat(Animator animation) {
  }

  public void onAnimationStart(Animator animation) {
  }
}
