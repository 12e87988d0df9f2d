/*
 * Handles a tap in the server-choice list: an available server becomes the connection target and
 * the dialog closes, while a full one only gets a popup naming it.
 */
package com.melvanix.bluesea;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class ServerItemClickListener implements AdapterView.OnItemClickListener {
    private final Dialog dialog;
    final Splash splash;

    ServerItemClickListener(Splash mainActivity, Dialog dialog) {
        this.splash = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // a status of -1 marks a full server
        if(AppConfig.serverList.get(position).status != -1) {
            // serverSelected lets the next test-mode login go ahead instead of reopening the list;
            // the old connection is dropped and the network thread stopped before the chosen
            // server's id, port and host are stored.
            AppConfig.serverSelected = true;
            GameClient.state.controller.disconnect();
            GameClient.state.serverId = AppConfig.serverList.get(position).id;
            AppConfig.serverPort = AppConfig.serverList.get(position).port;
            splash.networkThread.running = false;
            splash.dismissLoading();

            AppConfig.serverHost = AppConfig.serverList.get(position).host;
            dialog.dismiss();
        } else {
            splash.showPopup("Máy chủ " + AppConfig.serverList.get(position).name + " đang đầy. Bạn hãy chọn máy chủ khác!");
        }
    }
}
