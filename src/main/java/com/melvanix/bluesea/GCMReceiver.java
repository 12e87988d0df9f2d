/*
 * Tells the GCM broadcast receiver to hand its intents to GCMIntentService by fully qualified
 * class name.
 */
package com.melvanix.bluesea;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GCMReceiver extends GCMBroadcastReceiver {
	@Override
	protected String getGCMIntentServiceClassName(Context context) {
		return "com.melvanix.bluesea.GCMIntentService";
	}
}
