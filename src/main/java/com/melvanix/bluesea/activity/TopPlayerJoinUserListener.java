/*
 * Sends the user toward the game of a named player from the list. The player's record is looked up
 * by name. If it carries a game type, the client switches to that type and sends a join with the
 * record's level and sortOrder. If it carries only a non-zero server id, the code finds that
 * server and this client's own server in AppConfig.serverList and offers a switch when the two
 * differ. The dialog is closed and its layout unbound on every path.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.model.Item;

class TopPlayerJoinUserListener implements View.OnClickListener {
    private final LinearLayout layout;
    private final String username;
    final TopPlayerActivity activity;

    TopPlayerJoinUserListener(TopPlayerActivity activity, String username, LinearLayout layout) {
        this.activity = activity;
        this.username = username;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {

        Item card = this.activity.findPlayer(this.username);
        System.out.println("------------------------------------User : " + this.username);
        if (card != null) {
            // displayText serves as the game type name and is written to the shared state before
            // sendCode51Pair is called.
            if (card.displayText != null && !card.displayText.equals("")) {
                GameClient.state.gameType = card.displayText;
                GameClient.state.controller.sendCode51Pair(card.level, card.sortOrder);
            } else if (card.minCount != 0) {
                // There is no break, so if several servers share the id, the last one wins. If
                // none match, currentUser keeps whatever value it held before, and the lines below
                // read it.
                for (int i = 0; i < AppConfig.serverList.size(); i++) {
                    if (AppConfig.serverList.get(i).id == card.getMinCount()) {
                        activity.currentUser = AppConfig.serverList.get(i);
                    }
                }
                String myName = "";
                System.out.println("=Friend>> server size: " + AppConfig.serverList.size());
                System.out.println("=Friend>> server name my : " + GameClient.state.serverId);
                System.out.println("=Friend>> server name my : " + activity.currentUser.id);

                // Finds this client's own server by GameClient.state.serverId. If no entry
                // matches, myName stays empty and pageIndex keeps its previous value.
                for (int i = 0; i < AppConfig.serverList.size(); i++) {
                    System.out.println("=Friend>> server id: " + AppConfig.serverList.get(i).id);
                    if (AppConfig.serverList.get(i).id == GameClient.state.serverId) {
                        myName = AppConfig.serverList.get(i).name;
                        activity.pageIndex = AppConfig.serverList.get(i).id;
                        System.out.println("=Friend>> server name: " + myName);
                        break;
                    }
                }
                // No popup appears when both ids are equal: ids 3 and 3 just close the dialog,
                // while 3 and 5 ask to switch.
                if (activity.pageIndex != activity.currentUser.id) {
                    activity.showConfirmPopup(activity.popupMessageCode, "Đồng ý",
                            "Bạn đang ở máy chủ " + myName + " bạn có muốn chuyển sang máy chủ " + activity.currentUser.name);
                }
            } else {
                Toast.makeText(activity.getBaseContext(), "Không thể tham gia chơi cùng", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.getBaseContext(), "Không thể chơi cùng!", Toast.LENGTH_LONG).show();
        }
        activity.playerDialog.dismiss();
        activity.unbindDrawables(this.layout);
    }
}
