/*
 * Sends the text typed in a feedback dialog to the server and closes the dialog, or shows a toast
 * and keeps the dialog open when the field is empty.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;

class FeedbackSendListener implements View.OnClickListener{
	private final TextView input;
	private final FullScreenDialog popup;
	final BaseActivity activity;
	FeedbackSendListener(BaseActivity activity, TextView input, FullScreenDialog popup){
		this.activity=activity;
		this.input=input;
		this.popup=popup;
	}
	
	@Override
	public void onClick(View v) {
		if(input.getText().toString().length()>0){
			// The message is prefixed with "[Android ", then AppConfig.version, then "] ". The
			// text is not trimmed, so spaces alone count as content.
			GameClient.state.controller.sendCode151Name("[Android "+AppConfig.version+"] "+input.getText().toString());
			popup.dismiss();
		}else{
			Toast.makeText(activity, "Bạn cần phải điền nội dung trước khi gửi góp ý", Toast.LENGTH_SHORT).show();
		}												
	}
}
