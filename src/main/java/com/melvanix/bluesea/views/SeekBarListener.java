/*
 * Seek bar listener for VerticalSeekBarPanel that writes the chosen amount into the panel's
 * moneyText on each progress change.
 */
package com.melvanix.bluesea.views;

import android.widget.SeekBar;

import com.melvanix.bluesea.MoneyFormatter;

/**
 * Shows the amount the seek bar stands for: progress 0 is min.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VerticalSeekBarPanel panel;
    private final long max;
    private final long min;

    SeekBarListener(VerticalSeekBarPanel panel, long max, long min) {
        this.panel = panel;
        this.max = max;
        this.min = min;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is an offset from min: min 1000 with progress 250 shows the formatted 1250.
        panel.moneyText.setText("$ " + MoneyFormatter.format(min + progress, false));
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override public void onStopTrackingTouch(SeekBar seekBar) {}
}
