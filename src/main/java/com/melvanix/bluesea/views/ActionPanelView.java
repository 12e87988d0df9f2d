package com.melvanix.bluesea.views;

import android.content.Context;
import android.widget.Button;

/**
 * Action bar of the Ba cay tables. The table gives the buttons their ids (100, 101, 106, 107,
 * 109 to 112, or its own); state 4 is the owner's start, 5 the player's turn.
 */
public class ActionPanelView extends SlotActionBar {
	public Button startButton, leaveButton, sitOutButton, resetButton, showCardsButton, stickerButton, raiseButton,
			setBlindButton;

	static final int[] SLOTS = { 100, 101, 106, 107, 109, 110, 111, 112 };
	static final String[] LABELS = { "Bắt đầu", "Rời bàn", "Nghỉ", "Xong", "Lật bài", "Sticker", "Đặt cược",
			"Đặt mức" };
	static final int[][] GROUPS = { { 1, 106 }, { 2, 101 }, { 3, 107 }, { 4, 100, 112 }, { 5, 109, 111 },
			{ 6, 109 }, { 0 } };

	public ActionPanelView(Context context) {
		super(context, SLOTS, LABELS, GROUPS);
		startButton = buttons[0];
		leaveButton = buttons[1];
		sitOutButton = buttons[2];
		resetButton = buttons[3];
		showCardsButton = buttons[4];
		stickerButton = buttons[5];
		raiseButton = buttons[6];
		setBlindButton = buttons[7];
	}
}
