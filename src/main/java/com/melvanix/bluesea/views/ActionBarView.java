package com.melvanix.bluesea.views;

import android.content.Context;
import android.widget.Button;

/**
 * Action bar of the Chan and Phom tables. A button's tag is the action code the table's click
 * listener dispatches on, so the code, not the field name, says what a button does. Chan: a state
 * shows the buttons of CHAN_GROUPS. Phom: 1 start, 2 ready, 3 cancel ready, 4 and 10 throw
 * (10 also U), 5 draw or eat, 6/61/111 lay down, 7 send cards, 8 round over; menu, sort and
 * arrange stay visible.
 */
public class ActionBarView extends SlotActionBar {
	// Chan, codes 1 to 13
	public Button firstButton, secondButton, thirdButton, fourthButton, fifthButton, sixthButton, seventhButton,
			eighthButton, ninthButton, tenthButton, eleventhButton, twelfthButton, thirteenthButton;
	// Phom
	public Button startButton, readyButton, cancelReadyButton, drawButton, throwCardButton, eatButton, skipButton,
			layDownButton, sendCardButton, confirmButton, chatButton, sortButton, inviteButton, emoticonButton,
			quickChatButton, stickerButton, stickerTabButton, historyButton, settingsButton;

	static final int[] SLOTS = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
			4, 1, 2, 11, 9, 10, 14, 12, 13, 3, 18, 151, 17, 19, 20, 161, 0, 0, 0 };
	static final String[] LABELS = { "Sẵn sàng", "Sẵn sàng", "Tùy chọn", "Xong", "Không ù", "Ù", "Chíu", "Bỏ qua", "Đánh",
			"Ăn", "Ăn", "Trả cửa", "Đánh",
			"Bắt đầu", "Sẵn sàng", "Hủy", "Bốc", "Đánh", "Ăn", "Bỏ qua", "Hạ", "Gửi", "Xong", "Menu", "Xếp",
			"Ù", "Không hạ", "Xếp phỏm", "Xếp lại", "", "", "" };
	/**
	 * Chan: the button codes each state shows. 8 takes the card on the table (eat) or lets it go, 5
	 * and 6 call U or let the chance go; 10, 11 and 13 wait for the other players.
	 */
	static final int[][] CHAN_GROUPS = { {}, { 1 }, { 2 }, { 3 }, { 4 }, { 6, 5 }, { 6, 5 }, { 7 }, { 10, 8 }, { 9 }, {},
			{}, { 12 }, {} };
	static final int[][] PHOM_GROUPS = { { 1, 4 }, { 2, 1 }, { 3, 2 }, { 4, 9 }, { 5, 11, 10 }, { 6, 12, 19, 161 },
			{ 61, 12, 19, 161 }, { 111, 12, 19, 161 }, { 7, 13, 14 }, { 8, 3 }, { 10, 9, 17 }, { -1, 0 } };

	public ActionBarView(Context context) {
		super(context, SLOTS, LABELS, PHOM_GROUPS);
		firstButton = buttons[0];
		secondButton = buttons[1];
		thirdButton = buttons[2];
		fourthButton = buttons[3];
		fifthButton = buttons[4];
		sixthButton = buttons[5];
		seventhButton = buttons[6];
		eighthButton = buttons[7];
		ninthButton = buttons[8];
		tenthButton = buttons[9];
		eleventhButton = buttons[10];
		twelfthButton = buttons[11];
		thirteenthButton = buttons[12];
		startButton = buttons[13];
		readyButton = buttons[14];
		cancelReadyButton = buttons[15];
		drawButton = buttons[16];
		throwCardButton = buttons[17];
		eatButton = buttons[18];
		skipButton = buttons[19];
		layDownButton = buttons[20];
		sendCardButton = buttons[21];
		confirmButton = buttons[22];
		chatButton = buttons[23];
		sortButton = buttons[24];
		inviteButton = buttons[25];
		emoticonButton = buttons[26];
		quickChatButton = buttons[27];
		stickerButton = buttons[28];
		stickerTabButton = buttons[29];
		historyButton = buttons[30];
		settingsButton = buttons[31];
		// narrow sides, so the six buttons of Phom's lay-down show their whole words at 320 dp
		int side = (int) (context.getResources().getDisplayMetrics().density * 6);
		for (Button b : buttons)
			b.setPadding(side, b.getPaddingTop(), side, b.getPaddingBottom());
	}

	@Override
	boolean shows(int index, int state) {
		if (index < 13) {
			for (int j = 0; state >= 0 && state < CHAN_GROUPS.length && j < CHAN_GROUPS[state].length; j++) {
				if (CHAN_GROUPS[state][j] == slots[index])
					return true;
			}
			return false;
		}
		return super.shows(index, state);
	}
}
