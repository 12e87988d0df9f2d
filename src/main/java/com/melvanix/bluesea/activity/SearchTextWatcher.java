/*
 * Each edit passes the whole current search text to the invite adapter's filter.
 */
package com.melvanix.bluesea.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the invitable-friend list of MissionActivity3 as the search text changes.
 */
class SearchTextWatcher implements TextWatcher {
	final MissionActivity3 activity;

	SearchTextWatcher(MissionActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The full text is used rather than the changed span, so a deletion widens the filter
		// again.
		activity.inviteAdapter.filter(s.toString());
	}
}
