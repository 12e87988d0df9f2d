/*
 * Two modes share one SeekBar: setRange maps progress onto min plus progress, setValues maps it
 * onto an index into values; onProgressChanged updates amount and its text, and a null values
 * array selects range mode.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvanix.bluesea.MoneyFormatter;

/**
 * A slider for choosing an amount of money, either any amount between two bounds or one of a
 * list of steps; amount is the chosen value, written above the bar.
 */
public class SliderDatTienView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
	public long amount;
	long min;
	long[] values;
	TextView amountText;
	SeekBar seekBar;

	public SliderDatTienView(Context context) {
		super(context);
		init();
	}

	public SliderDatTienView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		amountText = new TextView(getContext());
		amountText.setTextColor(Color.YELLOW);
		addView(amountText);
		seekBar = new SeekBar(getContext());
		addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		seekBar.setOnSeekBarChangeListener(this);
	}

	public void setRange(long min, long max) {
		this.min = min;
		values = null;
		// A range of 100 to 500 gives progress 0 to 400; a max below min gives a bar of length 0.
		seekBar.setMax((int) Math.max(0, max - min));
		seekBar.setProgress(0);
		// setProgress(0) on a bar already at 0 may not call the listener, so the start value is
		// shown directly.
		show(min);
	}

	public void setValues(long[] values) {
		this.values = values;
		// values must be non-empty: {10, 20, 50} gives progress 0 to 2, and progress 1 shows 20.
		seekBar.setMax(values.length - 1);
		seekBar.setProgress(0);
		show(values[0]);
	}

	void show(long value) {
		amount = value;
		amountText.setText(MoneyFormatter.format(value));
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		show(values != null ? values[progress] : min + progress);
	}

	@Override public void onStartTrackingTouch(SeekBar bar) {}
	@Override public void onStopTrackingTouch(SeekBar bar) {}
}
