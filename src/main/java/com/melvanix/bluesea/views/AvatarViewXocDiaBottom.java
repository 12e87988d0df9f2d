/*
 * Bottom seat: after the base views are inflated, it adds an upward bet panel under the name.
 * addBetPanel ignores ABOVE.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.util.AttributeSet;

public class AvatarViewXocDiaBottom extends AvatarViewXocDia {
	public AvatarViewXocDiaBottom(Context context) {
		super(context);
	}

	public AvatarViewXocDiaBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initViews() {
		super.initViews();
		// initViews runs from the base constructor, so the panel exists once construction ends.
		addBetPanel(new ChuongPotViewUp(getContext()), ABOVE);
	}
}
