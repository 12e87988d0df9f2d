package com.melvanix.bluesea.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A bonus label ("Tặng N%") in the corner of a top-up card button.
 */
public class PromoBadge extends TextView {
	public PromoBadge(Context context, String text) {
		super(context);
		setText(text);
		setTextColor(Color.YELLOW);
		setBackgroundColor(0xC0C00000);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		setLayoutParams(lp);
	}
}
