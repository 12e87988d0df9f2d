/*
 * Sends one HTTP GET to AppConfig.notificationUrl followed by the given suffix and reads the first
 * line of the reply. On "1" it saves a true flag named "Notification_" plus the user name through
 * the supplied editor. Any failure, such as a bad URI, a network error or an empty reply, is
 * caught and leaves the preference unchanged. The client's connection manager is shut down in
 * every case.
 */
package com.melvanix.bluesea.activity;

import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.util.Logger;

/**
 * Reports the notification setting to the server off the UI thread; the flag it saves is per user,
 * keyed by AppConfig.userName.
 */
class NotificationSettingThread extends Thread
{
  final LoginActivity activity;

  
  private final String url;

  private final SharedPreferences.Editor editor;

  
  NotificationSettingThread(LoginActivity loginActivity, String url, SharedPreferences.Editor edit)
  {
	  super();
    this.activity = loginActivity;
    this.url = url;
	  // The caller's editor is used; this thread commits to it only on a "1" reply.
	  this.editor = edit;
	
  }

  public void run() {
    DefaultHttpClient httpClient = new DefaultHttpClient();
    try {
      HttpGet httpGet = new HttpGet();
      // The suffix is appended as it is, so it must already form a valid URI; otherwise new URI
      // throws and the catch below takes it.
      httpGet.setURI(new URI(AppConfig.notificationUrl + this.url));
     
      Logger.log(AppConfig.notificationUrl + this.url);
      HttpResponse httpResponse = httpClient.execute(httpGet);

      BufferedReader buffReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
      String read;
      // Only the first line is read, and the reader is closed even if reading throws.
      try {
        read = buffReader.readLine();
      } finally {
        buffReader.close();
      }
      // a reply of "1" marks the notification as set for this user
      if (read.equals("1")) {
    
	this.editor.putBoolean("Notification_" + AppConfig.userName, true);
        // commit writes to storage at once and blocks, which is acceptable on this background
        // thread.
        this.editor.commit();
      }
      
    }
    catch (Exception e)
    {
    }
    finally
    {
      // Releases the client's connections whether the request succeeded or threw.
      httpClient.getConnectionManager().shutdown();
    }
  }
}
