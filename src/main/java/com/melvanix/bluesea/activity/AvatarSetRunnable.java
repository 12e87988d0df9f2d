/*
 * UI-thread step of avatar loading: makes the seat background visible, then puts the loaded
 * drawable into the avatar view.
 */
package com.melvanix.bluesea.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.melvanix.bluesea.views.AvatarPokerView;

class AvatarSetRunnable implements Runnable {
	final AvatarLoadThread2 thread;
	private final AvatarPokerView pos1;
	private final Drawable d1;
	
	AvatarSetRunnable(AvatarLoadThread2 thread, AvatarPokerView pos1, Drawable d1) {this.thread = thread; this.pos1 =pos1;this.d1 = d1;}
	
	public void run()
    {
    	pos1.seatBackground.setVisibility(View.VISIBLE);
        pos1.setAvatarImage(d1);
    }
}
