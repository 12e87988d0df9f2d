/*
 * Dispatches button taps by the Integer stored as each view's tag. Sorting and panel tags act
 * locally on cardLayout6h or buttonPanel. Most other tags gather cards from cardLayout6h and send
 * a controller request, calling startBlockingLoad first so the screen waits for the reply. Some
 * tags check the hand first and show a toast instead of sending when nothing qualifies. Views
 * without an Integer tag, and unknown tags, are ignored.
 */
package com.melvanix.bluesea.activity;

import android.view.View;
import android.widget.Toast;

import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.gambling.PhomPlayer;
import com.melvanix.bluesea.parceableobject.BasePlayer;

import java.util.List;
import java.util.Vector;

class PhomClickListener implements View.OnClickListener {
    final GamePhomActivity activity;

    PhomClickListener(GamePhomActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Object cardValue = v.getTag();
        if (cardValue != null && cardValue instanceof Integer) {
            switch ((Integer) cardValue) {
                case 151: {
                    activity.cardLayout6h.sortCards();
                    break;
                }
                case 161: {
                    // The two scheduled sorts differ only in their first flag: true here and false
                    // for tag 20.
                    activity.cardLayout6h.scheduleSort(true, 0, true);
                    break;
                }
                case 19: {
                    // An empty group list is sent only when no caught card is held; with one, a
                    // toast is shown and nothing is sent.
                    if (!activity.cardLayout6h.hasCatchedCard()) {
                        GameClient.state.controller.sendBatch58(new Vector<Vector<Integer>>());
                    } else {

                        Toast.makeText(activity, "Bạn phải hạ phỏm có quân đã ăn",
                                Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                case 20: {
                    activity.cardLayout6h.scheduleSort(false, 0, true);
                    break;
                }
                case 1: {
                    // Tags 1 and 2 trigger the same request.
                    activity.startBlockingLoad();
                    GameClient.state.controller.sendCode53();
                    break;
                }
                case 18: {
                    // Toggle the button panel
                    activity.buttonPanel.setShowing(!activity.buttonPanel.isShowing());
                    break;
                }
                case 2: {
                    activity.startBlockingLoad();
                    GameClient.state.controller.sendCode53();
                    break;
                }
                case 3: {
                    // Clears both card layouts, marks every player as not playing, and relabels
                    // each seat with the ready text or the display name.
                    activity.cardLayout.reset();
                    activity.cardLayout6h.clearCards();

                    List<PhomPlayer> lastPlayers = activity.players.players;
                    for (int i = 0; i < lastPlayers.size(); i++) {
                        PhomPlayer player = lastPlayers.get(i);
                        player.playing = false;
                        if (player.ready)
                            activity.setPlayerName(player.seat, "Sẵn sàng", true);
                        else
                            activity.setPlayerName(player.seat, player.displayName, false);

                    }

                    // setActiveAction(1) runs only when isLocalPlayer accepts the current owner
                    // value.
                    if (activity.isLocalPlayer(activity.isMeCurrentOwner)) {
                        activity.actionView.setActiveAction(1);
                    }

                    // Ready is sent only when the local username differs from isMeCurrentOwner. The
                    // round state is then reset in either case.
                    if (!activity.username.equals(activity.isMeCurrentOwner)) {
                        GameClient.state.controller.sendCode53();
                    }
                    activity.resetRoundState();
                    break;
                }
                case 4: {
                    activity.startBlockingLoad();
                    GameClient.state.controller.sendCode54();
                    break;
                }
                case 11: {
                    activity.startBlockingLoad();
                    GameClient.state.controller.sendCode55();
                    break;
                }
                case 14: {
                    // Sent without startBlockingLoad, unlike the other requests.
                    GameClient.state.controller.sendCode61Default();
                    break;
                }
                case 17: {
                    // The false here and the true for tag 12 choose which phom groups
                    // getPhomIdGroups returns.
                    Vector<Vector<Integer>> cardIndex = activity.cardLayout6h.getPhomIdGroups(false);
                    activity.startBlockingLoad();
                    GameClient.state.controller.sendBatch63(cardIndex);
                    break;
                }
                case 12: {
                    Vector<Vector<Integer>> cardIndex = activity.cardLayout6h.getPhomIdGroups(true);
                    // An empty list means there is nothing to send, so a toast replaces the
                    // request.
                    if (cardIndex.size() != 0) {
                        activity.startBlockingLoad();
                        GameClient.state.controller.sendBatch58(cardIndex);
                    } else {
                        Toast.makeText(activity, "Hãy xếp phỏm để hạ",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 13: {
                    Vector<Integer> cardIndex = activity.cardLayout6h.getListUpCardInCardId();
                    // At least one raised card is required.
                    if (cardIndex.size() > 0) {
                        activity.startBlockingLoad();
                        GameClient.state.controller.sendCode61Vector(cardIndex);
                    } else {
                        Toast.makeText(activity, "Hãy nhấc quân bài để gửi",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 10: {
                    List<Integer> cardValues = activity.cardLayout6h
                            .getPhomByMode(activity.lastCardValue);
                    // getPhomByMode is asked about lastCardValue; a null result or fewer than two
                    // cards shows a toast instead.
                    if (cardValues != null && cardValues.size() >= 2) {
                        // The whole list is kept in pendingCards even though at most two are sent,
                        // e.g. [5, 6, 7] sends [5, 6] and keeps all three.
                        activity.pendingCards = cardValues;

                        if (cardValues.size() > 2) {
                            // Only the first two cards are sent
                            activity.startBlockingLoad();
                            Vector<Integer> cardValuesToAn = new Vector<Integer>();
                            cardValuesToAn.add(cardValues.get(0));
                            cardValuesToAn.add(cardValues.get(1));
                            GameClient.state.controller.sendCode56Vector(cardValuesToAn);
                        } else {
                            activity.startBlockingLoad();
                            Vector<Integer> cardAnh = new Vector<Integer>(cardValues);
                            GameClient.state.controller.sendCode56Vector(cardAnh);
                        }
                    } else {
                        Toast.makeText(activity, "Không thể ăn quân này",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                case 9: {
                    // Hands the discard over to the activity.
                    activity.throwSelectedCard();
                    break;
                }
            }
        }
    }
}
