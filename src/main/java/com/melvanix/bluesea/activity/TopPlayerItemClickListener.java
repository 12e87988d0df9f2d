package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melvanix.bluesea.model.Item;

class TopPlayerItemClickListener implements AdapterView.OnItemClickListener {
    final TopPlayerActivity activity;
    
    TopPlayerItemClickListener(TopPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes playerAdapter.players directly, so that list must keep the same order as
        // the adapter's rows.
        Item player = this.activity.playerAdapter.players.get(position);
        this.activity.showPlayerDialog(player.isHidden(), player.summary, player.getContent(), player.getPriority(), player.displayText, player.level, player.sortOrder);
    }
}
