package com.melvanix.bluesea.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A top-up by SMS choice: its icon (by price), name and the coins it gives.
 */
public class SmsCardView extends RowView {
	public View iconView;
	public TextView nameText, xuText;

	public SmsCardView(Context context) {
		super(context);
		iconView = image(this, 40);
		LinearLayout texts = column(this);
		nameText = text(texts);
		xuText = text(texts);
	}
}
