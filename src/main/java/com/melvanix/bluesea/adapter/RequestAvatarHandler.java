/*
 * Takes avatar drawables from RequestAvatarThread on the thread this handler was created on. It
 * stores each one on the AppRequest at the position in what, then calls notifyDataSetChanged so
 * getView redraws with the bitmap.
 */
package com.melvanix.bluesea.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.melvanix.bluesea.object.AppRequest;

class RequestAvatarHandler extends Handler {
    final RequestAdapter adapter;

    RequestAvatarHandler(RequestAdapter paramRequestAdapter) {
        this.adapter = paramRequestAdapter;
    }

    public void handleMessage(Message paramMessage) {

        int i = paramMessage.what;
        Drawable localDrawable = (Drawable) paramMessage.obj;
        // Messages that arrive while the list is empty are ignored.
        if (this.adapter.requests.size() != 0) {
            ((AppRequest) this.adapter.requests.get(i)).setAvatar(localDrawable);
            this.adapter.notifyDataSetChanged();
        }
        super.handleMessage(paramMessage);
    }
}
