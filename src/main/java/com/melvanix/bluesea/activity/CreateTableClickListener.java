/*
 * Handles the confirm button of the create-table dialog. It reads the bet amount from the slider,
 * the player count and password from text fields, and a type code from the radio group, then asks
 * the shared GameClient controller to make the table. Games of type "chan" go through
 * sendRecord350, which takes the type code; other games use createTable without it. Once the try
 * block is reached, the dialog is dismissed and its layout passed to unbindDrawables, whether or
 * not a request was sent.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.views.SliderDatTienView;

class CreateTableClickListener implements View.OnClickListener {
    private final FullScreenDialog dialog;
    private final SliderDatTienView slider;
    private final EditText playerCountInput;
    private final EditText passwordInput;
    private final LinearLayout layout;
    final TablesActivity activity;

    CreateTableClickListener(TablesActivity activity, FullScreenDialog dialog, SliderDatTienView slider, EditText playerCountInput, EditText passwordInput, LinearLayout layout) {
        this.activity = activity;
        this.dialog = dialog;
        this.slider = slider;
        this.playerCountInput = playerCountInput;
        this.passwordInput = passwordInput;
        this.layout = layout;
    }
    @Override
    public void onClick(View view) {
        RadioGroup group = (RadioGroup)dialog.findViewById(R.id.radioLoai);
        int radioType = group.getCheckedRadioButtonId();
        // type stays 0 for the wide option and when no button is checked; only the narrow option
        // sets it to 4.
        int type = 0;
        String priceText = (new StringBuilder(String.valueOf(slider.amount))).toString();
        if (!priceText.equals("")) {
            try {
                if (radioType == R.id.radioU_rong) {
                    System.out.println("Chạy vào ù rộng");
                } else if (radioType == R.id.radioU_hep) {
                    System.out.println("Chạy vào ù hẹp");
                    type = 4;
                }
                // A value that does not parse as an int, such as non-numeric or out-of-range text,
                // throws here; the empty catch then skips the request but still closes the dialog.
                int moneyLimit = Integer.valueOf(priceText);
                int maxPlayers = Integer.parseInt(playerCountInput.getText().toString());
                // Only 2 to 4 players are accepted. Entering 1 or 5, for example, sends nothing
                // and shows no message.
                if (maxPlayers > 1 && maxPlayers < 5) {
                    String password = passwordInput.getText().toString();
                    activity.startLoadingThread();
                    // gameType is read from the shared state, so the branch depends on whichever
                    // game was set before this dialog opened.
                    if (GameClient.state.gameType.equals("chan"))
                    GameClient.state.controller.sendRecord350(moneyLimit, maxPlayers, password, activity.gameCode, type);
                    else
                    	GameClient.state.controller.createTable(moneyLimit, maxPlayers, password, activity.gameCode);
                }
            } catch (Exception e) {
            }
        }
        this.dialog.dismiss();
        activity.unbindDrawables(layout);
    }
}
