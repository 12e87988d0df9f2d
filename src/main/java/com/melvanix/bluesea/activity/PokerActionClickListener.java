/*
 * Dispatches clicks on the poker action buttons to calls on GameClient.state.controller or to
 * activity toggles. Bet and raise take two taps: the first sets up the vertical seek bar and
 * relabels the button with okLabel, and the second reads the bar, restores the label and sends the
 * amount. The mode flags live in actionPanel4, so they persist between clicks.
 */
package com.melvanix.bluesea.activity;

import android.view.View;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.gambling.PokerPlayer;

class PokerActionClickListener implements View.OnClickListener {
    final GamePokerActivityBase activity;

    PokerActionClickListener(GamePokerActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long chip = 0;
        long roundBet = 0;
        int i = 0;
        // Reads the local player's stack and current-round bet. With no match both stay 0, and if
        // the name appears twice the last entry wins.
        while (i < this.activity.players.players.size()) {
            if (this.activity.players.players.get(i).userName.equals(this.activity.username)) {
                chip = this.activity.players.players.get(i).money;
                roundBet = this.activity.players.players.get(i).bet;
            }
            i++;
        }
        long target;
        switch (v.getId()) {
            // Fold calls sendCode510 at once, with no confirmation tap.
            case R.id.btn_fold:
                GameClient.state.controller.sendCode510();
                return;
            case R.id.btn_bet:
                // First tap opens the slider, second tap sends the bet
                if (this.activity.actionPanel4.betMode) {
                    this.activity.actionPanel4.betMode = false;
                    this.activity.actionPanel4.btnBet.setText(this.activity.raiseLabel);
                    // Both states use selector_btn_red, so only the button text shows which tap
                    // comes next.
                    this.activity.actionPanel4.btnBet.setBackgroundResource(R.drawable.selector_btn_red);
                    // Adds the bar's progress to lastBet and to the player's bet this round;
                    // lastBet 200, progress 300 and roundBet 100 give 600.
                    target = (this.activity.lastBet + ((long) this.activity.tableOverlay.verticalSeekBar.getProgress())) + roundBet;
                    GameClient.state.controller.sendCode508Long(target);
                    return;
                }
                this.activity.actionPanel4.betMode = true;
                // The bar is set up with lastBet and the player's chip count.
                this.activity.tableOverlay.setupSeekBar(true, this.activity.lastBet, chip);
                this.activity.actionPanel4.btnBet.setText(this.activity.okLabel);
                this.activity.actionPanel4.btnBet.setBackgroundResource(R.drawable.selector_btn_red);
                return;
            case R.id.btn_check:
                GameClient.state.controller.sendCode506();
                return;
            case R.id.btn_call:
                System.out.println("CALL CLICK=" + this.activity.canCheck);
                // When canCheck is true, this calls sendCode507; otherwise it calls sendCode506,
                // the same call the check button makes.
                if (this.activity.canCheck) {
                    GameClient.state.controller.sendCode507();
                    return;
                } else {
                    GameClient.state.controller.sendCode506();
                    return;
                }
            case R.id.btn_raise:
                System.out.println("ONRAISE=" + this.activity.canCall);
                // When canCall is set, the raise button runs the bet flow, toggling
                // actionPanel4.betMode and relabelling btnBet rather than btnRaise.
                if (this.activity.canCall) {
                    System.out.println("ON BET=" + this.activity.actionPanel4.betMode);
                    if (this.activity.actionPanel4.betMode) {
                        this.activity.actionPanel4.betMode = false;
                        this.activity.actionPanel4.btnBet.setText(this.activity.raiseLabel);
                        this.activity.actionPanel4.btnBet.setBackgroundResource(R.drawable.selector_btn_red);
                        target = (this.activity.lastBet + ((long) this.activity.tableOverlay.verticalSeekBar.getProgress())) + roundBet;
                        System.out.println("BETTING=" + this.activity.tableOverlay.verticalSeekBar.getProgress() + "|" + this.activity.lastBet);
                        GameClient.state.controller.sendCode508Long(target);
                        return;
                    }
                    System.out.println("ON BET:" + chip);
                    this.activity.actionPanel4.betMode = true;
                    this.activity.tableOverlay.setupSeekBar(true, this.activity.lastBet, chip);
                    this.activity.actionPanel4.btnBet.setText(this.activity.okLabel);
                    this.activity.actionPanel4.btnBet.setBackgroundResource(R.drawable.selector_btn_red);
                    return;
                } else if (this.activity.allInPending) {
                    // With allInPending, the raise button sends the local player's whole money
                    // through sendCode509Long in one tap; if getMyPlayer finds nobody, nothing is
                    // sent.
                    PokerPlayer ep = this.activity.getMyPlayer(this.activity.username);
                    if (ep != null) {
                        GameClient.state.controller.sendCode509Long(ep.money);
                        return;
                    }
                    return;
                } else if (this.activity.actionPanel4.raiseMode) {
                    this.activity.actionPanel4.raiseMode = false;
                    this.activity.actionPanel4.btnRaise.setText(this.activity.addRaiseLabel);
                    this.activity.actionPanel4.btnRaise.setBackgroundResource(R.drawable.selector_btn_red);
                    System.out.println("MINRAISE = " + this.activity.raiseTarget + "|" + this.activity.tableOverlay.verticalSeekBar.getProgress());
                    // Unlike the bet flow, the round bet is not added: raiseTarget 400 and
                    // progress 150 give 550.
                    target = this.activity.raiseTarget + ((long) this.activity.tableOverlay.verticalSeekBar.getProgress());
                    GameClient.state.controller.sendCode509Long(target);
                    return;
                } else {
                    System.out.println("ON RAISE:" + chip);
                    // The first raise tap sets up the bar from raiseTarget instead of lastBet.
                    this.activity.tableOverlay.setupSeekBar(true, this.activity.raiseTarget, chip);
                    this.activity.actionPanel4.btnRaise.setText(this.activity.okLabel);
                    this.activity.actionPanel4.raiseMode = true;
                    this.activity.actionPanel4.btnRaise.setBackgroundResource(R.drawable.selector_btn_red);
                    return;
                }
            // The four auto-action buttons only toggle activity state and send nothing here.
            case R.id.btn_will_fold:
                this.activity.toggleAutoAction3();
                return;
            case R.id.btn_check_fold:
                this.activity.toggleAutoAction4();
                return;
            case R.id.btn_call_check:
                this.activity.toggleAutoAction1();
                return;
            case R.id.btn_call_any:
                this.activity.toggleAutoAction2();
                return;
            // Any other view id is ignored.
            default:
                return;
        }
    }
}
