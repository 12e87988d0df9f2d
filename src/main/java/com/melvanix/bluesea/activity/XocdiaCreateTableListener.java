/*
 * Creates a xocdia table from the create dialog. The bet amount from the slider and the player
 * count and password from the text fields go to the shared controller's createTable with the
 * activity's game code. The dialog is then dismissed and its layout unbound, whether or not a
 * request was sent.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.views.SliderDatTienView;

class XocdiaCreateTableListener implements View.OnClickListener {
    private final SliderDatTienView slider;
    private final EditText playerCountInput;
    private final EditText passwordInput;
    private final FullScreenDialog dialog;
    private final LinearLayout layout;
    final TablesXocdiaActivity activity;

    XocdiaCreateTableListener(TablesXocdiaActivity activity, SliderDatTienView slider, EditText playerCountInput, EditText passwordInput, FullScreenDialog dialog, LinearLayout layout) {
        this.activity = activity;
        this.slider = slider;
        this.playerCountInput = playerCountInput;
        this.passwordInput = passwordInput;
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        String priceText = (new StringBuilder(String.valueOf(this.slider.amount))).toString();
        if (!priceText.equals("")) {
            try {
                // A value that cannot be parsed as an int throws; the empty catch skips the
                // request with no message to the user.
                int moneyLimit = Integer.valueOf(priceText);
                int maxPlayers = Integer.parseInt(playerCountInput.getText().toString());
                // Only 2 to 4 players are accepted. For example, 4 sends the request, while 5 or 1
                // sends nothing and just closes.
                if (maxPlayers > 1 && maxPlayers < 5) {
                    String password = passwordInput.getText().toString();
                    activity.startLoadingThread();
                    GameClient.state.controller.createTable(moneyLimit, maxPlayers, password, activity.gameCode);
                }
            } catch (Exception e) {
            }
        }
        this.dialog.dismiss();
        activity.unbindDrawables(layout);
    }
}
