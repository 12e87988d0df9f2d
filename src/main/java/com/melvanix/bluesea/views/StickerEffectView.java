package com.melvanix.bluesea.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

import com.gamebai.ongamex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-table overlay on which thrown stickers fly in an arc from the sender's seat to the
 * target point and then vanish.
 */
public class StickerEffectView extends View {
	static final int FLIGHT_MS = 800;
	List<long[]> flights = new ArrayList<long[]>();
	Drawable star;

	public StickerEffectView(Context context) {
		super(context);
		star = getResources().getDrawable(R.drawable.icon_star);
	}

	/**
	 * arc is how high (px) the sticker rises above the straight line; w x h its size.
	 */
	public void throwSticker(int arc, int w, int h, int fromX, int fromY, float toX, float toY, int senderPos, int seat) {
		flights.add(new long[] { SystemClock.uptimeMillis(), arc, w, h, fromX, fromY, (long) toX, (long) toY });
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		long now = SystemClock.uptimeMillis();
		for (int i = flights.size() - 1; i >= 0; i--) {
			long[] f = flights.get(i);
			float t = (now - f[0]) / (float) FLIGHT_MS;
			if (t >= 1) {
				flights.remove(i);
				continue;
			}
			int x = (int) (f[4] + (f[6] - f[4]) * t);
			int y = (int) (f[5] + (f[7] - f[5]) * t - f[1] * 4 * t * (1 - t));
			star.setBounds(x, y, x + (int) f[2], y + (int) f[3]);
			star.draw(canvas);
		}
		if (!flights.isEmpty())
			postInvalidateDelayed(16);
	}
}
