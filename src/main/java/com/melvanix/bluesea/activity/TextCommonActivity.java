/*
 * Shows the text passed in the "text" Intent extra in the content view, and pops up server text
 * that arrives as command 26.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.response.TextResponse;
import com.melvanix.bluesea.util.Logger;

public class TextCommonActivity extends BaseActivity{
	
	public String text;

	@Override
	public void handleGameMessage(ServerMessage message) {
		super.handleGameMessage(message);
		switch (message.getCommand()) {
		case 26:
			dismissWaitDialog();
			
			// The payload is cast to TextResponse; a different payload type throws
			// ClassCastException before any popup is shown.
			TextResponse response = (TextResponse)message.getPayload();	
			String content = response.getText();
			showPopup(content);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_common_text);
		containerLayout = (RelativeLayout) findViewById(R.id.table);
		setupNoticeView();
	}

	@Override
	protected void initData() {
		text = getIntent().getStringExtra("text");
		TextView textView = (TextView) findViewById(R.id.content);
		textView.setText(text);
	}

	@Override
	protected boolean handleBackPress() {
		return false;
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Logs this screen under "Text event" on every start, including returns from other
		// activities.
		Logger.logScreen(this, "Text event");
	}
}
