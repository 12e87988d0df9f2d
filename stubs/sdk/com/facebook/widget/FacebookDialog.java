// Stand-in for the Facebook Android SDK 3.x (com.facebook.widget.FacebookDialog), not served as a plain jar.
// The share dialog is the system's share chooser; its result comes back through
// UiLifecycleHelper.onActivityResult to the caller's Callback.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Collects share fields and presents them as a text send chooser, started for result under a fresh
 * PendingCall request code; the picture is never sent.
 */
public class FacebookDialog {

	public enum ShareDialogFeature {
		SHARE_DIALOG
	}

	public interface Callback {
		void onComplete(PendingCall pendingCall, Bundle data);

		void onError(PendingCall pendingCall, Exception error, Bundle data);
	}

	public static class PendingCall {
		private static int lastRequestCode = 0xFACE;

		public final int requestCode = ++lastRequestCode;
	}

	public static class ShareDialogBuilder {
		private final Activity activity;
		private final Bundle fields = new Bundle();

		public ShareDialogBuilder(Activity activity) {
			this.activity = activity;
		}

		public ShareDialogBuilder setName(String name) {
			fields.putString("name", name);
			return this;
		}

		public ShareDialogBuilder setLink(String link) {
			fields.putString("link", link);
			return this;
		}

		public ShareDialogBuilder setDescription(String description) {
			fields.putString("description", description);
			return this;
		}

		public ShareDialogBuilder setPicture(String picture) {
			fields.putString("picture", picture);
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(activity, fields);
		}
	}

	/**
	 * Always true here, whereas the SDK checks that the installed Facebook app supports the asked
	 * features.
	 */
	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
		return true;
	}

	private final Activity activity;
	private final Bundle fields;

	FacebookDialog(Activity activity, Bundle fields) {
		this.activity = activity;
		this.fields = fields;
	}

	public PendingCall present() {
		PendingCall call = new PendingCall();
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, fields.getString("name"))
				.putExtra(Intent.EXTRA_TEXT, fields.getString("description") + " " + fields.getString("link"));
		activity.startActivityForResult(Intent.createChooser(send, fields.getString("name")), call.requestCode);
		return call;
	}
}
