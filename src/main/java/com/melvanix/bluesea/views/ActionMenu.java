package com.melvanix.bluesea.views;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Exit and chat buttons in the table's top right corner.
 */
public class ActionMenu extends LinearLayout {
	public Button exitButton, settingButton;

	public ActionMenu(Context context) {
		super(context);
		exitButton = new Button(context);
		exitButton.setText("Thoát");
		addView(exitButton);
		settingButton = new Button(context);
		settingButton.setText("Chat");
		addView(settingButton);
	}
}
