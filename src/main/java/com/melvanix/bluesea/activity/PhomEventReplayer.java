/*
 * Applies a list of GameResult entries to the Phom table in order, then sets the action view to
 * action 8. For each result it places the player's cards, draws an effect chosen by resultType and
 * labels the seat with a result text. It also shows the melds effect and the player's amount and
 * balance.
 */
package com.melvanix.bluesea.activity;

import java.util.Vector;

import com.melvanix.bluesea.gambling.GameResult;

class PhomEventReplayer implements Runnable {
    private final Vector events;
    final GamePhomActivity activity;

    PhomEventReplayer(GamePhomActivity activity, Vector events) {
        this.activity = activity;
        this.events = events;
    }

    @Override
    public void run() {
        for (int i = 0; i < this.events.size(); i++) {
            GameResult r = (GameResult) this.events.elementAt(i);
            int seat = this.activity.getSeatOf(r.username);
            // Cards are placed only when getSeatOf does not return 6; the effect and label calls
            // below still receive that seat.
            if (seat != 6) {
                this.activity.cardLayout.setSeatCards(seat, r.cards);
            }
            if (r.resultType == 1) {
                this.activity.cardLayout6h.drawThang(this.activity.effectLayout, seat);
                // A score of 1000 labels the seat "Cháy", and any other positive score, such as
                // 12, labels it "12 điểm". A score of zero or below leaves the name unchanged.
                if (r.score == 1000) {
                    this.activity.setPlayerName(seat, "Cháy", true);
                } else if (r.score > 0) {
                    this.activity.setPlayerName(seat, new StringBuilder(String.valueOf(r.score)).append(" điểm").toString(), true);
                }
            } else if (r.resultType == 2) {
                this.activity.cardLayout6h.drawU(this.activity.effectLayout, seat);
                this.activity.setPlayerName(seat, "Ù", true);
            } else if (r.resultType == 3) {
                this.activity.cardLayout6h.drawDen(this.activity.effectLayout, seat);
                this.activity.setPlayerName(seat, "Đền", true);
            } else if (r.score == 1000) {
                this.activity.setPlayerName(seat, "Cháy", true);
            } else if (r.score > 0) {
                this.activity.setPlayerName(seat, new StringBuilder(String.valueOf(r.score)).append(" điểm").toString(), true);
            }
            this.activity.cardLayout6h.showMeldsEffect(this.activity.effectLayout, r.melds, seat);
            this.activity.showPlayerResult(r.username, r.amount, r.balance);
        }
        this.activity.actionView.setActiveAction(8);
    }
}
