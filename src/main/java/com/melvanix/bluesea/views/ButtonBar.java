package com.melvanix.bluesea.views;

import android.content.Context;
import android.widget.Button;

/**
 * The table's side menu, opened from the chat panel's menu button. The table gives the buttons
 * their ids; the poker table's bar holds its own five buttons, the other tables' bar their four.
 */
public class ButtonBar extends FadePanel {
	public Button backButton, chatButton, leaveButton, stickerButton;
	public Button btnSit, btnRule, btnInvite, btnChat, btnSkip;

	public ButtonBar(Context context) {
		this(context, false);
	}

	public ButtonBar(Context context, boolean poker) {
		super(context, ALIGN_PARENT_LEFT);
		if (!poker) {
			backButton = add(button("Quay lại"));
			chatButton = add(button("Góp ý"));
			leaveButton = add(button("Rời bàn"));
			stickerButton = add(button("Luật chơi"));
			return;
		}
		btnSit = add(button("Quay lại"));
		btnRule = add(button("Góp ý"));
		btnInvite = add(button("Rời bàn"));
		btnChat = add(button("Cài đặt"));
		btnSkip = add(button("Đứng dậy"));
	}
}
