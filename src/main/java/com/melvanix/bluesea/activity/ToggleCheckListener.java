/*
 * Forwards only the new checked state to the ToggleListener, dropping which button changed; the
 * listener gets every change, including programmatic ones.
 */
package com.melvanix.bluesea.activity;

import android.widget.CompoundButton;

import com.melvanix.bluesea.views.ToggleListener;

/** Passes a settings check box's state to its ToggleListener. */
class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final ToggleListener listener;

	ToggleCheckListener(ToggleListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		listener.onToggled(checked);
	}
}
