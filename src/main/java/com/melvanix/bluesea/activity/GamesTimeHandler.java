/*
 * Overrides dispatchMessage, so every message sent to it, whatever its content, rewrites the
 * online-time label from AppConfig.onlineTime through formatCountdown. Posted Runnables and
 * handleMessage are never run.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

import com.melvanix.bluesea.AppConfig;

class GamesTimeHandler extends Handler
{
  final GamesActivity activity;

  
  GamesTimeHandler(GamesActivity activity)
  {
	  super();
  
    this.activity = activity;
  }

  
  public void dispatchMessage(Message msg)
  {
    this.activity.tvOnlineTime.setText("Time Online : " + GamesActivity.formatCountdown(AppConfig.onlineTime.longValue()));
  }
}
