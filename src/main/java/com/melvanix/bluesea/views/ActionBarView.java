package com.melvanix.bluesea.views;

import android.content.Context;
import android.widget.Button;

/**
 * Action bar of the Chan and Phom tables. Each button's tag is the action code the table's click
 * listener dispatches on; state n shows the button of code n (1 to 13), and the other buttons the
 * table listens to stay visible.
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
			1, 2, 3, 4, 9, 10, 11, 12, 13, 17, 18, 151, 0, 0, 0, 0, 0, 0, 0 };
	static final String[] LABELS = { "Sẵn sàng", "Sẵn sàng", "Tùy chọn", "Xong", "Bốc", "Ù", "Chíu", "Bỏ qua", "Đánh",
			"Ăn", "Ăn", "Trả cửa", "Đánh",
			"Bắt đầu", "Sẵn sàng", "Hủy", "Bốc", "Đánh", "Ăn", "Bỏ qua", "Hạ", "Gửi", "Xong", "Chat", "Xếp",
			"Mời", "Biểu cảm", "Chat nhanh", "Sticker", "Sticker", "Lịch sử", "Cài đặt" };

	public ActionBarView(Context context) {
		super(context, SLOTS, LABELS, null);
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
	}
}
