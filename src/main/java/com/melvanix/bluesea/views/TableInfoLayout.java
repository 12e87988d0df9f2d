package com.melvanix.bluesea.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gamebai.ongamex.R;

/**
 * Layer under the table's other views with the table's name and bet written at the top.
 */
public class TableInfoLayout extends RelativeLayout {
	public TextView tableInfoText, betText;

	public TableInfoLayout(Context context) {
		super(context);
		LinearLayout info = new LinearLayout(context);
		info.setId(R.id.table_info);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_HORIZONTAL);
		addView(info, lp);
		tableInfoText = new TextView(context);
		tableInfoText.setTextColor(Color.WHITE);
		info.addView(tableInfoText);
		betText = new TextView(context);
		betText.setTextColor(Color.WHITE);
		info.addView(betText);
	}
}
