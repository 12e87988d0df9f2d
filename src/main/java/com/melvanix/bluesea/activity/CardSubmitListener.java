/*
 * Reads the card number and serial from the top-up dialog and rejects the click if either is
 * empty. Otherwise it starts the activity's loading thread, sends both values with the activity's
 * cardType through the server controller, and closes the dialog.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;

class CardSubmitListener implements View.OnClickListener {
    final NapTienActivity outerActivity;    // Explicit reference to outer activity

    CardSubmitListener(NapTienActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        String key = ((EditText) outerActivity.napTheDialog.findViewById(R.id.dialog_nap_the_number)).getText().toString();
        String serial = ((EditText) outerActivity.napTheDialog.findViewById(R.id.dialog_nap_the_seri)).getText().toString();
        // Only an exactly empty string is rejected, so a value made of spaces passes. On rejection
        // the method returns before dismissing, so the dialog stays open for correction.
        if (key.equals("") || serial.equals("")) {
            Toast.makeText(outerActivity, "Số thẻ và số seri không được trống!", Toast.LENGTH_SHORT).show();
            return;
        }
        outerActivity.startLoadingThread();
        GameClient.state.controller.sendCode38Triple(outerActivity.cardType, key, serial);
        outerActivity.napTheDialog.dismiss();
    }
}
