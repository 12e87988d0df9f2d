/*
 * Drives the amount seek bar from the typed text, the reverse of AmountSeekBarListener: each edit
 * is parsed as an int and mapped onto the bar's zero-based progress.
 */
package com.melvanix.bluesea.activity;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {
	
	final Friend2Activity activity;

	AmountTextWatcher(Friend2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}
	      
	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) {
			// Empty or non-numeric text leaves the seek bar where it is.
			int k;
			try {
				k = Integer.parseInt(sequence.toString());
			} catch (NumberFormatException e) {
				return;
			}
			// Values are clamped to the bar's range: with minAmount 100 and maxAmount 500, typing
			// 50 gives progress 0, typing 700 gives 400 and typing 250 gives 150.
			if (k <= activity.minAmount) {
				activity.seekBarAmount.setProgress(0);
			} else if (k > activity.maxAmount) {
				activity.seekBarAmount.setProgress((int)(activity.maxAmount - activity.minAmount));
			} else {
				activity.seekBarAmount.setProgress((int)(k - activity.minAmount));
			}
	}
}
