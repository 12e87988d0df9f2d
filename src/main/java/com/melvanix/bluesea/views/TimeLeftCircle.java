package com.melvanix.bluesea.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Round countdown of the table (bet, flip): the ring of TimeLeft with the seconds left in the
 * middle and what is being waited for written under them.
 */
public class TimeLeftCircle extends TimeLeft {
	String typeTxt = "";
	Paint textPaint;

	public TimeLeftCircle(Context context) {
		super(context);
		initText();
	}

	public TimeLeftCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initText();
	}

	private void initText() {
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
	}

	public void setTypeTxt(String label) {
		typeTxt = label;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!running)
			return;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		canvas.drawText(String.valueOf((getTimeLeft() + 999) / 1000), cx, cy, textPaint);
		canvas.drawText(typeTxt, cx, cy + textPaint.getTextSize(), textPaint);
	}
}
