/*
 * Handles the Graph user fetched after Facebook login: it stores the user id, access token and
 * gender code on Splash and in AppConfig, flags a Facebook login, then either connects and logs in
 * through Splash or sends code 100 with those values. A null user does nothing.
 */
package com.melvanix.bluesea;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.melvanix.bluesea.util.Logger;

import org.json.JSONException;

class UserInfoCallback implements Request.GraphUserCallback {

	final SessionStatusCallback statusCallback;
	private final Session session;

	UserInfoCallback(SessionStatusCallback statusCallback, Session session) {
		this.statusCallback = statusCallback;
		this.session = session;
	}

	@Override
	public void onCompleted(GraphUser user, Response response) {

		if (user != null) {

			int sex = 0;

			try {
				// male gives 1, any other value 2; a missing gender field throws, leaving sex at
				// 0.
				if (user.getInnerJSONObject().getString("gender")
						.equals("male"))
					sex = 1;
				else
					sex = 2;
			} catch (JSONException e) {

				e.printStackTrace();
			}

			Logger.log("getAccessToken facebook");

			statusCallback.splash.accountHint = user.getId();

			statusCallback.splash.nicknameHint = session.getAccessToken();
			statusCallback.splash.loginStep = sex;

			AppConfig.facebookAccessToken = statusCallback.splash.nicknameHint;
			AppConfig.facebookUserId = user.getId();
			AppConfig.gender = sex;
			statusCallback.splash.loginType = 3;
			GameClient.state.facebookLogin = true;

			// Connects first only if AppConfig requires it and no connection is open.
			if (AppConfig.connectBeforeLogin && AppConfig.connected == false)
				statusCallback.splash.connectAndLogin();
			else {
				GameClient.state.controller
						.sendCode100Fb(statusCallback.splash.accountHint,
								statusCallback.splash.nicknameHint, sex + "",
								"Android", "ANDROID");
			}

		}

	}

}
