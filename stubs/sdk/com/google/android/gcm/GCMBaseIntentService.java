// Stand-in for Google Cloud Messaging's client library (com.google.android.gcm.GCMBaseIntentService), not served.
// Turns the intents the app's GCM receiver hands over into onRegistered / onError / onMessage.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Dispatches registration intents to onRegistered or onError and received messages to onMessage;
 * other actions are dropped.
 */
public abstract class GCMBaseIntentService extends IntentService {
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		String action = intent.getAction();
		if (GCMRegistrar.ACTION_REGISTRATION.equals(action)) {
			String registrationId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
			// Unlike the library, an unregistration result never reaches onUnregistered here and
			// goes to onError instead.
			if (registrationId != null)
				onRegistered(context, registrationId);
			else
				onError(context, intent.getStringExtra("error"));
		} else if (ACTION_RECEIVE.equals(action)) {
			onMessage(context, intent);
		}
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);
}
