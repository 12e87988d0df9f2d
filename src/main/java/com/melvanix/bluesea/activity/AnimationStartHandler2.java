/*
 * Handler that, on a message whose what code is 1, starts the stored animation set on the stored
 * image and attaches a listener that hides the image and forwards the view once the set ends;
 * every other code is ignored.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

class AnimationStartHandler2 extends Handler {

	private final ImageView imageView;
	private final AnimationSet animationSet;
	private final View view;
	final GameXocdiaActivity activity;
	
    AnimationStartHandler2(GameXocdiaActivity activity, ImageView imageView, AnimationSet animationSet, View v){
    	this.activity = activity;
    	this.imageView = imageView;
    	this.animationSet = animationSet;
    	this.view = v;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 1:
                imageView.startAnimation(animationSet);
                // Each code-1 message attaches a fresh listener, replacing any earlier one on the
                // same set.
                animationSet.setAnimationListener(new AnimationEndHideListener(this, imageView, view));
                break;
        }
    }
}
