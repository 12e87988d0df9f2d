package com.melvanix.bluesea.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The variants of one lobby game (e.g. full table or solo), offered in a popup of icons at the
 * tapped game tile. Tapping an icon closes the popup and tells the listener which item it was.
 */
public class SelectorGroup implements View.OnClickListener {
	final Context context;
	final List<IconItem> items = new ArrayList<IconItem>();
	TableListener tableListener;
	PopupWindow.OnDismissListener dismissListener;
	PopupWindow popup;

	public SelectorGroup(Context context) {
		this.context = context;
	}

	public void addItem(IconItem item) {
		items.add(item);
	}

	public void setTableListener(TableListener listener) {
		tableListener = listener;
	}

	public void setDismissListener(PopupWindow.OnDismissListener listener) {
		dismissListener = listener;
	}

	public void select(View anchor) {
		LinearLayout row = new LinearLayout(context);
		for (int i = 0; i < items.size(); i++) {
			ImageView icon = new ImageView(context);
			icon.setImageDrawable(items.get(i).getIcon());
			icon.setTag(Integer.valueOf(i));
			icon.setOnClickListener(this);
			row.addView(icon, new LinearLayout.LayoutParams(anchor.getWidth(), anchor.getHeight()));
		}
		popup = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setOutsideTouchable(true);
		popup.setOnDismissListener(dismissListener);
		popup.showAsDropDown(anchor, 0, -anchor.getHeight());
	}

	@Override
	public void onClick(View v) {
		int index = ((Integer) v.getTag()).intValue();
		if (popup != null)
			popup.dismiss();
		if (tableListener != null)
			tableListener.onSelected(this, index, items.get(index).getId());
	}
}
