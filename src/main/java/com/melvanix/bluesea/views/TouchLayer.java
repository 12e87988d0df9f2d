package com.melvanix.bluesea.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Help layer over the whole table, opened and closed by the table's help button. The poker table
 * dims the table under it.
 */
public class TouchLayer extends FadePanel {
	TextView helpText;

	public TouchLayer(Context context, boolean dim) {
		super(context, CENTER_IN_PARENT);
		helpText = add(new TextView(context));
		helpText.setTextColor(Color.WHITE);
		helpText.setText("Chạm vào bài để chọn, chạm lần nữa để bỏ chọn.");
		if (dim)
			panel.setBackgroundColor(0x80000000);
	}
}
