package com.melvanix.bluesea.views;

import android.content.Context;
import android.widget.TextView;

/**
 * A label and its value on one line (chat log entries, info rows).
 */
public class MessageView extends RowView {
	TextView labelText, valueText;

	public MessageView(Context context, String label, String value) {
		super(context);
		labelText = text(this);
		valueText = text(this);
		setValues(label, value);
	}

	public void setValues(String label, String value) {
		labelText.setText(label);
		valueText.setText(value);
	}
}
