/*
 * On a message with what 1, starts an animation set on an image view and attaches an
 * AnimationEndListener that carries the same image and view; other message codes are ignored.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

class AnimationStartHandler extends Handler {
	
	private final ImageView imageView;
	private final AnimationSet animationSet;
	private final View view;
	final GameBacayCuopChuongActivity activity;

	AnimationStartHandler(GameBacayCuopChuongActivity activity, ImageView imageView, AnimationSet animationSet, View view) {
		this.activity = activity;
		this.imageView = imageView;
		this.animationSet = animationSet;
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			imageView.startAnimation(animationSet);
			// The listener is set right after starting, but the end callback comes on a later
			// frame, so it still reaches this listener.
			animationSet.setAnimationListener(new AnimationEndListener(this, imageView, view));
		}
	}
}
