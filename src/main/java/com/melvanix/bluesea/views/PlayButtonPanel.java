package com.melvanix.bluesea.views;

import android.content.Context;
import android.widget.Button;

/**
 * The table owner's panel on the right of the table: blind, kick, password, player count, quick turns;
 * the table gives the buttons their ids.
 */
public class PlayButtonPanel extends FadePanel {
	public Button playButton, hintButton, skipButton, passButton, soundButton, callSamButton;

	public PlayButtonPanel(Context context) {
		super(context, ALIGN_PARENT_RIGHT);
		playButton = add(button("Mức cược"));
		hintButton = add(button("Đuổi"));
		skipButton = add(button("Mật khẩu"));
		passButton = add(button("Số người"));
		soundButton = add(button("Chơi nhanh"));
		callSamButton = add(button("Báo sâm"));
	}
}
