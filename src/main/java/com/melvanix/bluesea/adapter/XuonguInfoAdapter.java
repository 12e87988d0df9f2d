/*
 * Shows the names of CountedSlot entries in rows inflated from the xuongu_info layout, using a
 * view holder. A new row stores an XuonguInfoViewHolder in its tag, and a recycled row reads that
 * holder back instead of calling findViewById again.
 */
package com.melvanix.bluesea.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.model.CountedSlot;

import java.util.ArrayList;
import java.util.List;

public class XuonguInfoAdapter extends ArrayAdapter<CountedSlot> {
	public Context context;
	public List<CountedSlot> items;

	public XuonguInfoAdapter(Context paramContext, int paramInt,
			List<CountedSlot> paramObjects) {
		super(paramContext, paramInt, paramObjects);
		this.context = paramContext;
		// items is a new list filled with the given entries, and getView reads rows from it rather
		// than from the superclass's list.
		this.items = new ArrayList<CountedSlot>();
		this.items.addAll(paramObjects);
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		Log.v("ConvertView", String.valueOf(paramInt));
		XuonguInfoViewHolder localXuonguInfoViewHolder;
		if (paramView == null) {
			paramView = ((LayoutInflater) getContext().getSystemService(
					"layout_inflater")).inflate(R.layout.xuongu_info, null);
			localXuonguInfoViewHolder = new XuonguInfoViewHolder(this);
			localXuonguInfoViewHolder.nameView = ((TextView) paramView
					.findViewById(R.id.name));
			paramView.setTag(localXuonguInfoViewHolder);
		} else {
			localXuonguInfoViewHolder = (XuonguInfoViewHolder) paramView
					.getTag();
		}
		CountedSlot localCountedSlot = (CountedSlot) this.items
				.get(paramInt);
		localXuonguInfoViewHolder.nameView.setText(localCountedSlot
				.getName());
		// The name view's tag carries the CountedSlot it shows, so code holding the view can get
		// back to the entry.
		localXuonguInfoViewHolder.nameView.setTag(localCountedSlot);

		return paramView;
	}
}
