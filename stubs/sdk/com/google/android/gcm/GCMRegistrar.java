// Stand-in for Google Cloud Messaging's client library (com.google.android.gcm.GCMRegistrar), not served.
// Registering makes a local registration id, keeps it in the app's preferences and hands the
// app's GCM receiver the registration intent; no push service is contacted.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.UUID;

public final class GCMRegistrar {
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	private static final String PREFERENCES = "gcm_stand_in";

	private GCMRegistrar() {
	}

	// Every device this runs on counts as able to receive messages.
	public static void checkDevice(Context context) {
	}

	// The receiver and service entries are the manifest's business; nothing is checked here.
	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(EXTRA_REGISTRATION_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		String registrationId = getRegistrationId(context);
		if (registrationId.equals("")) {
			registrationId = "local-" + UUID.randomUUID();
			context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
					.putString(EXTRA_REGISTRATION_ID, registrationId).commit();
		}
		Intent intent = new Intent(ACTION_REGISTRATION).addCategory(context.getPackageName())
				.setPackage(context.getPackageName()).putExtra(EXTRA_REGISTRATION_ID, registrationId);
		// The push service holds the permission the app's receiver asks of senders, so the
		// stand-in hands the intent to that receiver itself.
		for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
			try {
				BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance();
				receiver.onReceive(context, intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
