package com.melvanix.bluesea.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gamebai.ongamex.R;

/**
 * Layer under the table's other views with the table's name and bet written at the top right,
 * below the exit menu.
 */
public class TableInfoLayout extends RelativeLayout {
	public TextView tableInfoText, betText;

	public TableInfoLayout(Context context) {
		super(context);
		LinearLayout info = new LinearLayout(context);
		info.setId(R.id.table_info);
		// the bet on its own line under the table's name, so a long title does not run onto the chat panel
		info.setOrientation(LinearLayout.VERTICAL);
		info.setGravity(Gravity.RIGHT);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// right under the exit menu, clear of the chat panel's column on the left
		float density = context.getResources().getDisplayMetrics().density;
		lp.addRule(ALIGN_PARENT_RIGHT);
		lp.topMargin = (int) (48 * density);
		lp.leftMargin = (int) (100 * density);
		addView(info, lp);
		tableInfoText = new TextView(context);
		tableInfoText.setTextColor(Color.WHITE);
		info.addView(tableInfoText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		betText = new TextView(context);
		betText.setTextColor(Color.WHITE);
		info.addView(betText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
}
