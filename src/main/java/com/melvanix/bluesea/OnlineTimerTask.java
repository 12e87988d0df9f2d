/*
 * While AppConfig.onlineTimerRunning is true, each run adds 1000 to the shared
 * AppConfig.onlineTime and posts an empty message to the app's handler; when isWithinSecondAfter
 * matches the total to any of the four interval fields, it also sends code 4001.
 */
package com.melvanix.bluesea;

import android.util.Log;

import java.util.TimerTask;

class OnlineTimerTask extends TimerTask {

	final MyApplication app;

	OnlineTimerTask(MyApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		// Exceptions are swallowed because one escaping run would cancel the whole Timer.
		try {

			if (AppConfig.onlineTimerRunning == true) {
				AppConfig.onlineTime += 1000;
				if (app.isWithinSecondAfter(AppConfig.onlineTime,
						app.intervalFifteenMinutes)
						|| app.isWithinSecondAfter(AppConfig.onlineTime,
								app.intervalOneHour)
						|| app.isWithinSecondAfter(AppConfig.onlineTime,
								app.intervalTwoHours)
						|| app.isWithinSecondAfter(AppConfig.onlineTime,
								app.intervalThreeHours)) {

					Log.e("time online", "" + AppConfig.onlineTime);
					GameClient.state.controller
							.sendCode4001();

				}
				app.handler.sendMessage(app.handler.obtainMessage());

			}
		} catch (Exception e) {
		}
	}
}
