/*
 * Finishes one animation of a seat batch in GamePokerActivity9. It clears queueEvents, restarts
 * polling, hides the animated view and redraws the player's seat from the PokerPlayer fields. When
 * the batch's last index arrives, it also removes every seatAvatars view from tableRoot.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import com.melvanix.bluesea.gambling.PokerPlayer;
import com.melvanix.bluesea.views.AvatarPokerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Same steps as PokerCardRemover5.
 */
class PokerCardRemover9 implements Runnable {
    private final AvatarPokerView view;
    private final PokerPlayer player;
    private final int index;
    private final List items;
    final PokerAnimationEndListener9 listener;

    PokerCardRemover9(PokerAnimationEndListener9 listener, AvatarPokerView view, PokerPlayer player, int index, List list) {
        this.listener = listener;
        this.view = view;
        this.player = player;
        this.index = index;
        this.items = list;
    }

    @Override
    public void run() {
        // Every animation in the batch resets queueEvents and calls startPolling, not only the
        // last one.
        this.listener.activity.queueEvents = false;
        this.listener.activity.startPolling();
        // The animated view no longer takes layout space.
        this.view.setVisibility(View.GONE);
        this.listener.activity.updatePokerPlayer(this.player.displaySeat, this.player.displayName, this.player.money, this.player.isActive, this.player.isMuted, this.player.isFolded, this.player, this.player.actionState, this.player.smallBlind, this.player.bigBlind, this.player.bet, this.player.cards);
        // The last animation of the batch clears the temporary avatars
        if (this.index == this.items.size() - 1) {
            for (int i = 0; i < this.listener.activity.seatAvatars.size(); i++) {
                this.listener.activity.tableRoot.removeView(this.listener.activity.seatAvatars.get(i));
            }
            // The list is replaced rather than cleared, so a reference held elsewhere keeps the
            // removed views.
            this.listener.activity.seatAvatars = new ArrayList<>();
        }
    }
}
