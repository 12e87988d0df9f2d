package com.melvanix.bluesea;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * OK button of the update dialogs: closes the dialog and opens the url in a viewer.
 */
public class OpenUrlClickListener implements View.OnClickListener {
	final Activity activity;
	private final Dialog dialog;
	private final String url;

	public OpenUrlClickListener(Activity activity, Dialog dialog, String url) {
		this.activity = activity;
		this.dialog = dialog;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
