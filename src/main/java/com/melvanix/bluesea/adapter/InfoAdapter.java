package com.melvanix.bluesea.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvanix.bluesea.model.PlayerInfo;
import com.melvanix.bluesea.views.MessageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows PlayerInfo name and value pairs as MessageView rows, reusing offered views.
 */
public class InfoAdapter extends BaseAdapter {
    Context context;
    public List<PlayerInfo> items = new ArrayList<PlayerInfo>();

    public InfoAdapter(Context paramContext) {
        this.context = paramContext;
    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public Object getItem(int paramInt) {
        return null;
    }

    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        PlayerInfo localPlayerInfo = (PlayerInfo) this.items.get(paramInt);
        // A new view is built only when none is offered, and a recycled MessageView is rebound
        // instead. With no view and a null item, null is returned.
        if (paramView == null) {
            if (localPlayerInfo != null) {
                paramView = new MessageView(this.context, localPlayerInfo.name,
                        localPlayerInfo.status + "");
            }
        } else if ((paramView instanceof MessageView)) {
            ((MessageView) paramView).setValues(localPlayerInfo.name, localPlayerInfo.status + "");
        }
        return paramView;
    }
}
