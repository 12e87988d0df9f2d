package com.melvanix.bluesea.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.melvanix.bluesea.sound.SoundEffects;

/**
 * Turn countdown drawn as a ring round a seat's avatar. The ring shrinks over the turn time and
 * turns red in the last quarter; the view is shown only while counting. When the player's own
 * turn runs out the phone vibrates.
 */
public class TimeLeft extends View implements Runnable {
	int time = 20000;
	long startTime;
	boolean running = false;
	boolean own = false;
	Context timeoutContext;
	Paint paint;
	RectF bounds = new RectF();

	public TimeLeft(Context context) {
		super(context);
		init();
	}

	public TimeLeft(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
		setVisibility(INVISIBLE);
	}

	public void setTime(int ms) {
		time = ms;
	}

	/**
	 * The table the timer belongs to; the phone vibrates through it when the own turn runs out.
	 */
	public void setTimeOut(Context table) {
		timeoutContext = table;
	}

	public void start() {
		start(false);
	}

	/**
	 * own marks the local player's turn.
	 */
	public void start(boolean own) {
		this.own = own;
		running = true;
		startTime = SystemClock.uptimeMillis();
		removeCallbacks(this);
		setVisibility(VISIBLE);
		invalidate();
		postDelayed(this, 100);
	}

	public void start(int durationMs) {
		setTime(durationMs);
		start(false);
	}

	public void stop() {
		running = false;
		removeCallbacks(this);
		setVisibility(INVISIBLE);
	}

	public void reset() {
		stop();
		own = false;
	}

	long getTimeLeft() {
		if (!running)
			return 0;
		long left = time - (SystemClock.uptimeMillis() - startTime);
		return left < 0 ? 0 : left;
	}

	@Override
	public void run() {
		if (!running)
			return;
		if (getTimeLeft() <= 0) {
			stop();
			if (own && timeoutContext != null)
				SoundEffects.vibrate(timeoutContext);
		} else {
			invalidate();
			postDelayed(this, 100);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!running || time <= 0)
			return;
		long left = getTimeLeft();
		paint.setColor(left * 4 < time ? Color.RED : Color.GREEN);
		float inset = paint.getStrokeWidth() / 2;
		bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawArc(bounds, -90, 360f * left / time, false, paint);
	}
}
