/*
 * Right seat: it adds an upward bet panel below the name. addBetPanel does not use the LEFT_OF
 * side passed here.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.util.AttributeSet;

public class AvatarViewXocDiaRight extends AvatarViewXocDia {
	public AvatarViewXocDiaRight(Context context) {
		super(context);
	}

	public AvatarViewXocDiaRight(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initViews() {
		// The panel is added only after the base layout has been inflated and its views found.
		super.initViews();
		addBetPanel(new ChuongPotViewUp(getContext()), LEFT_OF);
	}
}
