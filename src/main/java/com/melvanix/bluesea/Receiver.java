/*
 * Handles the install-referrer broadcast. It extracts the campaign value from the referrer extra
 * into AppConfig.campaignName, then hands the same intent to the Google Analytics campaign
 * receiver and the two AppsFlyer receivers. Nothing happens when AppConfig.referrerDisabled is set
 * or the action differs.
 */
package com.melvanix.bluesea;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.MultipleInstallBroadcastReceiver;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

import java.net.URLDecoder;
import java.util.HashMap;

public class Receiver extends BroadcastReceiver {
    String logTag = "BroadcastReceiver";
    public void parseReferrer(Context context, Intent intent) {
    	// Parsing runs only until a campaign name has been stored once, so a later referrer does
    	// not overwrite it.
    	if (AppConfig.campaignName.equals("")) {
	    	HashMap<String, String> referrerMap = new HashMap<String, String>();
	    	try {
	            if (intent.hasExtra("referrer")) {
	            	String referrer = intent.getStringExtra("referrer");
	            	// pairs are separated by an encoded '&', keys and values by an encoded '='
	            	String[] pairs = referrer.split("%26");
	            	for (String pair : pairs) {
	            		String[] vals = pair.split("%3D");
	            		// Example: "source%3Dx%26campaign%3Dspring" yields pairs source=x and
	            		// campaign=spring. A pair without an encoded '=' makes vals[1] throw,
	            		// which ends the loop but keeps the pairs already read; a repeated
	            		// campaign key keeps the last value.
	            		String key = URLDecoder.decode(vals[0]);
	            		String value = URLDecoder.decode(vals[1]);
	            		referrerMap.put(key, value);
	            		if (key.equals("campaign")) {
	            			AppConfig.campaignName = value;
	            		}
	            	}
	            }
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	        Log.d(logTag, "referrer-a: " + referrerMap);
    	}
    }
    @Override
    public void onReceive(Context context, Intent intent) {
	    try {
	        if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
	        	if (AppConfig.referrerDisabled == false) {
	        		 parseReferrer(context, intent);
	        		 // The local parse runs first; an exception from any library receiver skips
	        		 // the ones after it and is only logged.
	        		 new CampaignTrackingReceiver().onReceive(context, intent);
		             new MultipleInstallBroadcastReceiver().onReceive(context, intent);
		             new AppsFlyerLib().onReceive(context, intent);
	        	}
	        }
	    } catch (Exception e) {
	        Log.e("TrackingReceiver","Error: " + e.getMessage());
	    }
    }
}
