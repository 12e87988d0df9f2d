package com.melvanix.bluesea.views;

import android.content.Context;
import android.widget.Button;

/**
 * Panel of play buttons on the right of the table; the table gives the buttons their ids.
 */
public class PlayButtonPanel extends FadePanel {
	public Button playButton, hintButton, skipButton, passButton, soundButton, callSamButton;

	public PlayButtonPanel(Context context) {
		super(context, ALIGN_PARENT_RIGHT);
		playButton = add(button("Đánh"));
		hintButton = add(button("Gợi ý"));
		skipButton = add(button("Bỏ lượt"));
		passButton = add(button("Qua"));
		soundButton = add(button("Âm thanh"));
		callSamButton = add(button("Báo sâm"));
	}
}
