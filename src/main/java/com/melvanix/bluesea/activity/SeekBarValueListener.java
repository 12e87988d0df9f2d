/*
 * Keeps a total label in step with a slider: the label shows the progress through MoneyFormatter
 * on every change and once more when the user lifts the finger; the start of tracking does
 * nothing.
 */
package com.melvanix.bluesea.activity;

import android.widget.SeekBar;
import android.widget.TextView;

import com.melvanix.bluesea.MoneyFormatter;

class SeekBarValueListener implements SeekBar.OnSeekBarChangeListener {
	final GamePokerActivityBase activity;
	private final TextView totalValue;
	
	SeekBarValueListener(GamePokerActivityBase activity, TextView totalValue) {this.activity = activity;this.totalValue=totalValue;}

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
   	 	totalValue.setText(MoneyFormatter.format(progress));
            
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
   	 totalValue.setText(MoneyFormatter.format(seekBar.getProgress()));
    }

}
