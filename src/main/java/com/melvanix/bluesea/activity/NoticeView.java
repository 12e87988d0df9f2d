package com.melvanix.bluesea.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Notice banner that BaseActivity.setupNoticeView puts over a screen; hidden until a notice is
 * set.
 */
class NoticeView extends TextView {

	NoticeView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(0xCC000000);
		setPadding(10, 10, 10, 10);
		setVisibility(View.GONE);
	}

	void setNotice(boolean show, String text) {
		setText(text);
		setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
