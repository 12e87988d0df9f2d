package com.melvanix.bluesea.views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view drawn frame by frame: while running, each draw first advances the state by the time
 * since the previous frame, then asks for the next frame.
 */
public class BaseView extends View {
	protected boolean running = false;
	long lastFrameTime = 0;

	public BaseView(Context context) {
		super(context);
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void update(long elapsedMs) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (running) {
			long now = SystemClock.uptimeMillis();
			update(lastFrameTime == 0 ? 0 : now - lastFrameTime);
			lastFrameTime = now;
			postInvalidateDelayed(16);
		} else {
			lastFrameTime = 0;
		}
	}
}
