/*
 * Shows help text for one tab at a time, chosen from a row of tab buttons. The tab now shown is
 * held in helpImage, and its tag string is the key both for the request sent to the server and for
 * helpCache. initLayout opens the first tab and showHelp switches tabs. Each one either fills the
 * text from the cache or starts the loading dialog and sends a request, and handleGameMessage
 * later fills the text and caches it. Because helpCache is static, texts stay cached after this
 * screen is closed and reopened.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.response.TextResponse;
import com.melvanix.bluesea.util.Logger;

import java.util.HashMap;

public class HelpActivity extends BaseActivity{
	ImageView helpImage;
	LinearLayout helpButtons;
	// Help texts already received from the server, keyed by the tab's tag
	public static HashMap<String, String> helpCache = new HashMap<String, String>(); 
	TextView helpText;
	/**
	 * Dims every tab button to alpha 130 (out of 255) except child i, which stays fully opaque; an
	 * index past the last child dims them all.
	 */
	void highlightTab(int i){
		for(int j = 0; j < helpButtons.getChildCount(); j++){						
			if(j==i)
				helpButtons.getChildAt(j).getBackground().setAlpha(255);
			else
				helpButtons.getChildAt(j).getBackground().setAlpha(130);
		}
	}
	@Override
	public void handleGameMessage(ServerMessage msg) {
		super.handleGameMessage(msg);
		switch(msg.getCommand()){
		// Command 332 carries the help text as a TextResponse.
		case 332:
			dismissWaitDialog();
			TextResponse res = (TextResponse)msg.getPayload();
			helpText.setText(res.getText());
			// The key is read from helpImage when the reply arrives, so the text is stored under
			// whichever tab is current at that moment.
			helpCache.put(helpImage.getTag().toString(), res.getText());
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.logScreen(this, "Hướng dẫn");
	}

	@Override
	public void onClick(View v) {

	}
	@Override
	public void backActivity(View v) {
		// Restores full opacity on every tab, undoing highlightTab, before the base class handles
		// leaving.
		for(int j = 0; j < helpButtons.getChildCount(); j++)
			helpButtons.getChildAt(j).getBackground().setAlpha(255);
		super.backActivity(v);
	}
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_help);
		containerLayout = (RelativeLayout) findViewById(R.id.table);
		helpImage = (ImageView) findViewById(R.id.layout_show_help);				
		helpButtons = (LinearLayout) findViewById(R.id.parent);
		highlightTab(0);
		helpText = (TextView) findViewById(R.id.help_text);
		if(helpCache.containsKey(helpImage.getTag().toString()))
			helpText.setText(helpCache.get(helpImage.getTag().toString()));
		else{
			startLoadingThread();
			GameClient.state.controller.sendCode332Text(helpImage.getTag().toString());
		}
		setupNoticeView();
	}

	@Override
	protected void initData() {

	}
	@Override
	protected boolean handleBackPress() {
		for(int j = 0; j < helpButtons.getChildCount(); j++)
			helpButtons.getChildAt(j).getBackground().setAlpha(255);
		return false;
	}
	public void showHelp(View taggedImage){
		// Clicking the tab already shown does nothing, so no repeat request is sent.
		if(taggedImage!=helpImage){
			for(int j = 0; j < helpButtons.getChildCount(); j++){			
				
				// Tabs are matched by equal tags, not by identity, to find the index to highlight.
				if(helpButtons.getChildAt(j).getTag().equals(taggedImage.getTag()))
					highlightTab(j);
			}
			helpImage = (ImageView) taggedImage;
			if(helpCache.containsKey(taggedImage.getTag().toString()))
				helpText.setText(helpCache.get(taggedImage.getTag().toString()));
			else{
				startLoadingThread();
				GameClient.state.controller.sendCode332Text(taggedImage.getTag().toString());
			}
		}	
	}
}
