// Stand-in for the Facebook Android SDK 3.x (com.facebook.Session), not served as a plain jar.
// Opening a session signs in a local user whose id, name and gender come from the system
// properties fb.user.id, fb.user.name and fb.user.gender; nothing leaves this machine.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		StatusCallback callback;
		List<String> permissions;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions = permissions;
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	public static class Builder {
		public Builder(Context context) {
		}

		public Session build() {
			return new Session();
		}
	}

	private static Session activeSession;

	private SessionState state = SessionState.CREATED;
	private StatusCallback callback;
	private JSONObject user;
	private String accessToken;

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session();
		setActiveSession(session);
		session.open(callback);
		return session;
	}

	public void openForRead(OpenRequest openRequest) {
		open(openRequest.callback);
	}

	private void open(StatusCallback statusCallback) {
		callback = statusCallback;
		String id = System.getProperty("fb.user.id", "100000000000001");
		try {
			user = new JSONObject();
			user.put("id", id);
			user.put("name", System.getProperty("fb.user.name", "Local Player"));
			user.put("gender", System.getProperty("fb.user.gender", "male"));
			accessToken = "local-token-" + id;
			state = SessionState.OPENED;
		} catch (JSONException e) {
			state = SessionState.CLOSED_LOGIN_FAILED;
		}
		notifyState(null);
	}

	private void notifyState(Exception exception) {
		if (callback != null)
			callback.call(this, state, exception);
	}

	// The local user as Graph data, or null while the session is not open.
	JSONObject getUser() {
		return isOpened() ? user : null;
	}

	// No login activity is ever started, so no result belongs to this session.
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	public String getAccessToken() {
		return accessToken;
	}

	public SessionState getState() {
		return state;
	}

	public void closeAndClearTokenInformation() {
		accessToken = null;
		state = SessionState.CLOSED;
		notifyState(null);
	}

	@Override
	public String toString() {
		return "{Session state:" + state + ", user:" + (user == null ? null : user.optString("id")) + "}";
	}
}
