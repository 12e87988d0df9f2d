/*
 * Shows a single notification: initLayout puts the "title" and "content" extras set by
 * NotifyActivity.showDetail into two TextViews. The back button and a back press both call
 * leaveGame.
 */
package com.melvanix.bluesea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.util.Logger;

public class NotifyDetailActivity extends BaseActivity {

    @Override
    public void backActivity(View view) {
        super.backActivity(view);

        leaveGame();
    }

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_notify_detail);
		// getExtras returns null when the intent has no extras, so this screen must be started
		// with a bundle.
		Bundle bundle = getIntent().getExtras();
		String title = bundle.getString("title");
		String content = bundle.getString("content");
		((TextView) findViewById(R.id.tv_title)).setText(title);
		((TextView) findViewById(R.id.tv_detail)).setText(content);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View view) {

	}

	@Override
	protected boolean handleBackPress() {
		leaveGame();
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.logScreen(this, "Thông báo");
	}

}
