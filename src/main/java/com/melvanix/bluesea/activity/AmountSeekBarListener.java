/*
 * Keeps the transfer amount text in step with the seek bar, whose progress counts up from zero
 * rather than from minAmount.
 */
package com.melvanix.bluesea.activity;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

class AmountSeekBarListener implements OnSeekBarChangeListener {
	
	final Friend2Activity activity;
	
	AmountSeekBarListener(Friend2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		System.out.println("------onProgressChanged=" + (progress+activity.minAmount));
		// Progress is offset by minAmount, so with minAmount 100 progress 0 writes "100" and
		// progress 50 writes "150"; fromUser is ignored, so changes made in code also rewrite the
		// text.
		activity.edtTransferAmount.setText("" + (progress+activity.minAmount));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}	    	
}
