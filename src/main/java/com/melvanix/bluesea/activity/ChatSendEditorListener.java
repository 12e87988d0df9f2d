/*
 * Keyboard counterpart of ChatSendClickListener: pressing Done or Send on non-blank text sends it,
 * shows it as a bubble on the player's seat, appends it to the chat list, clears the field and
 * closes the dialog.
 */
package com.melvanix.bluesea.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.model.ActionData;

public class ChatSendEditorListener implements TextView.OnEditorActionListener {
	final BaseGameActivity activity;
	private final EditText inputText;
	private final FullScreenDialog dialog;

	public ChatSendEditorListener(BaseGameActivity activity, EditText inputText, FullScreenDialog dialog) {this.activity = activity; this.inputText=inputText;this.dialog=dialog;}
	
	
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The text is read from the editor view v, while inputText is the field that gets cleared;
        // any other action, or blank text, only closes the dialog.
        if ((actionId == EditorInfo.IME_ACTION_DONE
        		|| actionId == EditorInfo.IME_ACTION_SEND)
        		&& !v.getText().toString().trim().equals("")) {
        	GameClient.state.controller.sendCode50Name(v.getText().toString());
        	activity.showChatBubble(activity.getMySeat(),v.getText().toString());
        	activity.networkManager.items.add(new ActionData(GameClient.state.displayName, v.getText().toString()));
            activity.networkManager.notifyDataSetChanged();
            inputText.setText("");
            dialog.dismiss();
        }
        else {
        	dialog.dismiss();
        }
        // Returning false reports the action as not consumed, so the default editor handling still
        // runs.
        return false;
    }
}
