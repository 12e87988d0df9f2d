/*
 * Lists AppRequest entries as AppRequestView rows showing a name, a message, a checkbox and an
 * avatar. The accept and decline buttons report the row position to the MissionCallback set
 * through setListener. The checkbox writes its state back to the request through
 * RequestCheckListener. When a request has no avatar and is not marked loading, a
 * RequestAvatarThread fetches one and a RequestAvatarHandler stores it on the request and
 * refreshes the list, so the next getView draws the bitmap.
 */
package com.melvanix.bluesea.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.activity.callback.MissionCallback;
import com.melvanix.bluesea.object.AppRequest;
import com.melvanix.bluesea.views.AppRequestView;

import java.util.List;

public class RequestAdapter extends BaseAdapter {
    Context context;
    /**
     * listener may stay null, and the accept and decline listeners check it before each call.
     */
    MissionCallback listener;
    public List<AppRequest> requests;

    public RequestAdapter(Context paramContext) {
        this.context = paramContext;
    }

    public void setListener(MissionCallback paramListener) {
        this.listener = paramListener;
    }

    /**
     * The list is kept by reference, and the avatar handler later indexes into it by position.
     */
    public void setRequests(List<AppRequest> requests2) {
        this.requests = requests2;
    }

    public int getCount() {
        return this.requests == null ? 0 : this.requests.size();
    }

    public Object getItem(int paramInt) {
        return null;
    }

    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // A new handler is made per call, bound to the thread running getView.
        RequestAvatarHandler localRequestAvatarHandler = new RequestAvatarHandler(this);
        AppRequest localAppFriendRequest = (AppRequest) this.requests.get(paramInt);
        if (localAppFriendRequest != null) {
            // A new row is built on every call, and the offered view is returned only when the
            // request at this position is null.
            paramView = new AppRequestView(this.context, localAppFriendRequest);
            ((AppRequestView) paramView).acceptButton.setOnClickListener(new AcceptClickListener(this, paramInt));
            ((AppRequestView) paramView).declineButton.setOnClickListener(new DeclineClickListener(this, paramInt));
            LinearLayout viewLinear = ((AppRequestView) paramView).container;
            TextView nameText = ((AppRequestView) paramView).nameText;
            TextView messageText = ((AppRequestView) paramView).messageText;
            nameText.setText(localAppFriendRequest.name);
            messageText.setText(localAppFriendRequest.message);
            CheckBox checkBox = ((AppRequestView) paramView).checkBox;
            // The checked state is restored before the listener is attached, so restoring it does
            // not fire RequestCheckListener.
            checkBox.setChecked(localAppFriendRequest.checked);
            checkBox.setOnCheckedChangeListener(new RequestCheckListener(this, localAppFriendRequest));
            ImageView imageAvatar = ((AppRequestView) paramView).avatarImage;
            if (localAppFriendRequest.getAvatar() != null) {
                Bitmap localBitmap = MoneyFormatter.drawableToBitmap(localAppFriendRequest.getAvatar());
                imageAvatar.setImageBitmap(localBitmap);
            } else if (!localAppFriendRequest.loading) {
                new RequestAvatarThread(this, localAppFriendRequest, localRequestAvatarHandler, paramInt).start();
            }
        }
        return paramView;
    }
}
