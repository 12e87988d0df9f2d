/*
 * Turns the number typed in the xocdia join dialog into a zero-based table id and asks the shared
 * controller to join it. An empty password field sends the no-password request; otherwise the
 * typed password is sent with the id. The layout is unbound before the dialog is dismissed,
 * including after a failure.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.util.Logger;

/**
 * Joins by a typed table number; any parse error is logged and shown, and the dialog still closes.
 */
class XocdiaJoinTableListener implements View.OnClickListener {
    private final EditText tableIdInput;
    private final EditText passwordInput;
    private final LinearLayout layout;
    private final FullScreenDialog dialog;
    final TablesXocdiaActivity activity;

    XocdiaJoinTableListener(TablesXocdiaActivity activity, EditText tableIdInput, EditText passwordInput, LinearLayout layout, FullScreenDialog dialog) {
        this.activity = activity;
        this.tableIdInput = tableIdInput;
        this.passwordInput = passwordInput;
        this.layout = layout;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        try {
            // Concatenating with an empty string turns the Editable into text. An empty field
            // sends no request, but the unbind and dismiss below still run.
            String idText = "" + tableIdInput.getText();
            if (!idText.equals("")) {
                // Text that is not a whole int, such as letters, throws here and goes to the
                // catch, which logs and shows a toast.
                int tableId = Integer.valueOf(idText);
                // Typed numbers count from one: typing 5 sends id 4, while 0 and negative numbers
                // are sent as typed.
                if (tableId > 0)
                	tableId--;
                // The loading indicator starts before either request is sent.
                activity.startLoadingThread();
                if (this.passwordInput.getText().toString().length() == 0) {
                    Logger.log("------------ Join table id:" + tableId);
                    GameClient.state.controller.sendCode51Empty(tableId);
                } else {
                    GameClient.state.controller.sendCode51Text(tableId, this.passwordInput.getText().toString());
                }
            }
        } catch (Exception e) {
            Logger.log("Join table failed: " + e);
            activity.showToast("Không thể vào bàn");
        }
        activity.unbindDrawables(layout);
        this.dialog.dismiss();
    }
}
