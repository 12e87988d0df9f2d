/*
 * Stores the new vibrate state in the static SoundEffects flag, then saves the settings through
 * the activity's base context so the choice persists.
 */
package com.melvanix.bluesea.activity;

import com.melvanix.bluesea.sound.SoundEffects;
import com.melvanix.bluesea.views.ToggleListener;

class VibrateToggleListener implements ToggleListener {
	final BaseActivity activity;

	VibrateToggleListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onToggled(boolean on) {
		SoundEffects.vibrateOn = on;
		SoundEffects.saveSettings(activity.getBaseContext());
	}
}
