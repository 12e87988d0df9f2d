/*
 * Waits for one seat animation in a GamePokerActivity5 batch to end. It then posts a
 * PokerCardRemover5 carrying the animated view, the player, its index and the batch list, so the
 * remover can tell whether this is the last animation.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.view.animation.Animation;

import com.melvanix.bluesea.gambling.PokerPlayer;
import com.melvanix.bluesea.views.AvatarPokerView;

import java.util.List;

class PokerAnimationEndListener5 implements Animation.AnimationListener {
    private final AvatarPokerView view;
    private final PokerPlayer player;
    private final int index;
    private final List items;
    final GamePokerActivity5 activity;

    PokerAnimationEndListener5(GamePokerActivity5 activity, AvatarPokerView view, PokerPlayer player, int index, List list) {
        this.activity = activity;
        this.view = view;
        this.player = player;
        this.index = index;
        this.items = list;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting through a new Handler on the current thread runs the cleanup after this callback
        // returns.
        new Handler().post(new PokerCardRemover5(this, this.view, this.player, this.index, this.items));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
