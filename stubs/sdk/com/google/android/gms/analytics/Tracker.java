// Stand-in for Google Analytics for Android (com.google.android.gms.analytics.Tracker), not served.
// Accepts its calls and keeps nothing.
package com.google.android.gms.analytics;

public class Tracker {
	public void enableAdvertisingIdCollection(boolean enabled) {
	}
}
