/*
 * Opens the phone dialer with AppConfig.hotline, then closes the dialog; if starting the dialer
 * throws, the dialog stays open and a popup says the device cannot place calls.
 */
package com.melvanix.bluesea.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.FullScreenDialog;

class LoginCallSupportListener implements View.OnClickListener
{
  final LoginActivity activity;

  
  private final FullScreenDialog dialog;

  
  LoginCallSupportListener(LoginActivity loginActivity, FullScreenDialog dialog)
  {
	  super();
    this.activity = loginActivity;
	  this.dialog = dialog;

  }

  public void onClick(View v) {
    try {
      // ACTION_DIAL only fills in the number, and the user still has to press call.
      Intent intent = new Intent("android.intent.action.DIAL");
      intent.setData(Uri.parse("tel:" + AppConfig.hotline));
      this.activity.startActivity(intent);
      // Dismissed only after startActivity returns without an exception.
      this.dialog.dismiss();
    } catch (Exception e) {
      this.activity.showPopup("Thiết bị của bạn không hỗ trợ chức năng gọi điện !");
    }
  }
}
