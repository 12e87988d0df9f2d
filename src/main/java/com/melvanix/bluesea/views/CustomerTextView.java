/*
 * TextView that uses the Nabila asset font and draws its text as a yellow 3 px outline under a
 * black fill.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gamebai.ongamex.R;

public class CustomerTextView extends TextView {

	public CustomerTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFont();
	}

	public CustomerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFont();
	}

	public CustomerTextView(Context context) {
		super(context);
		initFont();
	}

	private void initFont() {
		// Skipped when isInEditMode() is true, so layout previews keep the default font.
		if (isInEditMode())
			return;

		Typeface face = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/Nabila.ttf");
		setTypeface(face, Typeface.NORMAL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A plain pass comes first, then a yellow stroke pass and a black fill pass; the fill goes
		// last, so only the edge of the outline shows yellow.
		super.onDraw(canvas);
		setTextColor(getResources().getColor(R.color.yellow));
		getPaint().setStrokeWidth(3);
		getPaint().setStyle(Paint.Style.STROKE);
		super.onDraw(canvas);

		setTextColor(getResources().getColor(R.color.black));
		getPaint().setStrokeWidth(0);
		getPaint().setStyle(Paint.Style.FILL);
		super.onDraw(canvas);
	}
	
}
