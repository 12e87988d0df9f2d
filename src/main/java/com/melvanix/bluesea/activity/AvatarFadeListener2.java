/*
 * Animation listener that, once a fade finishes, swaps a temporary image for the avatar's dealer
 * icon by posting AvatarFadeRunnable; the start and repeat callbacks do nothing.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.melvanix.bluesea.views.AvatarPokerView;

class AvatarFadeListener2 implements Animation.AnimationListener {
	final GamePokerActivityBase activity;
	private final ImageView image;

	private final AvatarPokerView avatar;

	AvatarFadeListener2(GamePokerActivityBase activity, ImageView image, AvatarPokerView avatar) {this.activity = activity;this.image = image;this.avatar=avatar;}
	
	
    public void onAnimationEnd(Animation animation)
    {
        // The Handler binds to the looper of the thread running this callback, so the swap runs on
        // that thread after onAnimationEnd has returned rather than inside it.
        Handler handler = new Handler();
        handler.post(new AvatarFadeRunnable(this, image, avatar));
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
