/*
 * Runs after a fade ends: takes the faded image out of the layout and shows the avatar's dealer
 * icon in its place.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.ImageView;

import com.melvanix.bluesea.views.AvatarPokerView;

class AvatarFadeRunnable implements Runnable {
	final AvatarFadeListener2 listener;
	private final ImageView image;

	private final AvatarPokerView avatar;

	AvatarFadeRunnable(AvatarFadeListener2 listener, ImageView image, AvatarPokerView avatar) {this.listener = listener;this.image = image;this.avatar=avatar;}
	
	
	public void run()
    {
        // GONE rather than INVISIBLE, so the image no longer takes up space in the layout.
        image.setVisibility(View.GONE);
        avatar.dealerIcon.setVisibility(View.VISIBLE);
    }
}
