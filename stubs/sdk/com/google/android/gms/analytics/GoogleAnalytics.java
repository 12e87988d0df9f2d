// Stand-in for Google Analytics for Android (com.google.android.gms.analytics.GoogleAnalytics), not served.
// Accepts its calls and keeps nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	public static class Logger {
		public void setLogLevel(int level) {
		}
	}

	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}

	public Logger getLogger() {
		return new Logger();
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}

	public Tracker newTracker(int configResId) {
		return new Tracker();
	}
}
