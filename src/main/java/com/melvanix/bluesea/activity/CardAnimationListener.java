/*
 * When the first card animation ends, hands over to a second sprite. The first SpriteAnimationView
 * is stopped and removed from the activity, then the second starts from the sprite position in
 * cardViews[1], playing a frame count chosen by index.
 */
package com.melvanix.bluesea.activity;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.melvanix.bluesea.views.IntPair;
import com.melvanix.bluesea.views.SpriteAnimationView;

class CardAnimationListener implements AnimationListener {

	final BaseGameActivity activity;
	private final int index;
	private final IntPair[] cardViews;
	private final SpriteAnimationView cardView1, cardView2;
	
	CardAnimationListener (BaseGameActivity activity, int index, SpriteAnimationView cardView1, SpriteAnimationView cardView2, IntPair[] cardViews) {
		this.activity = activity;
		this.index = index;
		this.cardView1 = cardView1;
		this.cardView2 = cardView2;
		this.cardViews = cardViews;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
        int frames;
        // Index 5 or 8 plays 3 frames, index 2 or 3 plays 2, and any other index plays 1; for
        // example index 8 gives frames = 3.
        switch (this.index) {
        case 5:
        case 8:
        	frames = 3;
        	break;
        case 3:
        case 2:
        	frames = 2;
        	break;
        default:
        	frames = 1;
        }
        cardView1.stopAnimation();
        activity.removeCardView(cardView1);
        cardView2.setFrameSize(120, 150, 100);
        // Only the second IntPair of cardViews is read; its first and second values become the
        // start arguments.
        cardView2.startAnimation(cardViews[1].first, cardViews[1].second, frames);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
