package com.melvanix.bluesea.views;

import android.content.Context;
import android.widget.Button;

/**
 * Action bar of the Tien len and Mau binh tables. The table gives the buttons their ids (100,
 * 101, 106 to 111); state 4 is the owner's start, 2 and 3 ready, 5 and 6 the player's turn
 * (6 when the table is clear and the player must play). Mau binh has its own labels and states:
 * 5 arranging (send the hands, or done as they lie), 6 sent (arrange again).
 */
public class ActionPanel2 extends SlotActionBar {
	public Button drawButton, drawAltButton, skipTurnButton, doneButton, playButton, sortButton, toggleChatButton,
			playAltButton;

	static final int[] SLOTS = { 100, 101, 106, 107, 108, 109, 110, 111 };
	static final String[] LABELS = { "Bắt đầu", "Sẵn sàng", "Bỏ lượt", "Xong", "Đánh", "Xếp", "Chat", "Đánh" };
	static final int[][] GROUPS = { { 1, 107 }, { 2, 101 }, { 3, 101 }, { 4, 100 }, { 5, 108, 106 }, { 6, 111 },
			{ 0 } };
	public static final String[] MAUBINH_LABELS = { "Bắt đầu", "Sẵn sàng", "Xếp xong", "Xong", "Xếp lại", "Gửi bài",
			"Tùy chọn", "" };
	public static final int[][] MAUBINH_GROUPS = { { 1, 107 }, { 2, 101 }, { 3, 101 }, { 4, 100 }, { 5, 109, 106 },
			{ 6, 108 }, { 0 } };

	public ActionPanel2(Context context) {
		this(context, LABELS, GROUPS);
	}

	public ActionPanel2(Context context, String[] labels, int[][] groups) {
		super(context, SLOTS, labels, groups);
		drawButton = buttons[0];
		drawAltButton = buttons[1];
		skipTurnButton = buttons[2];
		doneButton = buttons[3];
		playButton = buttons[4];
		sortButton = buttons[5];
		toggleChatButton = buttons[6];
		playAltButton = buttons[7];
	}
}
