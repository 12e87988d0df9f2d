/*
 * Handles picking a server from the list. For an available entry it disconnects, points AppConfig
 * at the chosen host and port, stops the activity's network thread, restarts loading, enables
 * submit, records the server id and closes the dialog. A full server only shows a popup naming it.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;

class LoginServerSelectListener
  implements AdapterView.OnItemClickListener
{
  final LoginActivity activity;

  
  private final FullScreenDialog dialog;

  
  LoginServerSelectListener(LoginActivity activity, FullScreenDialog dialog)
  {
    this.activity = activity;
  
    this.dialog = dialog;
  }

  
  /**
   * pos indexes AppConfig.serverList directly, so the list shown must be in the same order as
   * serverList.
   */
  public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
  {
    // a state of -1 means the server is full
    if (AppConfig.serverList.get(pos).status != -1) {
      AppConfig.serverSelected = true;

      GameClient.state.controller.disconnect();
      // Host and port are set before startLoadingThread is called below.
      AppConfig.serverHost = AppConfig.serverList.get(pos).host;
      AppConfig.serverPort = AppConfig.serverList.get(pos).port;
      // Clearing running asks the current network thread to stop, but nothing waits for it, so it
      // may still be finishing while the new loading thread starts.
      this.activity.networkThread.running = false;
      this.activity.dismissLoading();
      this.activity.startLoadingThread();
      this.activity.submitEnabled = true;
      GameClient.state.serverId = AppConfig.serverList.get(pos).id;
      this.dialog.dismiss();
    } else {
      this.activity.showPopup("Máy chủ " + AppConfig.serverList.get(pos).name + " đang đầy. Bạn hãy chọn máy chủ khác!");
    }
  }
}
