/*
 * Lists GameItem players as PlayerView rows built fresh on every call, each showing the player's
 * icon or the ava_mini placeholder. A player with a label, no icon and not yet selected is marked
 * selected, and a PlayerImageLoader fetches its icon, which a PlayerHandler then sets by position
 * before refreshing.
 */
package com.melvanix.bluesea.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.model.GameItem;
import com.melvanix.bluesea.views.PlayerView;

import java.util.List;

public class PlayerAdapter extends BaseAdapter {
	Context context;
	public List<GameItem> items;

	public PlayerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View v = arg1;
		final PlayerHandler handler = new PlayerHandler(this);
		GameItem data = items.get(arg0);
		if (data != null) {
			v = new PlayerView(context, data);
			ImageView imageView = ((PlayerView) v).avatarImage;

			if (data.getIcon() != null) {
				imageView.setImageDrawable(data.getIcon());

			} else {
				imageView.setImageResource(R.drawable.ava_mini);

			}
			if (data.label != null && !data.isSelected()
					&& data.getIcon() == null) {
				// Selected is set before the thread starts, so a row rebuilt during the load does
				// not start another loader.
				data.setSelected(true);
				new PlayerImageLoader(this, data, handler, arg0).start();
			} else if (items.get(arg0).getIcon() != null) {
				imageView.setImageDrawable(items.get(arg0).getIcon());
			}

		}
		return v;
	}

}
