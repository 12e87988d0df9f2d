/*
 * Top seat: the only variant that adds a downward bet panel. It is placed under the name, like the
 * others.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.util.AttributeSet;

public class AvatarViewXocDiaTop extends AvatarViewXocDia {
	public AvatarViewXocDiaTop(Context context) {
		super(context);
	}

	public AvatarViewXocDiaTop(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initViews() {
		// The base views, including the username the panel sits below, are inflated first.
		super.initViews();
		addBetPanel(new ChuongPotViewDown(getContext()), BELOW);
	}
}
