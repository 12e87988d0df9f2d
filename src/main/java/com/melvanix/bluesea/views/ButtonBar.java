package com.melvanix.bluesea.views;

import android.content.Context;
import android.widget.Button;

/**
 * The table's side menu, opened from the chat panel's menu button. The table gives the buttons
 * their ids; the poker table shows its skip button itself.
 */
public class ButtonBar extends FadePanel {
	public Button backButton, chatButton, leaveButton, stickerButton;
	public Button btnSit, btnRule, btnInvite, btnChat, btnSkip;

	public ButtonBar(Context context) {
		super(context, ALIGN_PARENT_LEFT);
		backButton = add(button("Quay lại"));
		chatButton = add(button("Chat"));
		leaveButton = add(button("Rời bàn"));
		stickerButton = add(button("Sticker"));
		btnSit = add(button("Ngồi"));
		btnRule = add(button("Luật"));
		btnInvite = add(button("Mời"));
		btnChat = add(button("Chat"));
		btnSkip = add(button("Bỏ qua"));
		btnSkip.setVisibility(GONE);
	}
}
