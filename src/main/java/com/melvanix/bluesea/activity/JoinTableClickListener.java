/*
 * Joins a table from a dialog with a table number field and an optional second field. It converts
 * the number to an index, starts the loading thread and sends the join request, choosing the
 * request form by whether the second field is empty. In every case the layout's drawables are then
 * unbound and the dialog is dismissed.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.util.Logger;

class JoinTableClickListener implements View.OnClickListener {
    final TablesActivity outerActivity;    // Explicit reference to outer activity
    private final EditText editTextSerial;
    private final EditText editTextTableID;
    private final FullScreenDialog fullScreenDialog;
    private final LinearLayout linearLayout;

    JoinTableClickListener(TablesActivity activity, EditText editTextTableID, EditText editTextSerial, LinearLayout linearLayout, FullScreenDialog fullScreenDialog) {
        outerActivity = activity;
        this.editTextTableID = editTextTableID;
        this.editTextSerial = editTextSerial;
        this.linearLayout = linearLayout;
        this.fullScreenDialog = fullScreenDialog;
    }

    @Override
    public void onClick(View v) {
        try {
            String sTableIndex = "" + editTextTableID.getText();
            // An empty table number sends nothing, but the dialog still closes below.
            if (!sTableIndex.equals("")) {
                // Non-numeric input throws here. The catch logs it and tells the user, and the
                // dialog closes without joining.
                int tableIndex = Integer.valueOf(sTableIndex);
                // Convert the entered number to a zero-based index
                if (tableIndex > 0) {
                    // Only positive numbers are lowered: "3" becomes 2 and "1" becomes 0, while
                    // "0" stays 0 and "-2" stays -2.
                    tableIndex--;
                }
                // Started before either send; an exception thrown by a send still reaches the
                // catch below.
                outerActivity.startLoadingThread();
                // An empty second field sends the code 51 request without text. Any other text is
                // sent exactly as typed, untrimmed.
                if (editTextSerial.getText().toString().length() == 0) {
                    Logger.log("------------ Join table id:" + tableIndex);
                    GameClient.state.controller.sendCode51Empty(tableIndex);
                } else {
                    GameClient.state.controller.sendCode51Text(tableIndex, editTextSerial.getText().toString());
                }
            }
        } catch (Exception e) {
            Logger.log("Join table failed: " + e);
            Toast.makeText(outerActivity, "Không thể vào bàn", Toast.LENGTH_SHORT).show();
        }
        // Runs after both success and failure, because the catch does not return. Here unbinding
        // comes before dismissal, the reverse of the close listeners.
        outerActivity.unbindDrawables(linearLayout);
        fullScreenDialog.dismiss();
    }
}
