/*
 * Keeps an AppRequest's checked field in step with its row checkbox, so the state survives the row
 * being rebuilt, because getView restores the checkbox from that field. Each change is also
 * printed to standard output.
 */
package com.melvanix.bluesea.adapter;

import android.widget.CompoundButton;

import com.melvanix.bluesea.object.AppRequest;

class RequestCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RequestAdapter adapter;
    private final AppRequest request;

    RequestCheckListener(RequestAdapter paramRequestAdapter, AppRequest paramAppFriendRequest) {
        this.adapter = paramRequestAdapter;
        this.request = paramAppFriendRequest;
    }

    public void onCheckedChanged(CompoundButton paramCompoundButton,
                                 boolean paramBoolean) {
        this.request.checked = paramBoolean;
        System.out.println("setOnCheckedChangeListener =" + paramBoolean);
    }
}
