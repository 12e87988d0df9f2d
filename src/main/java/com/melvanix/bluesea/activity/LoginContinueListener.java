/*
 * Closes the dialog, then either finishes the login screen when exit is set, or starts
 * GamesActivity. In that case the login screen's versionUpdate, serverEvent and eventList go along
 * as extras, and the login screen is finished so Back does not return to it.
 */
package com.melvanix.bluesea.activity;

import android.content.Intent;
import android.view.View;

import com.melvanix.bluesea.FullScreenDialog;

class LoginContinueListener
  implements View.OnClickListener
{
  final LoginActivity activity;

  private final FullScreenDialog dialog;

  private final boolean exit;

  
  LoginContinueListener(LoginActivity activity, FullScreenDialog dialog, boolean exit)
  {
    this.activity = activity;
    this.dialog = dialog;
    this.exit = exit;
  }

  
  public void onClick(View v)
  {
    this.dialog.dismiss();
    if (this.exit) {
      this.activity.finish();
    } else {
      Intent i = new Intent(this.activity, GamesActivity.class);
      i.putExtra("vsupdate", this.activity.versionUpdate);
      i.putExtra("serverevent", this.activity.serverEvent);
      i.putExtra("listevent", this.activity.eventList);
      this.activity.startActivity(i);
      this.activity.finish();
    }
  }
}
