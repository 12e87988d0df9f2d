package com.melvanix.bluesea.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Chan: the dialog in which the winner calls the hand (xuong u): a message, a grid of the
 * winning combinations to pick from, confirm and cancel.
 */
public class XuongUPanel extends FadePanel {
	public TextView messageView;
	public GridView gridView;
	public Button confirmButton, cancelButton;

	public XuongUPanel(Context context) {
		super(context, CENTER_IN_PARENT);
		panel.setBackgroundColor(0xC0000000);
		messageView = add(new TextView(context));
		messageView.setTextColor(Color.WHITE);
		gridView = add(new GridView(context));
		gridView.setNumColumns(3);
		LinearLayout buttons = add(new LinearLayout(context));
		confirmButton = new Button(context);
		confirmButton.setText("Xướng");
		buttons.addView(confirmButton);
		cancelButton = new Button(context);
		cancelButton.setText("Xóa");
		buttons.addView(cancelButton);
	}
}
