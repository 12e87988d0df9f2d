package com.melvanix.bluesea.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvanix.bluesea.model.PlayerInfo;
import com.melvanix.bluesea.views.PlayerView2;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows PlayerInfo name and value pairs as PlayerView2 rows, reusing offered views.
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
        // A new view is built only when none is offered, and a recycled PlayerView2 is rebound
        // instead. With no view and a null item, null is returned.
        if (paramView == null) {
            if (localPlayerInfo != null) {
                paramView = new PlayerView2(this.context, localPlayerInfo.name,
                        localPlayerInfo.value);
            }
        } else if ((paramView instanceof PlayerView2)) {
            ((PlayerView2) paramView).bind(localPlayerInfo.name, localPlayerInfo.value);
        }
        return paramView;
    }
}
