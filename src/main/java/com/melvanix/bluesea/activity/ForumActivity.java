/*
 * Shows the forum page in a WebView with JavaScript enabled, loaded by a POST to
 * AppConfig.forumUrl with no body. backWeb walks back through the WebView history and leaves the
 * screen through backActivity only when no history is left. Text replies carried by command 26
 * appear in a popup after the wait dialog closes.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.response.TextResponse;
import com.melvanix.bluesea.util.Logger;

public class ForumActivity extends BaseActivity {
	private WebView webView;
	@Override
	public void handleGameMessage(ServerMessage msg) {
		super.handleGameMessage(msg);
		
		switch (msg.getCommand()) {
	
		case 26:
			dismissWaitDialog();
			showPopup(((TextResponse) msg.getPayload()).getText());
			break;
		}
	}
	public void backWeb(View view){
		if(webView.canGoBack()){
			webView.goBack();
		}else{
			backActivity(view);
		}
	}
	@Override
	protected void initLayout() {
		this.setContentView(R.layout.activity_forum);
		containerLayout = (RelativeLayout) findViewById(R.id.table);
		webView = (WebView)findViewById(R.id.webView1);
		// Page loads are routed through a ForumWebViewClient built with this activity.
		webView.setWebViewClient(new ForumWebViewClient(this));
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.postUrl(AppConfig.forumUrl, null);
		
		setupNoticeView();
	}

	@Override
	protected void initData() {
		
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
		Logger.logScreen(ForumActivity.this, "Diễn đàn");
	}
}
