// Stand-in for the Flurry Analytics SDK (com.flurry.android.FlurryAgent), not served.
// Accepts its calls and keeps nothing.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}
}
