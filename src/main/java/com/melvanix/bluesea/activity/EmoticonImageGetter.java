package com.melvanix.bluesea.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Resolves an emoticon code in chat HTML to its drawable through the activity's expression table.
 */
class EmoticonImageGetter implements Html.ImageGetter {

	final BaseGameActivity activity;

	EmoticonImageGetter(BaseGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(String source) {
		Integer resId = activity.expressionTable.get(source);
		if (resId == null) {
			return null;
		}
		Drawable d = activity.getResources().getDrawable(resId);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}
}
