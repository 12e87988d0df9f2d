package com.melvanix.bluesea.activity;

import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;

/**
 * Passes the message id as a string under "msg_popup", then dismisses the popup.
 */
class MessageSendListener implements View.OnClickListener{
	private final FullScreenDialog popup;
	private final int messageId;
	final BaseActivity activity;
	MessageSendListener(BaseActivity activity,int messageId,FullScreenDialog popup){
		this.activity=activity;
		this.messageId=messageId;
		this.popup=popup;
	}
	@Override
	public void onClick(View v) {
		activity.handleSystemMessage("msg_popup",new Object[]{""+messageId});
		popup.dismiss();													
	}

}
