package com.melvanix.bluesea.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

/**
 * A message shown in the middle of the table with a close button.
 */
public class MessagePanel extends FadePanel {
	public TextView messageText;
	public Button closeButton;

	public MessagePanel(Context context) {
		super(context, CENTER_IN_PARENT);
		panel.setBackgroundColor(0xC0000000);
		messageText = add(new TextView(context));
		messageText.setTextColor(Color.WHITE);
		closeButton = add(button("Đóng"));
	}
}
