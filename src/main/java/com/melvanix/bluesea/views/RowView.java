/*
 * Base for list rows: each helper creates a widget, adds it to the given LinearLayout parent and
 * returns it, so subclass constructors build rows in call order.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list row built in code: widgets are added left to right (or into a given column).
 */
public class RowView extends LinearLayout {
	final float density;

	RowView(Context context) {
		super(context);
		density = getResources().getDisplayMetrics().density;
	}

	ImageView image(LinearLayout parent, int sizeDp) {
		ImageView v = new ImageView(getContext());
		// Size is in dp scaled by density: 48 dp at density 2.0 gives a 96 by 96 pixel image.
		parent.addView(v, new LayoutParams((int) (sizeDp * density), (int) (sizeDp * density)));
		return v;
	}

	TextView text(LinearLayout parent) {
		TextView v = new TextView(getContext());
		v.setTextColor(Color.WHITE);
		parent.addView(v);
		return v;
	}

	Button button(LinearLayout parent, String label) {
		Button b = new Button(getContext());
		b.setText(label);
		parent.addView(b);
		return b;
	}

	LinearLayout column(LinearLayout parent) {
		LinearLayout c = new LinearLayout(getContext());
		c.setOrientation(VERTICAL);
		// Width 0 with weight 1 lets the column take the width left over by its fixed siblings.
		parent.addView(c, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return c;
	}
}
