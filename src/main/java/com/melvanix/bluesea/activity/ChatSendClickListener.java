/*
 * Send button of the chat dialog: non-blank text is sent to the server, shown as a bubble on the
 * player's own seat and appended to the chat list, then the field is cleared and the dialog
 * closed.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.EditText;

import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.model.ActionData;

public class ChatSendClickListener implements View.OnClickListener {
	final BaseGameActivity activity;
	private final EditText inputText;
	private final FullScreenDialog dialog;

	public ChatSendClickListener(BaseGameActivity activity, EditText inputText, FullScreenDialog dialog) {this.activity = activity; this.inputText=inputText; this.dialog=dialog;}
	
    
    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View v) {
    	// Blank or whitespace-only input only closes the dialog; otherwise the text is sent
    	// untrimmed, so " hi " goes out as " hi ".
    	if (!inputText.getText().toString().trim().equals("")) {
    		GameClient.state.controller.sendCode50Name(inputText.getText().toString());
    		activity.showChatBubble(activity.getMySeat(),inputText.getText().toString());
    		// New lines are attributed to displayName; notifyDataSetChanged makes the list show
    		// the added item.
    		activity.networkManager.items.add(new ActionData(GameClient.state.displayName, inputText.getText().toString()));
            activity.networkManager.notifyDataSetChanged();
            inputText.setText("");
            dialog.dismiss();
    	}
    	else 
    		dialog.dismiss();
        
    }
    
}
