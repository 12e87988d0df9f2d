/*
 * Handles push-messaging callbacks from the GCM library. Registration and unregistration are
 * logged, and the latest registration id is kept in a static field. Each incoming message becomes
 * a custom-layout notification that opens Splash. After posting it, the service stores the current
 * registration id and starts a TokenUploadThread. The two static helpers start a TokenFetchThread
 * or a TokenUploadThread on demand, and errors are only logged.
 */
package com.melvanix.bluesea;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.gamebai.ongamex.R;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

public class GCMIntentService extends GCMBaseIntentService {
	/**
	 * Read once, when the constructor passes it to the base class, so it must be set before the
	 * library creates the service.
	 */
	public static String senderId = "";
	/**
	 * Shared static state, written by onRegistered and by sendRegistrationToServer just before it
	 * starts an upload thread.
	 */
	public static String lastRegistrationId = "";
	String appName = "Ongamex";
	public GCMIntentService() {
		super(senderId);
	}
	public static void startFirstWorker() {
		TokenFetchThread firstWorker = new TokenFetchThread();
		firstWorker.start();
	}
	public static void startSecondWorker() {
		TokenUploadThread secondWorker = new TokenUploadThread();
		secondWorker.start();
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i("GCM:Service", "onRegistered: registrationId=" + registrationId);
		lastRegistrationId = registrationId;
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i("GCM:Service", "onUnregistered: registrationId="
				+ registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		String message = intent.getStringExtra("message");
		String title = intent.getStringExtra("title");
		// The id extra must be a decimal integer string; parseInt below throws
		// NumberFormatException if it is missing or not numeric, and then no notification is
		// shown.
		String id = intent.getStringExtra("id");
		
        RemoteViews contentView = new RemoteViews(
                getPackageName(),
                R.layout.custom_notification);
        contentView.setTextViewText(R.id.title, title);
        contentView.setTextViewText(R.id.content, message);

        Intent myIntent = new Intent(this, Splash.class);
        myIntent.putExtra("message", message);
        // The push id as request code gives each notification its own PendingIntent, and the update
        // flag puts this push's "message" in it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, Integer.parseInt(id), myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        long when = System.currentTimeMillis();
        Notification notification = new Notification(R.drawable.icon, context.getResources().getString(R.string.app_name), when);
        NotificationManager mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        
        notification.contentView = contentView;
        notification.contentIntent = pendingIntent;
        // The three default flags are OR-ed together so the system's standard light, vibration and
        // sound all apply.
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        // Posting under the push id means a later push with the same id replaces this notification
        // instead of adding another.
        mNotificationManager.notify(Integer.parseInt(id), notification);
		// Runs after every message and re-reads the stored registration id from GCMRegistrar
		// rather than using lastRegistrationId.
		sendRegistrationToServer(GCMRegistrar.getRegistrationId(context));
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e("GCM:Service", "onError: errorId=" + errorId);
	}

	protected void sendRegistrationToServer(String regId) {
		lastRegistrationId = regId;
		new TokenUploadThread().start();
	}

}
