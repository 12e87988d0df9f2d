/*
 * Routes a tap on an OtherGameAdapter row to that adapter's listener as openGame with the captured
 * position, and does nothing when no listener is set.
 */
package com.melvanix.bluesea.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final OtherGameAdapter adapter;
    private final int position;

    ItemClickListener(OtherGameAdapter adapter2, int paramInt) {
        this.adapter = adapter2;
        this.position = paramInt;
    }

    public void onClick(View paramView) {
        if (this.adapter.listener != null) {
            this.adapter.listener.openGame(this.position);
        }
    }
}
