/*
 * Shows notification titles as rows inflated from view_notify1 in white text, with a new-entry
 * marker on the leading rows.
 */
package com.melvanix.bluesea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;

import java.util.List;

public class NotifyAdapter extends BaseAdapter {

	List<NotifyItem> items;
	Context context;

	/**
	 * Leaves items and context null; getCount and getView need both, so nothing can be shown until
	 * they are set.
	 */
	public NotifyAdapter() {
	}

	public NotifyAdapter(Context context, List<NotifyItem> items) {
		this.items = items;
		this.context = context;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {

		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		NotifyItem item = items.get(arg0);
		LayoutInflater vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call; convert views are not reused.
		View v = LayoutInflater.from(this.context).inflate(
				R.layout.view_notify1, null);
		ImageView img_new = (ImageView) v.findViewById(R.id.im_new);
		// The first entries are the new notifications and get the "new" marker.
		if (arg0 < GameClient.state.notifyTitles.size()) {
			img_new.setVisibility(View.VISIBLE);
		} else {
			img_new.setVisibility(View.GONE);
		}

		TextView tv = (TextView) v.findViewById(R.id.tv_title);
		// -1 is the ARGB int 0xFFFFFFFF, opaque white.
		tv.setTextColor(-1);
		tv.setText(item.getTitle());
		return v;
	}

}
