/*
 * Deletes newline characters from the edited text on every change, then filters the activity's
 * friend list by the result.
 */
package com.melvanix.bluesea.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ChatInputWatcher implements TextWatcher {

	final Friend2Activity activity;

	ChatInputWatcher(Friend2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// strip line breaks from the input
		int len = s.length();
		while (len > 0) {
			String char1 = s.subSequence(len - 1, len).toString();
			if (char1.equals("\n")) {
				((Editable) s).replace(len - 1, len, "");
			}
			// Clamping to the current length keeps the index valid after a deletion; e.g. for
			// "a\nb", len 3 checks 'b', len 2 removes the newline, then len becomes min(1, 2) = 1
			// and 'a' is checked.
			len = Math.min(len - 1, s.length());
		}
		activity.filterFriends(s);
		System.out.println("------------------" + s);
	}
}
