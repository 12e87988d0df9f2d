/*
 * Dialog key listener that returns false for every key, so it consumes none and the dialog handles
 * each key as usual.
 */
package com.melvanix.bluesea.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LoginKeyListener implements DialogInterface.OnKeyListener
{
  final LoginActivity activity;


  LoginKeyListener(LoginActivity activity)
  {
    this.activity = activity;
  }

  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	 
    return false;
  }
}
