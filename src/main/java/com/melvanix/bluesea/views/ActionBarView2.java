package com.melvanix.bluesea.views;

import android.content.Context;
import android.widget.Button;

import com.melvanix.bluesea.activity.GameLieng9Activity;

/**
 * Action bar of the Lieng tables. The table gives the buttons their ids (100, 101, 106 to 113).
 * Lieng: 0 in a hand without the turn, 1 the results (107 clears the table and gets ready again),
 * 2 ready (101 takes it back), 3 not ready (100), 4 the owner before a hand (106 starts), 5 the
 * player's own turn. Lieng 9: 0 out of a hand (100 gets ready), 5 the own turn, 6 the auto actions
 * while others play; it sets no other state.
 */
public class ActionBarView2 extends SlotActionBar {
	public Button startButton, playButton, readyButton, optionButton, raiseButton, followButton, foldButton,
			moreButton, checkFoldButton, autoFollowButton;

	static final int[] SLOTS = { 100, 101, 106, 107, 108, 109, 110, 111, 112, 113 };
	static final String[] LABELS = { "Sẵn sàng", "Hủy sẵn sàng", "Bắt đầu", "Tiếp tục", "Tố", "Theo", "Bỏ", "Menu",
			"Xem/Bỏ", "Theo hết" };
	static final int[][] GROUPS = { { 1, 107 }, { 2, 101 }, { 3, 100 }, { 4, 106 }, { 5, 108, 109, 110 },
			{ 6, 112, 113 }, { 0 } };
	static final int[][] GROUPS_9 = { { 1, 107 }, { 2, 101 }, { 4, 106 }, { 5, 108, 109, 110 }, { 6, 112, 113 },
			{ 0, 100 } };

	public ActionBarView2(Context context) {
		super(context, SLOTS, LABELS, context instanceof GameLieng9Activity ? GROUPS_9 : GROUPS);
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
