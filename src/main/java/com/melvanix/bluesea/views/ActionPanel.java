package com.melvanix.bluesea.views;

import android.content.Context;
import android.widget.Button;

import com.gamebai.ongamex.R;

/**
 * Action bar of the poker tables: check/call, all-in, bet, fold and raise on the player's turn
 * (state 1), and four pre-selectable auto actions while others play (state 0). betMode and
 * raiseMode are set while the bet slider is open; betValue is the amount chosen on it.
 */
public class ActionPanel extends SlotActionBar {
	public Button btnCheckCall, btnAllIn, btnBet, btnFold, btnRaise;
	public Button auto1Button, auto2Button, auto3Button, auto4Button;
	public boolean auto1On, auto2On, auto3On, auto4On;
	public boolean betMode, raiseMode;
	public long betValue;

	static final int[] SLOTS = { R.id.btn_call, R.id.btn_check, R.id.btn_bet, R.id.btn_fold, R.id.btn_raise,
			R.id.btn_call_any, R.id.btn_call_check, R.id.btn_check_fold, R.id.btn_will_fold };
	static final String[] LABELS = { "Theo", "Xem", "Cược", "Bỏ", "Tố", "Theo hết", "Theo/Xem", "Xem/Bỏ", "Bỏ" };
	static final int[][] GROUPS = {
			{ 1, R.id.btn_call, R.id.btn_check, R.id.btn_bet, R.id.btn_fold, R.id.btn_raise },
			{ 0, R.id.btn_call_any, R.id.btn_call_check, R.id.btn_check_fold, R.id.btn_will_fold } };

	public ActionPanel(Context context) {
		super(context, SLOTS, LABELS, GROUPS);
		for (int i = 0; i < buttons.length; i++)
			buttons[i].setId(slots[i]);
		btnCheckCall = buttons[0];
		btnAllIn = buttons[1];
		btnBet = buttons[2];
		btnFold = buttons[3];
		btnRaise = buttons[4];
		auto1Button = buttons[5];
		auto2Button = buttons[6];
		auto3Button = buttons[7];
		auto4Button = buttons[8];
	}
}
