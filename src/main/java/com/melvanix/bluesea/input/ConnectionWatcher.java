/*
 * Runs a background loop that keeps the game connected while the given activity is resumed,
 * pausing two seconds between passes. With auto-login on, a pass just reconnects through
 * GameClient.state. Otherwise it first downloads a JSON server list over HTTP and stores that list
 * and its feature switches in AppConfig. It then makes the first server the connection target and
 * connects. The static fetched flag is shared by all watchers, so once one download succeeds no
 * watcher fetches again unless the flag is reset. requestStop ends the loop.
 */
package com.melvanix.bluesea.input;

import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.activity.BaseActivity;
import com.melvanix.bluesea.model.PlayerInfo;
import com.melvanix.bluesea.util.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class ConnectionWatcher extends Thread {
	/**
	 * Pause between loop passes, in milliseconds.
	 */
	private final int timeoutMs = 2000;

	private BaseActivity activity;

	/**
	 * Volatile so that a requestStop call from another thread is seen by the loop in run.
	 */
	private volatile boolean stopRequested = false;

	/**
	 * Static and shared by every watcher. It becomes true only after a download leaves a non-empty
	 * server list, and while it is true no watcher fetches again.
	 */
	public static boolean fetched = false;

	public ConnectionWatcher(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Downloads and parses the server list and fills AppConfig. On any failure it leaves
	 * AppConfig.serverList empty, so the caller retries on a later pass.
	 */
	private void fetchServerList() {
		// A fresh list is created on each call, so entries from an earlier attempt never survive.
		AppConfig.serverList = new Vector<PlayerInfo>();
		// The platform tag is appended directly to baseUrl, followed by the version and channel
		// query parameters.
		String requestURL = AppConfig.baseUrl + "ANDROID" + "&vs="
				+ AppConfig.version + "&cp=" + AppConfig.channel;
		Logger.log(requestURL);
		HttpClient client = new DefaultHttpClient();
		BufferedReader reader = null;
		try {
			HttpGet getData = new HttpGet();
			getData.setURI(new URI(requestURL));

			HttpResponse resp = client.execute(getData);
			reader = new BufferedReader(new InputStreamReader(
					resp.getEntity().getContent()));
			String line = "";
			StringBuilder sb = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");

			}
			// The whole body is parsed as one JSON object. A missing server, show or ga key throws
			// and falls into the catch below.
			JSONObject object = new JSONObject(sb.toString());
			JSONArray array = object.getJSONArray("server");
			Logger.log("size = " + array.length());
			int showServers = object.getInt("show");
			int ga = object.getInt("ga");
			
			// A switch that is absent or not a boolean becomes false through readBoolean instead
			// of failing the fetch.
			AppConfig.enableSms = readBoolean(object, "enable_sms");
			AppConfig.enableCard = readBoolean(object, "enable_card");
			AppConfig.enableWof = readBoolean(object, "enable_wof"); 
			
			// The hotline key is optional; when it is absent, the previous AppConfig value stays.
			try {
				AppConfig.hotline = object.getString("hotline");
			} catch (Exception e) {
			}
			
			// This method only ever sets these two flags to true and never clears them.
			if (ga == 1)
				AppConfig.gaEnabled = true;
			if(showServers == 1) AppConfig.showServers = true;
			for (int i = 0; i < array.length(); ++i) {
				JSONObject obj = array.getJSONObject(i);
				int id = obj.getInt("id");
				String name = obj.getString("n");
				String ip = obj.getString("ip");
				int status = obj.getInt("st");
				// Each ip value is split at the colon, so "host:4321" gives host "host" and port
				// 4321. A value without a colon throws, and the whole list is then cleared.
				AppConfig.serverList.add(new PlayerInfo(id, name, ip.split(":")[0],
						Integer.parseInt(ip.split(":")[1]), status));
			}
			
			// test mode replaces the fetched list with a single fixed server
			if(AppConfig.testMode)
			{
				AppConfig.enableWof = true;
				 
				AppConfig.serverList.clear();
				AppConfig.serverList.add(new PlayerInfo(1000, "203.0.113.10 : 9696", "203.0.113.10",
						9696, 1));
				
				AppConfig.showServers = true;			 
			}
			System.out.println("------------is Test on Connection Watcher ="+AppConfig.showServers);
			
			// The first server becomes the connection target. An empty list throws here, which
			// clears the list and keeps fetched false.
			GameClient.state.serverId = AppConfig.serverList.get(0).id;
			AppConfig.serverHost = AppConfig.serverList.get(0).host;
			AppConfig.serverStatus = AppConfig.serverList.get(0).status;
			AppConfig.serverPort =  AppConfig.serverList.get(0).port;
		} catch (Exception e) {
			e.printStackTrace();
			// Clearing the list makes run see it as empty, so fetched stays false and the download
			// repeats on the next pass.
			AppConfig.serverList.clear();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
			// Shuts down the client's connections whether or not the request succeeded.
			client.getConnectionManager().shutdown();
		}

	}

	/**
	 * Ends run after its current pass. An interrupt alone only cuts the sleep short, and the loop
	 * catches it and carries on.
	 */
	public void requestStop() {
		stopRequested = true;
	}
	/**
	 * Returns the boolean stored at field, or false when the key is absent or not a boolean.
	 */
	public boolean readBoolean(JSONObject object,  String field)
	{
		boolean res  = false; 
		try {
		res = object.getBoolean(field); 
			
		} catch (Exception e) {
		} 
		return res;
	}
	/**
	 * When this is false, run stops calling dismissAndRun but still fetches and connects.
	 */
	public volatile boolean running = true;

	@Override
	public void run() {
		while (!stopRequested) {
			BaseActivity.doNothing();
			try {
				// With auto-login on, the watcher reconnects straight away without touching the
				// server list or the loading UI.
				if (GameClient.state.autoLogin && activity.resumed
						&& !GameClient.state.isConnected()) {
					GameClient.state.connect();
				}
				else if (activity.resumed
						&& !GameClient.state.isConnected()) {
					if (!fetched) {
						fetchServerList();
						fetched = !AppConfig.serverList.isEmpty();
					}
					if (running&&!activity.isLoadingShowing()) {
						activity.dismissAndRun();
					}
					// Connects only once a target has been set from a non-empty list.
					if (fetched) {
						GameClient.state.connect();
					}
				}
				ConnectionWatcher.sleep(timeoutMs);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
