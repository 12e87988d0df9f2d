package com.melvanix.bluesea.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.model.ActionData;

class ChatSendEditorListener implements TextView.OnEditorActionListener {
	final GamePokerActivityBase activity;
	private final EditText inputText;
	private final FullScreenDialog dialog;

	ChatSendEditorListener(GamePokerActivityBase activity, EditText inputText, FullScreenDialog dialog) {this.activity = activity; this.inputText=inputText;this.dialog=dialog;}
	
	
    /**
     * Only Done or Send with non-blank text sends the chat. Any other action, or blank text, just
     * closes the dialog. Returning false leaves the default editor handling in place.
     */
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_ACTION_DONE
        		|| actionId == EditorInfo.IME_ACTION_SEND)
        		&& !v.getText().toString().trim().equals("")) {
        	// The untrimmed text is sent, shown and listed. Trimming only decides whether to send.
        	GameClient.instance.connection.sendChat(v.getText().toString());
        	activity.showChatBubble(0,v.getText().toString());
        	activity.networkManager.messages.add(new ActionData(GameClient.instance.displayName, v.getText().toString()));
            activity.networkManager.notifyDataSetChanged();
            inputText.setText("");
            dialog.dismiss();
        }
        else {
        	dialog.dismiss();
        }
        return false;
    }
}
