/*
 * Fetches a request sender's avatar in the background by passing the request's fb_id to
 * loadDrawable at 62 density-scaled units square. A non-null drawable goes to the handler in a
 * message whose what is the row position and whose obj is the drawable.
 */
package com.melvanix.bluesea.adapter;

import com.melvanix.bluesea.util.MiscUtils;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.object.AppRequest;

class RequestAvatarThread extends Thread {
    final RequestAdapter adapter;
    private final AppRequest request;
    private final Handler handler;
    private final int position;

    RequestAvatarThread(RequestAdapter paramRequestAdapter, AppRequest paramAppFriendRequest,
                        Handler paramHandler, int paramInt) {
        this.adapter = paramRequestAdapter;
        this.request = paramAppFriendRequest;
        this.handler = paramHandler;
        this.position = paramInt;
    }

    public void run() {
        Drawable localDrawable = MiscUtils.loadDrawable(this.request.fb_id,
                (int) MiscUtils.scaleByDensity(62.0F, this.adapter.context),
                (int) MiscUtils.scaleByDensity(62.0F, this.adapter.context));
        // loading is set once the load returns, whatever the result, and getView checks it before
        // starting another thread.
        this.request.loading = true;
        if (localDrawable != null) {
            Message localMessage = this.handler.obtainMessage(this.position,
                    localDrawable);
            this.handler.sendMessage(localMessage);
        }
    }
}
