/*
 * Uses CardsView unchanged except for a larger card size set in initSizes.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.util.AttributeSet;

public class CardsPokerView extends CardsView {

	public CardsPokerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CardsPokerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CardsPokerView(Context context) {
		super(context);
	}

	@Override
	public void initSizes() {
		// Truncated to int; at density 2 this gives 82 by 107 pixels.
		cardWidth = (int) (41.3 * density);
		cardHeight = (int) (53.9 * density);
	}
}
