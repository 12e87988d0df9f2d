// Stand-in for the AppsFlyer Android SDK (com.appsflyer.MultipleInstallBroadcastReceiver), not served.
// Accepts the install referrer and keeps nothing.
package com.appsflyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MultipleInstallBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
