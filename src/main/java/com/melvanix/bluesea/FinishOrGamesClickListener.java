/*
 * Click handler for a Splash dialog button: it first dismisses the dialog, then either finishes
 * Splash or starts GamesActivity, the choice being fixed at construction by finishOnClick.
 */
package com.melvanix.bluesea;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.melvanix.bluesea.activity.GamesActivity;

class FinishOrGamesClickListener implements View.OnClickListener {

	final Splash splash;
	private final Dialog dialog;
	private final boolean finishOnClick;

	FinishOrGamesClickListener(Splash splash, Dialog dialog,
			boolean finishOnClick) {
		this.splash = splash;
		this.dialog = dialog;
		this.finishOnClick = finishOnClick;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (finishOnClick) {
			splash.finish();
		} else {
			Intent i = new Intent(splash, GamesActivity.class);
			// Splash's versionUpdate, serverEvent and events are read at click time, not when the
			// listener is built.
			i.putExtra("vsupdate", splash.versionUpdate);
			i.putExtra("serverevent", splash.serverEvent);
			i.putExtra("listevent", splash.events);
			splash.startActivity(i);
		}
	}

}
