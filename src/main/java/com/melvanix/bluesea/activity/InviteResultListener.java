/*
 * Handles the result of the friend invite dialog. Errors and results without a request value only
 * show a toast. A successful result collects the recipient ids from the bundle and reports them to
 * the server. When AppConfig.inviteAll is set, it also records every known friend as excluded and
 * requests invitable friends again. The invite dialog is closed only on the success path.
 */
package com.melvanix.bluesea.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog.OnCompleteListener;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.GameClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class InviteResultListener implements OnCompleteListener {
    final MissionActivity3 outerActivity;    // Explicit reference to outer activity

    InviteResultListener(MissionActivity3 activity) {
        outerActivity = activity;
    }

    @Override
    public void onComplete(Bundle values, FacebookException error) {
        if (error != null) {
            if (error instanceof FacebookOperationCanceledException) {
                Toast.makeText(outerActivity, "Request cancelled", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(outerActivity, "Network Error", Toast.LENGTH_SHORT).show();
            }
        } else if (values.getString("request") != null) {
            List<String> requestIds = new ArrayList();
            // Keeps the value of every key whose name contains "to"; a bundle of request, to[0]=a
            // and to[1]=b yields [a, b]. The list order follows keySet iteration, which a Bundle
            // does not fix.
            for (String key : values.keySet()) {
                if (key.contains("to")) {
                    requestIds.add(values.get(key).toString());
                }
            }
            // With no recipients nothing is sent and the excluded set is left unchanged, but the
            // dialog is still dismissed below.
            if (requestIds.size() > 0) {
                GameClient.state.controller.sendCode21023List(requestIds);
                if (AppConfig.inviteAll) {
                    // Adds the title of every friend in allFriends, not only the invited ones. The
                    // set is saved before loadExcludedIds is read back for the new request.
                    Set<String> excludedIds = new HashSet();
                    for (MenuItem friend : FriendListAdapter.allFriends) {
                        excludedIds.add(friend.title);
                    }
                    outerActivity.saveExcludedIds(excludedIds);
                    outerActivity.requestInvitableFriends(outerActivity.loadExcludedIds());
                }
            }
            // The dialog is dismissed only if one is held. Both branches return, so the toast at
            // the end runs only for a result with no error and no request value.
            if (outerActivity.inviteDialog != null) {
                outerActivity.inviteDialog.dismiss();
                return;
            }
            return;
        }
        Toast.makeText(outerActivity, "Request cancelled", Toast.LENGTH_SHORT).show();
    }
}
