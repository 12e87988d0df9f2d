/*
 * Background thread that POSTs this device's GCM token to the push server's add endpoint as a form
 * body with token, platform, username, package name and versionCode. Token and username come from
 * shared static state as it stands when the thread runs. The reply is only logged, errors are
 * logged and the connection is released in finally.
 */
package com.melvanix.bluesea;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

class TokenUploadThread extends Thread {
	@Override
	public void run() {
		HttpURLConnection urlConnection = null;

		try {
			Context context = MyApplication.getInstance();
			URL url = new URL(AppConfig.pushUrl + "add");
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setReadTimeout(10000);
			urlConnection.setConnectTimeout(15000);
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);

			OutputStream os = urlConnection.getOutputStream();
			BufferedWriter writer = new BufferedWriter(
			new OutputStreamWriter(os, "UTF-8"));
			// Uri.Builder only percent-encodes the pairs; getEncodedQuery gives name=value pairs
			// joined by & without a leading question mark, and a null username is sent as the text
			// null.
			Uri.Builder builder = new Uri.Builder()
					.appendQueryParameter("token", GCMIntentService.lastRegistrationId)
					.appendQueryParameter("platform", "android")
					.appendQueryParameter("username", "" + GameClient.state.username)
					.appendQueryParameter("package",
							context.getPackageName()).appendQueryParameter(
							"version",
							""
									+ context.getPackageManager()
											.getPackageInfo(
													context
															.getPackageName(),
													0).versionCode);
			String query = builder.build().getEncodedQuery();

			writer.write(query);
			writer.flush();
			writer.close();

			// getOutputStream already opened the connection, so this connect changes nothing.
			urlConnection.connect();
			String result = "";
			if (urlConnection.getResponseCode() == 200) {
				BufferedReader br = new BufferedReader(
						new InputStreamReader(urlConnection.getInputStream()));
				result = "";
				for (String tmp; (tmp = br.readLine()) != null; result += tmp)
					;
				br.close();
			}

			Log.e("", result);
		} catch (Exception ex) {
			Log.e("TokenUploadThread", "Token upload failed", ex);
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}

	}

}
