/*
 * Items are collected with addItem and listeners set before select builds a new popup row from
 * them; onClick dismisses that popup and reports the tapped item's position and id.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gamebai.ongamex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The variants of one lobby game (e.g. full table or solo), offered in a popup of icons, each
 * with its word, at the tapped game tile. Tapping an icon closes the popup and tells the
 * listener which item it was.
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
		// Each item's getId indexes this string array, so it must be within its bounds.
		String[] words = context.getResources().getStringArray(R.array.game_variants);
		for (int i = 0; i < items.size(); i++) {
			TextView icon = new TextView(context);
			icon.setBackgroundDrawable(items.get(i).getIcon());
			icon.setText(words[items.get(i).getId()]);
			// Text is white while pressed and black otherwise.
			icon.setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_pressed }, {} },
					new int[] { Color.WHITE, Color.BLACK }));
			icon.setTextSize(10);
			icon.setGravity(Gravity.CENTER);
			// The tag keeps the item's position in items, which onClick reads back.
			icon.setTag(Integer.valueOf(i));
			icon.setOnClickListener(this);
			// Each icon takes the anchor tile's own width and height.
			row.addView(icon, new LinearLayout.LayoutParams(anchor.getWidth(), anchor.getHeight()));
		}
		popup = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setOutsideTouchable(true);
		// The dismiss listener is read here, so setDismissListener after select does not reach a
		// popup already shown.
		popup.setOnDismissListener(dismissListener);
		// Offsetting by minus the anchor's height lays the popup's top edge on the anchor's top
		// instead of below it.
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
