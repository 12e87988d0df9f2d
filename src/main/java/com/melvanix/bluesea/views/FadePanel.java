/*
 * A full-size RelativeLayout that holds one vertical LinearLayout, pinned by a single layout rule
 * and hidden at first; subclasses fill it with add and button, and setShowing fades it in or out.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * A full-size layer holding a panel that fades in and out (300 ms, as VerticalSeekBarPanel's).
 * The panel starts hidden.
 */
public class FadePanel extends RelativeLayout {
	boolean showing = false;
	LinearLayout panel;

	FadePanel(Context context, int panelRule) {
		super(context);
		panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(panelRule);
		addView(panel, lp);
		panel.setVisibility(INVISIBLE);
	}

	<T extends View> T add(T view) {
		panel.addView(view);
		return view;
	}

	/**
	 * The button is not attached; pass it through add to place it in the panel.
	 */
	Button button(String label) {
		Button b = new Button(getContext());
		b.setText(label);
		return b;
	}

	public boolean isShowing() {
		return showing;
	}

	public void setShowing(boolean show) {
		// Repeating the current state returns early, so no fade restarts.
		if (show == showing)
			return;
		showing = show;
		AlphaAnimation anim = show ? new AlphaAnimation(0, 1) : new AlphaAnimation(1, 0);
		anim.setDuration(300);
		panel.setVisibility(show ? VISIBLE : INVISIBLE);
		panel.startAnimation(anim);
	}
}
