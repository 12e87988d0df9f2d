package com.melvanix.bluesea.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;

class RateAppListener implements View.OnClickListener {

	private final FullScreenDialog dialog;
	final GamesActivity activity;
	
    RateAppListener(GamesActivity activity, FullScreenDialog dialog){
    	this.activity = activity;
		this.dialog = dialog;
    }
    
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		String url = "market://details?id=" + activity.getApplicationContext().getPackageName();
	    // ACTION_VIEW lets the system choose an app for the link; with none able to handle it,
	    // startActivity throws ActivityNotFoundException, which is caught.
	    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    try {
	        activity.startActivity(intent);
	    } catch (ActivityNotFoundException e) {
	        // No app on this device handles the store link; nothing to open.
	    }
	}
}
