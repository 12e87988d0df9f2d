/*
 * Reads the account name from the field. When it is not empty, the code sends an SMS to the
 * configured number with the configured syntax, a space and the name as its body, then closes the
 * dialog. An empty field shows a short toast and leaves the dialog open.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.SmsSender;

class LoginNameSubmitListener
  implements View.OnClickListener
{
  final LoginActivity activity;

  
  private final TextView nameField;

  
  private final FullScreenDialog dialog;

  
  LoginNameSubmitListener(LoginActivity activity, TextView nameField, FullScreenDialog dialog)
  {
	  super();
    this.activity = activity;
  
    this.nameField = nameField;
  
    this.dialog = dialog;
  }

  public void onClick(View v) {
    // Only the length is checked, so a name made only of spaces counts as filled in.
    if (this.nameField.getText().toString().length() > 0) {
      // The body is syntax + " " + name, e.g. syntax "KEY" and name "bob" give "KEY bob".
      SmsSender.sendSms(AppConfig.sms.number, AppConfig.sms.syntax + " " + this.nameField.getText().toString(), this.activity);

      this.dialog.dismiss();
    }
    else {
      Toast.makeText(this.activity, "Bạn cần phải điền tên tài khoản", Toast.LENGTH_SHORT).show();
    }
  }
}
