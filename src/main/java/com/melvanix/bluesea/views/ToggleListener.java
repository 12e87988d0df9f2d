package com.melvanix.bluesea.views;

/**
 * Told when a setting is switched on or off.
 */
public interface ToggleListener {
	void onToggled(boolean on);
}
