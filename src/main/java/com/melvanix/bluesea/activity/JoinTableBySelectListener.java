/*
 * Joins a table picked from the list. The password typed in the dialog and the table id fixed at
 * construction are sent through the shared controller's sendCode51Text. The dialog closes either
 * way.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.EditText;

import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.util.Logger;

class JoinTableBySelectListener implements View.OnClickListener {
    private final EditText passwordInput;
    private final int tableId;
    private final FullScreenDialog dialog;
    final TablesActivity activity;

    JoinTableBySelectListener(TablesActivity activity, EditText passwordInput, int tableId, FullScreenDialog dialog) {
        this.activity = activity;
        this.passwordInput = passwordInput;
        this.tableId = tableId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String password = passwordInput.getText().toString();
        // An empty password sends nothing and starts no loading indicator; the dialog still closes
        // below.
        if (!password.equals("")) {
            activity.startLoadingThread();
            Logger.log("-------------- Join table by select - tbl id:" + this.tableId);
            GameClient.state.controller.sendCode51Text(this.tableId, password);
        }
        this.dialog.dismiss();
    }
}
