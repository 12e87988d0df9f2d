// Stand-in for the AppsFlyer Android SDK's old API (com.appsflyer.AppsFlyerLib, whose statics carry
// obfuscated names a/b), not served. Accepts its calls and keeps nothing.
package com.appsflyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppsFlyerLib extends BroadcastReceiver {
	// Splash passes the developer key here.
	public static void b(String devKey) {
	}

	// Splash passes false here.
	public static void a(boolean flag) {
	}

	// Splash passes the application context here.
	public static void a(Context context) {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
