package com.melvanix.bluesea.views;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A row of action buttons built in code, one per slot; each button carries its slot as its tag.
 * setActiveAction shows the group of the given state with a 300 ms fade (as XamActionLayout
 * does) and hides the other state buttons. Buttons in no group, such as chat, stay visible. Only buttons the game gave a click
 * listener to are shown, so a bar built for several games shows one game's buttons.
 */
public class SlotActionBar extends LinearLayout {
	public int activeAction = -1;
	final Button[] buttons;
	final int[] slots;
	final int[][] groups;

	SlotActionBar(Context context, int[] slots, String[] labels, int[][] groups) {
		super(context);
		setOrientation(HORIZONTAL);
		this.slots = slots;
		this.groups = groups;
		buttons = new Button[slots.length];
		for (int i = 0; i < slots.length; i++) {
			buttons[i] = new Button(context);
			buttons[i].setText(labels[i]);
			buttons[i].setTag(Integer.valueOf(slots[i]));
			buttons[i].setVisibility(GONE);
			addView(buttons[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	Button button(int slot) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == slot)
				return buttons[i];
		}
		return null;
	}

	/**
	 * Whether button index belongs to the given state: the state's group holds its slot, or the
	 * slot is in no group at all.
	 */
	boolean shows(int index, int state) {
		boolean grouped = false;
		for (int[] g : groups) {
			for (int j = 1; j < g.length; j++) {
				if (g[j] == slots[index]) {
					if (g[0] == state)
						return true;
					grouped = true;
				}
			}
		}
		return !grouped;
	}

	/**
	 * Calling again with the current state does nothing, so the fade does not restart.
	 */
	public void setActiveAction(int action) {
		if (action == activeAction)
			return;
		activeAction = action;
		AlphaAnimation alpha = new AlphaAnimation(0.5f, 1.0f);
		alpha.setDuration(300);
		for (int i = 0; i < buttons.length; i++) {
			boolean shown = buttons[i].hasOnClickListeners() && shows(i, action);
			buttons[i].setVisibility(shown ? VISIBLE : GONE);
			if (shown)
				buttons[i].startAnimation(alpha);
			else
				// a gone view whose fade is still set would take touches meant for the one shown there
				buttons[i].clearAnimation();
		}
	}

	public int getAction() {
		return activeAction;
	}
}
