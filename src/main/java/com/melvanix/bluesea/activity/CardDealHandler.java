/*
 * Runs on the handler's thread and turns each deal message into one card-flight animation:
 * msg.what is the card index and msg.obj an Integer choosing the destination. Every card starts
 * from the table center. Destinations 3, 9 and 0 are the right edge, left edge and top of the
 * table, and 6 is the card's own spot on screen, where it also records row anchors that are read
 * later when the row labels are placed.
 */
package com.melvanix.bluesea.activity;

import android.os.Handler;
import android.os.Message;

class CardDealHandler extends Handler {
    final GameMaubinhActivity activity;

    CardDealHandler(GameMaubinhActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int stt = msg.what;
        // msg.obj must be an Integer; any value other than 3, 9, 0 or 6 leaves the target at 0,0.
        int numOfPlayers = (Integer) msg.obj;

        int[] location = new int[2];
        int x = 0;
        int y = 0;

        // Centers a card on the table, e.g. table width 800 and card width 60 give 370.
        int xCardTo = (activity.tableRoot.getWidth() - activity.cards6h.getwCard()) / 2;
        int yCardTo = (activity.tableRoot.getHeight() - activity.cards6h.gethCard()) / 2;

        switch (numOfPlayers) {
            case 3:
                x = activity.tableRoot.getWidth() - activity.cards6h.getwCard();
                y = (activity.tableRoot.getHeight() - activity.cards6h.gethCard()) / 2;
                break;
            case 9:
                x = 0;
                y = (activity.tableRoot.getHeight() - activity.cards6h.gethCard()) / 2;
                break;
            case 0:
                x = (activity.tableRoot.getWidth() - activity.cards6h.getwCard()) / 2;
                y = 0;
                break;
            case 6:
                activity.cards6h.getCards().get(stt).getLocationInWindow(location);
                x = location[0];
                y = location[1];

                // Indices 2, 7 and 12 are the last cards of the slices 0-2, 3-7 and 8-12, so their
                // positions become the y anchors of the three rows, and card 12 also gives the
                // shared x.
                if (stt == 2) {
                    activity.cards6h.setyChi3(location[1]);
                } else if (stt == 7) {
                    activity.cards6h.setyChi2(location[1]);
                } else if (stt == 12) {
                    activity.cards6h.setxChi23(location[0]);
                    activity.cards6h.setyChi1(location[1]);
                }
                break;

        }

        activity.animateCardBack(xCardTo, yCardTo, x, y,
                activity.cards6h.getCards().get(stt), stt, numOfPlayers);
    }
}
