package com.melvanix.bluesea.views;

import android.content.Context;
import android.widget.Button;

/**
 * Action bar of the Ba cay tables. The table gives the buttons their ids (100, 101, 106, 107,
 * 109 to 112, or its own); 103 is Cuop chuong's bet. States: 0 in a round without a turn, 1 the
 * results (Cuop chuong: its bet round), 2 ready, 3 (Ga) and 6 (Ba cay) not ready, 4 the owner
 * before the round, 5 the round. 100 starts for the owner (Ga: gets the others ready), 111 gets
 * Ba cay's others ready, 101 takes the ready back; 112 sets the deposit before the deal. 106 (sit
 * out) is in state 7, which no table sets: the server does not take it.
 */
public class ActionPanelView extends SlotActionBar {
	public Button startButton, leaveButton, sitOutButton, resetButton, showCardsButton, stickerButton, raiseButton,
			setBlindButton, betButton;

	static final int[] SLOTS = { 100, 101, 106, 107, 109, 110, 111, 112, 103 };
	static final String[] LABELS = { "Sẵn sàng", "Hủy sẵn sàng", "Nghỉ", "Xong", "Lật bài", "Sticker", "Sẵn sàng",
			"Đặt mức", "Đặt cược" };
	static final int[][] GROUPS = { { 1, 107, 103 }, { 2, 101 }, { 3, 100 }, { 4, 100, 112 }, { 5, 109 },
			{ 6, 111, 112 }, { 7, 106 }, { 0 } };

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
		betButton = buttons[8];
	}

	@Override
	public void setActiveAction(int action) {
		startButton.setText(action == 4 ? "Bắt đầu" : "Sẵn sàng");
		super.setActiveAction(action);
	}
}
