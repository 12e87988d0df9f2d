// Stand-in for Google Analytics for Android (com.google.android.gms.analytics.CampaignTrackingReceiver), not served.
// Accepts the install referrer and keeps nothing.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
