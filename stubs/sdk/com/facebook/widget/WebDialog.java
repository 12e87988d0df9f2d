// Stand-in for the Facebook Android SDK 3.x (com.facebook.widget.WebDialog), not served as a plain jar.
// A request dialog shows nothing: it completes at once. With an open session the result holds a
// local request id under "request" and each preset recipient under "to[i]"; without one it ends
// with a FacebookException.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class RequestsDialogBuilder {
		private final Session session;
		private final Bundle parameters;
		private OnCompleteListener listener;

		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
			this.session = session;
			this.parameters = parameters;
		}

		public RequestsDialogBuilder setTheme(int theme) {
			return this;
		}

		public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(session, parameters, listener);
		}
	}

	private static int lastRequestId;

	private final Session session;
	private final Bundle parameters;
	private final OnCompleteListener listener;

	WebDialog(Session session, Bundle parameters, OnCompleteListener listener) {
		this.session = session;
		this.parameters = parameters;
		this.listener = listener;
	}

	public void show() {
		if (listener == null)
			return;
		if (session == null || !session.isOpened()) {
			listener.onComplete(new Bundle(), new FacebookException("No open Facebook session"));
			return;
		}
		Bundle values = new Bundle();
		values.putString("request", String.valueOf(++lastRequestId));
		String to = parameters == null ? null : parameters.getString("to");
		if (to != null && to.length() > 0) {
			String[] ids = to.split(",");
			for (int i = 0; i < ids.length; i++)
				values.putString("to[" + i + "]", ids[i]);
		}
		listener.onComplete(values, null);
	}
}
