package com.melvanix.bluesea.activity;

/**
 * An on/off option of the Chan table, switched by the action bar's button 3.
 */
class ToggleOption {

	private boolean on = false;

	boolean isOn() {
		return on;
	}

	void setOn(boolean on) {
		this.on = on;
	}
}
