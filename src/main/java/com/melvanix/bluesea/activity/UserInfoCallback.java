/*
 * Completes Facebook login once the user profile arrives. It derives a gender code, stores the
 * user id, access token and gender on the login activity and in AppConfig, and marks the login as
 * a Facebook login. It then either shows the server chooser or sends the code 100 login request at
 * once. A null user does nothing, so no loading thread starts.
 */
package com.melvanix.bluesea.activity;

import com.facebook.Request.GraphUserCallback;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.GameClient;

import org.json.JSONException;

class UserInfoCallback implements GraphUserCallback {
    final LoginSessionCallback outerCallback;         // Explicit reference to outer callback
    private final Session session;

    UserInfoCallback(LoginSessionCallback outerCallback, Session session) {
        this.outerCallback = outerCallback;
        this.session = session;
    }

    @Override
    public void onCompleted(GraphUser user, Response response) {
        // Codes: 1 for "male", 2 for any other gender string, and 0 when the profile has no gender
        // field, because getString then throws and the catch keeps the default.
        int gender = 0;
        if (user != null) {
            try {
                if (user.getInnerJSONObject().getString("gender").equals("male")) {
                    gender = 1;
                } else {
                    gender = 2;
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            // All values are stored before the branch, so they are set whether the server dialog
            // is shown or the request is sent here.
            outerCallback.outerActivity.startLoadingThread();
            outerCallback.outerActivity.regAccount = user.getId();
            outerCallback.outerActivity.regPassword = session.getAccessToken();
            outerCallback.outerActivity.regCode = gender;
            AppConfig.facebookAccessToken = outerCallback.outerActivity.regPassword;
            AppConfig.facebookUserId = user.getId();
            AppConfig.gender = gender;
            GameClient.state.facebookLogin = true;
            if (AppConfig.chooseServer) {
                outerCallback.outerActivity.showServerDialog();
                return;
            }
            // The gender is sent as text, for example "1" for a male user.
            GameClient.state.controller.sendCode100Fb(outerCallback.outerActivity.regAccount, outerCallback.outerActivity.regPassword, String.valueOf(gender), "Android", "ANDROID");
        }
    }
}
