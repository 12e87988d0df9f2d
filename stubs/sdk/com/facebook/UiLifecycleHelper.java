// Stand-in for the Facebook Android SDK 3.x (com.facebook.UiLifecycleHelper), not served as a plain jar.
// It keeps the share dialog call in progress and hands its result to the caller's callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
	private FacebookDialog.PendingCall pendingCall;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall call) {
		pendingCall = call;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback callback) {
		if (pendingCall == null || pendingCall.requestCode != requestCode)
			return;
		FacebookDialog.PendingCall call = pendingCall;
		pendingCall = null;
		Bundle result = new Bundle();
		result.putInt("resultCode", resultCode);
		callback.onComplete(call, result);
	}
}
