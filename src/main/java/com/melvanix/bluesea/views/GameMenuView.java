/*
 * Five labelled buttons stacked in a FadePanel on the left edge; callers attach listeners to the
 * public fields and show it with setShowing.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.widget.Button;

/**
 * The lobby's side menu.
 */
public class GameMenuView extends FadePanel {
	public Button btnLike, btnNotify, btnMission, btnHelp, btnFeedback;

	public GameMenuView(Context context) {
		super(context, ALIGN_PARENT_LEFT);
		btnLike = add(button("Thích"));
		btnNotify = add(button("Thông báo"));
		btnMission = add(button("Nhiệm vụ"));
		btnHelp = add(button("Hướng dẫn"));
		btnFeedback = add(button("Góp ý"));
	}
}
