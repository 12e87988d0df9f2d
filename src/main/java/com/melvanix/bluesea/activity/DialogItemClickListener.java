package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;

public class DialogItemClickListener implements AdapterView.OnItemClickListener {
	final BaseGameActivity activity;

	private final FullScreenDialog dialog;
	public DialogItemClickListener(BaseGameActivity activity, FullScreenDialog dialog) {this.activity = activity;this.dialog = dialog;}
	
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	
    	dialog.dismiss();
    	
    	// Emotion ids sent out are offset by 100, so list position 3 goes out as 103. The local
    	// display uses the raw position, on the own seat.
    	GameClient.state.controller.sendCode96Value(100 + (int)position);
		activity.showAvatarSticker(position, activity.getMySeat(), null);
    }
}
