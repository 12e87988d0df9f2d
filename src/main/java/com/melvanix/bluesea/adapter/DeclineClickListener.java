/*
 * Forwards a tap on a request row's decline button to the adapter's MissionCallback as
 * onCancelRequest, passing the row position captured at construction.
 */
package com.melvanix.bluesea.adapter;

import android.view.View;

class DeclineClickListener implements View.OnClickListener {
    final RequestAdapter adapter;
    private final int position;

    DeclineClickListener(RequestAdapter paramRequestAdapter, int paramInt) {
        this.adapter = paramRequestAdapter;
        this.position = paramInt;
    }

    public void onClick(View paramView) {
        // With no listener set, the tap is dropped.
        if (this.adapter.listener != null) {
            this.adapter.listener.onCancelRequest(this.position);
        }
    }
}
