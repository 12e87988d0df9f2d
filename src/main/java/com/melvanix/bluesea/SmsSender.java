/*
 * Opens a messaging app addressed to receiver with body pre-filled under the sms_body extra.
 */
package com.melvanix.bluesea;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class SmsSender {

	public static void sendSms(String receiver, String body, Activity act) {

		// If no app handles the intent, a toast asks the user to pay by scratch card instead.
		try {

			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:"
					+ receiver));
			intent.putExtra("sms_body", body);
			act.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("EXCEPTION");
			Toast.makeText(
					act.getBaseContext(),
					"Thiết bị không gửi dc tin nhắn SMS, xin vui lòng chuyển sang dùng thẻ cào.",
					Toast.LENGTH_LONG).show();

		}

	}

}
