package com.melvanix.bluesea.views;

import android.content.Context;
import android.widget.Button;

/**
 * Action bar of the Lieng tables. The table gives the buttons their ids (100, 101, 106 to 113);
 * state 5 is the player's own turn, 6 the auto actions while others play.
 */
public class ActionBarView2 extends SlotActionBar {
	public Button startButton, playButton, readyButton, optionButton, raiseButton, followButton, foldButton,
			moreButton, checkFoldButton, autoFollowButton;

	static final int[] SLOTS = { 100, 101, 106, 107, 108, 109, 110, 111, 112, 113 };
	static final String[] LABELS = { "Vào bàn", "Đứng dậy", "Bắt đầu", "Rời bàn", "Tố", "Theo", "Bỏ", "Menu",
			"Xem/Bỏ", "Theo hết" };
	static final int[][] GROUPS = { { 1, 100 }, { 2, 106 }, { 3, 101 }, { 4, 100 }, { 5, 108, 109, 110 },
			{ 6, 112, 113 }, { 0 } };

	public ActionBarView2(Context context) {
		super(context, SLOTS, LABELS, GROUPS);
		startButton = buttons[0];
		playButton = buttons[1];
		readyButton = buttons[2];
		optionButton = buttons[3];
		raiseButton = buttons[4];
		followButton = buttons[5];
		foldButton = buttons[6];
		moreButton = buttons[7];
		checkFoldButton = buttons[8];
		autoFollowButton = buttons[9];
	}
}
