/*
 * Dialog key listener that consumes no key: returning false leaves every key event to the dialog's
 * default handling.
 */
package com.melvanix.bluesea;

import android.content.DialogInterface;
import android.view.KeyEvent;

class NoOpKeyListener implements DialogInterface.OnKeyListener {

	final Splash splash;

	NoOpKeyListener(Splash splash) {
		this.splash = splash;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}

}
