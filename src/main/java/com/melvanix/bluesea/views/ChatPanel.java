package com.melvanix.bluesea.views;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The column of small buttons in a table's top left corner, clear of the exit menu on the right:
 * the menu that opens the side bar, sound on/off and the exchange rate; the poker table's panel
 * holds only its chat and close buttons.
 */
public class ChatPanel extends LinearLayout {
	public Button menuButton, soundButton, rateButton, sendButton, closeButton;

	public ChatPanel(Context context) {
		this(context, false);
	}

	public ChatPanel(Context context, boolean poker) {
		super(context);
		setOrientation(VERTICAL);
		if (!poker) {
			menuButton = button("Menu");
			soundButton = button("Âm thanh");
			rateButton = button("Tỷ giá");
			return;
		}
		sendButton = button("Chat");
		closeButton = button("Đóng");
	}

	Button button(String label) {
		Button b = new Button(getContext());
		b.setText(label);
		addView(b);
		return b;
	}
}
