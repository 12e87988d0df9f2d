/*
 * Sends a message to the friend named by activity.selectedName, with title and content from two
 * EditText fields. The dialog is dismissed and startLoadingThread is called before the shared
 * controller's sendCode11Triple sends it.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;

class SendMessageClickListener implements OnClickListener {
	
	final Friend2Activity activity;
	private final EditText titleInput;
	private final EditText contentInput;
	private final FullScreenDialog dialog;
	
	SendMessageClickListener (Friend2Activity activity, EditText titleInput, EditText contentInput, FullScreenDialog dialog) {
		this.activity = activity;
		this.titleInput = titleInput;
		this.contentInput = contentInput;
		this.dialog = dialog;
	}

    @Override
    public void onClick(View v) {
    	String title = titleInput.getText().toString();
    	String content = contentInput.getText().toString();
    	// Either field alone is enough; only when both are empty does the dialog stay open, and a
    	// toast asking for content is shown instead.
    	if (title.length() > 0 || content.length() > 0) {
    		dialog.dismiss();
    		activity.startLoadingThread();
	    	// Send the message
        	GameClient.state.controller.sendCode11Triple(activity.selectedName, title, content);
    	}
    	else
    		Toast.makeText(activity, "Bạn cần phải nhập nội dung trước khi gửi", 200).show();
   }
}
