package com.melvanix.bluesea.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * How many cards an opponent still holds, written over a card back.
 */
public class TlCardLeftView extends TextView {
	public TlCardLeftView(Context context) {
		super(context);
	}

	public TlCardLeftView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCardLeft(int count) {
		setText(String.valueOf(count));
	}

	public void reset() {
		setText("");
	}
}
