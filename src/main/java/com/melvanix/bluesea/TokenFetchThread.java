/*
 * Background thread that GETs a GCM sender id from the push server, passing the package name, and
 * registers the app with GCM under it. The 200 response body is read line by line and joined
 * without separators; other statuses or an empty body skip registration.
 */
package com.melvanix.bluesea;

import com.google.android.gcm.GCMRegistrar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

class TokenFetchThread extends Thread {
	@Override
	public void run() {
		try {
			URL url = new URL(AppConfig.pushUrl + "get?package="
					+ MyApplication.getInstance().getPackageName());
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			// 10 s read and 15 s connect timeouts; expiry throws into the catch, which only prints
			// it.
			urlConnection.setReadTimeout(10000);
			urlConnection.setConnectTimeout(15000);
			urlConnection.setRequestMethod("GET");
			urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
			urlConnection.connect();

			String result = "";
			if (urlConnection.getResponseCode() == 200) {

				BufferedReader br = new BufferedReader(
						new InputStreamReader(urlConnection.getInputStream()));
				try {
					String tmp = br.readLine();
					while (tmp != null) {
						result += tmp;
						tmp = br.readLine();
					}
				} finally {
					br.close();
				}
			}
			urlConnection.disconnect();
			if (result.length() > 0) {
				// The response body is the GCM sender id
				GCMIntentService.senderId = result;
				GCMRegistrar.register(MyApplication.getInstance(), GCMIntentService.senderId);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
