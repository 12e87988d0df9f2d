/*
 * Left seat: it adds an upward bet panel under the name. The RIGHT_OF side passed here is not used
 * by addBetPanel.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.util.AttributeSet;

public class AvatarViewXocDiaLeft extends AvatarViewXocDia {
	public AvatarViewXocDiaLeft(Context context) {
		super(context);
	}

	public AvatarViewXocDiaLeft(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initViews() {
		// The base inflation must come first, so the username view exists when the panel is placed
		// below it.
		super.initViews();
		addBetPanel(new ChuongPotViewUp(getContext()), RIGHT_OF);
	}
}
