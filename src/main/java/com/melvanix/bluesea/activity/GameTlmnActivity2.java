/*
 * Runs the screen for a turn-based card table of up to four seats. It reads the seated players,
 * bet, table name and resume flag from the launching intent, binds the seat avatars, card-count
 * badges, hand and played-card area, and then reacts to numbered server messages in
 * handleGameMessage and to button clicks in onClick. Both paths read and change the same
 * players.players list and the roundStarted, isMeCurrentOwner, currentTurnView, pendingPlayer and
 * lastPlayer fields, mapping player names to seats to choose which view to update. Clicks send
 * requests through GameClient.state.controller, and the server's answers arrive as messages that
 * redraw seats, cards and money. The views bound in initLayout, and actionPanel5 built by
 * bindActionButtons, must exist before initData or any message handler uses them.
 */
package com.melvanix.bluesea.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.gambling.PlayerBet;
import com.melvanix.bluesea.gambling.RoundResult;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.model.ActionData;
import com.melvanix.bluesea.model.NamedFlag;
import com.melvanix.bluesea.model.PointF;
import com.melvanix.bluesea.model.ScreenRect;
import com.melvanix.bluesea.sound.SoundEffects;
import com.melvanix.bluesea.util.Logger;
import com.melvanix.bluesea.parceableobject.BasePlayer;
import com.melvanix.bluesea.parceableobject.TienlenPlayer;
import com.melvanix.bluesea.parceableobject.TienlenPlayers;
import com.melvanix.bluesea.views.ActionPanel2;
import com.melvanix.bluesea.views.AvatarView;
import com.melvanix.bluesea.views.CardPhom6hLayout;
import com.melvanix.bluesea.views.CardView3;
import com.melvanix.bluesea.views.MyAvatarView;
import com.melvanix.bluesea.views.TlCardLayout;
import com.melvanix.bluesea.views.TlCardLeftView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * Game screen for a table of up to four seats. Each player's seat field holds a seat position, 0,
 * 3, 6 or 9, which is mapped to leftAvatar, topAvatar, myAvatar and rightAvatar in that order.
 * Seat 6 is always the local player's own seat.
 */
public class GameTlmnActivity2 extends BaseGameActivity {

    /**
     * Every lookup by name, seat or chips value walks players.players in order, and the leave
     * message removes entries from it, so index positions are not stable across messages.
     */
    public TienlenPlayers players;
    /**
     * Count badges exist only for seats 0, 3 and 9; the local seat 6 has none, so the show, hide
     * and set helpers below do nothing for 6.
     */
    private TlCardLeftView cardLeft3h, cardLeft12h, cardLeft9h;
    public RelativeLayout effectLayout;
    /**
     * Bet read from the "deposit" intent extra (0 if absent), shown through setBetText and passed
     * to showBlindDialog.
     */
    long deposit;
    /**
     * Centre area where played cards are shown, reset when a hand ends or a new one is dealt.
     */
    TlCardLayout cardLayout;
    /**
     * The local player's hand; cards raised in it are what playSelectedCards sends.
     */
    private CardPhom6hLayout cardLayout6h;
    /**
     * Its setActiveAction takes an integer mode; this class uses 0, 2, 3, 4, 5 and 6, and case 17
     * reads activeAction back.
     */
    ActionPanel2 actionPanel5;
    Button btnDraw, btnDrawAlt, btnSkipTurn, btnDone, btnSort, btnPlayCards, btnPlayCardsAlt, btnToggleChat;
    /**
     * Ids given to the panel buttons so onClick can switch on them; they must stay distinct from
     * 1100–1103, which onClick also handles.
     */
    final int idDraw = 100, idDrawAlt = 101, idSkipTurn = 106, idDone = 107, idPlayCards = 108, idPlayCardsAlt = 111, idSort = 109, idToggleChat = 110;
    /**
     * Name of the first player reported with zero cards left in the current hand; empty means none
     * yet, and it is cleared at hand end or when that player leaves.
     */
    String pendingPlayer = "";
    /**
     * Sender of the previous card-play message, used only to choose which sound plays next.
     */
    String lastPlayer = "";
    /**
     * Passed to setTimerForAll in initData for every seat's timer.
     */
    int turnTimeout = 30000;
    /**
     * Stays true after the first focus change so the resume request is not repeated.
     */
    private boolean focusedOnce = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Fullscreen is reapplied on every focus change, since the system can bring back its bars
        // when focus returns.
        enterFullscreen();
        // With resumeFlag set the resume request is sent only on the first focus change.
        if (resumeFlag && !focusedOnce)
            GameClient.state.controller.sendCode222();
        focusedOnce = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.logScreen(this, "TLMN");
    }

    @Override
    protected boolean handleBackPress() {
        // The base handling runs, then true is returned regardless, marking the back press as
        // consumed here.
        super.handleBackPress();
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        // initData pulls everything from the intent, works out the local seat, refreshes every
        // seat view, then chooses a greeting and the action panel mode.
        Intent i = getIntent();

        if (i != null) {
            players = (TienlenPlayers) i.getParcelableExtra("players");
            deposit = i.getLongExtra("deposit", 0);
            tableName = i.getStringExtra("tblname");
            // Uses the current resumeFlag as the default, so a missing extra keeps its earlier
            // value.
            resumeFlag = i.getBooleanExtra("resume", resumeFlag);
        }

        // All of the setup below dereferences players, so it is skipped entirely when the extra
        // was absent.
        if (players != null) {
            setBetText(deposit);
            setTableInfoText(tableName);
            setTimerForAll(turnTimeout);
            List<TienlenPlayer> players = this.players.players;

            // The loop has no break, so if the name appears twice the last match sets
            // seatRotation; with no match it keeps its earlier value.
            for (int i1 = 0; i1 < players.size(); i1++) {
                if (players.get(i1).userName.equals(username))
                    seatRotation = players.get(i1).seat;
            }

            refreshTableState(true);
            // refreshTableState only ever sets roundStarted to true, so it is cleared here and
            // recomputed from the isActive flags.
            roundStarted = false;
            for (int i1 = 0; i1 < players.size(); i1++) {

                if (players.get(i1).isActive)
                    roundStarted = true;
            }

            // A hand already in progress gets a waiting notice and greeting sound; otherwise a
            // player who is not the owner gets a ready prompt; a resuming player gets neither.
            if (roundStarted && !resumeFlag) {
                Toast.makeText(this, "Bàn đang chơi. Hãy chờ ít phút", Toast.LENGTH_SHORT).show();
                SoundEffects.playGreeting(GameClient.state.gender, this);
            } else if (!username.equals(isMeCurrentOwner) && !resumeFlag) {
                Toast.makeText(this, "Sẵn sàng đi bạn", Toast.LENGTH_SHORT).show();
            }

            int size = players.size();
            for (int i1 = 0; i1 < size; i1++) {
                TienlenPlayer bp = players.get(i1);

                // score is used as the remaining card count: active players above zero get a
                // visible badge with that number, active players at zero get a fixed label in
                // place of their name.
                if (bp.isActive) {
                    if (bp.score > 0) {
                        showCardLeft(bp.seat);
                        setCardLeftCount(bp.seat, bp.score);
                    } else {
                        setPlayerName(bp.seat, "Hết bài", true);
                    }
                }
            }
            // Avatars load for every player, active or not, using each player's token and rank.
            for (BasePlayer bp : players) {
                loadAvatar(bp.seat, bp.token, bp.rank);
            }
            // Needs roundStarted and the owner flags computed above, so it must come last.
            updateActionButtons();
        }
    }

    // Shows a fixed set of cards in the hand; not called from anywhere.
    private void dealTestCards() {
        // Mode 5 is the same panel mode setCurrentTurn picks on the local player's own turn.
        actionPanel5.setActiveAction(5);
        List<Integer> cards = Arrays.asList(0, 1, 2, 4, 5, 6, 7, 8, 9, 11);
        cardLayout6h.setCards(cards, true);
    }

    private void hideCardLefts() {
        cardLeft12h.setVisibility(View.INVISIBLE);
        cardLeft3h.setVisibility(View.INVISIBLE);
        cardLeft9h.setVisibility(View.INVISIBLE);
    }

    private void hideCardLeft(int serverPos) {
        // Seat 6, and the -1 that getSeatByName returns for an unknown name, match no case and
        // leave every badge unchanged.
        switch (serverPos) {
            case 0:
                cardLeft12h.setVisibility(View.INVISIBLE);
                break;

            case 3:
                cardLeft3h.setVisibility(View.INVISIBLE);
                break;

            case 9:
                cardLeft9h.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void showCardLeft(int serverPos) {
        switch (serverPos) {
            case 0:
                cardLeft12h.setVisibility(View.VISIBLE);
                break;

            case 3:
                cardLeft3h.setVisibility(View.VISIBLE);
                break;

            case 9:
                cardLeft9h.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sets the number shown on one badge without changing its visibility; showCardLeft is needed
     * for it to appear.
     */
    void setCardLeftCount(int serverPos, int left) {
        switch (serverPos) {
            case 0:
                cardLeft12h.setCardLeft(left);
                break;

            case 3:
                cardLeft3h.setCardLeft(left);
                break;

            case 9:
                cardLeft9h.setCardLeft(left);
                break;
        }
    }

    /**
     * Returns the seat of the first player with this name, or -1 when no player matches.
     */
    int getSeatByName(String username) {
        List<TienlenPlayer> players = this.players.players;

        for (TienlenPlayer bp : players) {
            if (bp.userName.equals(username))
                return bp.seat;
        }
        return -1;
    }

    /**
     * Returns null when no player holds that seat; handleGameMessage reads .rank from the result
     * directly, so the seat must belong to someone.
     */
    private BasePlayer getPlayerBySeat(int serverId) {
        List<TienlenPlayer> players = this.players.players;

        for (TienlenPlayer bp : players) {
            if (bp.seat == serverId)
                return bp;
        }
        return null;
    }

    /**
     * Only the first player with the name is checked; null comes back if the name is absent or the
     * seat is not one of 0, 3, 6 or 9.
     */
    private AvatarView getAvatarByName(String username) {
        for (TienlenPlayer bp : this.players.players) {
            if (!bp.userName.equals(username))
                continue;

            switch (bp.seat) {
                case 0:
                    return leftAvatar;

                case 3:
                    return topAvatar;

                case 6:
                    return myAvatar;

                case 9:
                    return rightAvatar;
            }
            break;
        }
        return null;
    }

    /**
     * Avatar whose turn timer is running, kept so a turn change can stop only the previous one.
     */
    private AvatarView currentTurnView = null;
    /**
     * Overwritten on every non-empty setCurrentTurn call; the round-end handler uses its own local
     * variable of the same name.
     */
    private String currentTurnUser = "";

    /**
     * Updates three places in turn: the player's coins in the model, the global money when the
     * name is the local user, and the text on that seat's avatar.
     */
    private void setPlayerMoney(String username, long money) {
        List<TienlenPlayer> players = this.players.players;

        for (TienlenPlayer bp : players) {
            if (bp.userName.equals(username)) {
                bp.coins = money;
                break;
            }
        }

        if (username.equals(this.username)) {
            GameClient.state.money = money;
        }
        AvatarView av = getAvatarByName(username);
        if (av != null)
            av.moneyText.setText(MoneyFormatter.format(money));
    }

    private void setCurrentTurn(String username, boolean skipTurn) {
        // An empty name is ignored, so no dialog, timer or panel change happens.
        if (username.equals("")) {
            return;
        }
        dismissWaitDialog();
        currentTurnUser = username;

        int serverPos = getSeatByName(username);
        AvatarView av = null;
        if (serverPos == 0)
            av = leftAvatar;
        else if (serverPos == 3)
            av = topAvatar;
        else if (serverPos == 6) {
            av = myAvatar;
        } else if (serverPos == 9)
            av = rightAvatar;

        // The timer is restarted only when the turn moves to a different avatar; if the same
        // player keeps the turn the running timer is left alone.
        if (av != null && av != currentTurnView) {
            // The local player's timer starts with the true argument, every other seat with the
            // no-argument form.
            if (currentTurnUser.equals(this.username))
                av.timer.start(true);
            else
                av.timer.start();

            if (currentTurnView != null)
                currentTurnView.timer.stop();

            currentTurnView = av;
        }

        // skipTurn picks mode 6 over 5 for the local player; restorePlayerState uses the same
        // pair, choosing 6 when no played cards are on the table. Everyone else sees mode 0.
        if (this.username.equals(username)) {
            actionPanel5.setActiveAction(skipTurn ? 6 : 5);
        } else {
            actionPanel5.setActiveAction(0);
        }
    }

    private boolean isCurrentUser() {
        // True when the global username equals the owner's name, not when it is the local player's
        // turn.
        return (GameClient.state.username.equals(isMeCurrentOwner));
    }

    /**
     * Returns chips, the server id, not seat, the seat position. A missing name gives 0,
     * which cannot be told apart from a player whose chips is 0.
     */
    @Override
    public int getServerPosFromUsername(String username) {
        List<TienlenPlayer> players = this.players.players;
        int serverId = 0;

        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).userName.equals(username))
                serverId = players.get(i).chips;
        }

        return serverId;
    }

    /**
     * One listener shared by all four avatars; initLayout attaches it.
     */
    public View.OnClickListener avatarClickListener = new TlmnPlayerButtonListener(this);

    @Override
    public void getRangeCircleStickerOverride(int ServerId) {
        // Finds the player whose chips value equals ServerId, maps that player's seat to an
        // avatar, and opens the info dialog with the avatar image, whether the local user owns the
        // table, the player's names and coins, and whether avatar.type is 1. A matching player
        // with a seat in 0, 3, 6 or 9 is required, or av and info stay null.
        AvatarView av = null;
        List<TienlenPlayer> players = this.players.players;

        TienlenPlayer info = null;
        for (int i = 0; i < players.size(); i++) {
            if (ServerId != players.get(i).chips)
                continue;

            switch (players.get(i).seat) {
                case 0:
                    System.out.println("vi tri 12h");
                    av = leftAvatar;
                    break;

                case 3:
                    System.out.println("vi tri 3h");
                    av = topAvatar;
                    break;

                case 6:
                    System.out.println("vi tri 6h");
                    av = myAvatar;
                    break;

                case 9:
                    av = rightAvatar;
                    break;
            }
            info = this.players.players.get(i);
            break;
        }
        showPlayerInfoDialog(av.avatarImage.getDrawable(),
                username.equals(isMeCurrentOwner), info.displayName,
                info.userName, info.coins, info.avatar.type == 1 ? true : false);
    }

    protected void bindActionButtons() {
        // A new panel is built on each call; initLayout adds it to bottomLayout2 right after this
        // returns.
        actionPanel5 = new ActionPanel2(this);

        btnDraw = actionPanel5.drawButton;
        btnDraw.setId(idDraw);
        btnDraw.setOnClickListener(this);

        btnDrawAlt = actionPanel5.drawAltButton;
        btnDrawAlt.setId(idDrawAlt);
        btnDrawAlt.setOnClickListener(this);

        btnSkipTurn = actionPanel5.skipTurnButton;
        btnSkipTurn.setId(idSkipTurn);
        btnSkipTurn.setOnClickListener(this);

        btnDone = actionPanel5.doneButton;
        btnDone.setId(idDone);
        btnDone.setOnClickListener(this);

        btnSort = actionPanel5.sortButton;
        btnSort.setId(idSort);
        btnSort.setOnClickListener(this);

        btnToggleChat = actionPanel5.toggleChatButton;
        btnToggleChat.setId(idToggleChat);
        // The button gets new text, and in onClick it toggles buttonPanel.
        btnToggleChat.setText("Cài đặt bàn");
        btnToggleChat.setOnClickListener(this);

        btnPlayCards = actionPanel5.playButton;
        btnPlayCards.setId(idPlayCards);
        btnPlayCards.setOnClickListener(this);

        btnPlayCardsAlt = actionPanel5.playAltButton;
        btnPlayCardsAlt.setId(idPlayCardsAlt);
        btnPlayCardsAlt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its clicks first; ids not in the switch below fall through with
        // no further action.
        super.onClick(v);

        switch (v.getId()) {
            case idPlayCards:
            case idPlayCardsAlt:
                playSelectedCards();
                break;

            case idDraw:
            case idDrawAlt:
                // The wait state starts before the request is sent so nothing else is pressed
                // until a reply arrives.
                startBlockingLoad();
                GameClient.state.controller.sendCode53();
                break;

            case idSkipTurn:
                startBlockingLoad();
                GameClient.state.controller.sendCode72();
                break;

            case idDone:
                // Ends the local view of the hand: both card areas are emptied and every player is
                // marked inactive, with no message to the server for the owner.
                cardLayout6h.clearCards();
                cardLayout.reset();
                for (int i = 0; i < players.players.size(); i++) {
                    players.players.get(i).isActive = false;
                }

                // The owner gets mode 4; every other player instead sends code 53, the same
                // request the draw buttons send.
                if (isMeCurrentOwner.equals(username)) {
                    actionPanel5.setActiveAction(4);
                }
                if (!username.equals(isMeCurrentOwner))
                    GameClient.state.controller.sendCode53();

                collectGarbage();
                break;

            case idSort:
                cardLayout6h.sortCards();
                break;

            case idToggleChat:
                buttonPanel.setShowing(!buttonPanel.isShowing());
                break;

            // Ids 1100–1103 are not assigned in this class; each opens its dialog and then closes
            // buttonPanel.
            case 1100:
                showBlindDialog(deposit, GameClient.state.money);
                buttonPanel.setShowing(false);
                break;

            case 1101:
                showKickDialog(players.players);
                buttonPanel.setShowing(false);
                break;

            case 1102:
                showSetPasswordDialog();
                buttonPanel.setShowing(false);
                break;

            case 1103:
                showPlayerCountDialog();
                buttonPanel.setShowing(false);
                break;
        }
    }

    protected void updateActionButtons() {
        // In this class isMuted marks the table owner (refreshTableState reads the owner from it
        // and case 17 sets it) and isFolded holds the ready flag set by setPlayerReady.
        List<TienlenPlayer> players = this.players.players;

        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).userName
                    .equals(GameClient.state.username)) {
                // Owner before a hand gets mode 4; non-owner during a hand gets 0; non-owner
                // before a hand gets 2 when ready and 3 when not. An owner during a hand matches
                // no branch and the panel is left as it was.
                if (players.get(i).isMuted && !roundStarted) {
                    actionPanel5.setActiveAction(4);
                    return;
                }
                if (!players.get(i).isMuted && roundStarted) {
                    actionPanel5.setActiveAction(0);
                    return;
                }
                if (!players.get(i).isMuted && !roundStarted) {
                    if (this.players.players.get(i).isFolded)
                        actionPanel5.setActiveAction(2);
                    else
                        actionPanel5.setActiveAction(3);
                    return;
                }
            }
        }
    }

    protected void refreshAllPlayers() {
        // Puts each player's displayName back on the seat, replacing any label written with the
        // true flag.
        List<TienlenPlayer> players = this.players.players;
        for (TienlenPlayer player : players) {
            setPlayerName(player.seat, player.displayName, false);
        }
    }

    protected void playSelectedCards() {
        // Sends the ids of the raised cards as one vector; with none raised a notice is shown and
        // nothing is sent.
        List<Integer> indexes = cardLayout6h.getListUpCardInCardId();
        boolean valid = indexes.size() > 0;

        if (valid) {
            GameClient.state.controller.sendCode57Vector(new Vector<Integer>(indexes));
        } else {
            Toast.makeText(getBaseContext(), "Cần chọn bài để đánh",
                    Toast.LENGTH_SHORT).show();
        }
    }

    protected void setPlayerReady(String username, boolean isReady) {

        List<TienlenPlayer> players = this.players.players;
        // Falls back to the raw username when no player matches, and a duplicate name takes the
        // last match's displayName.
        String shown = username;
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).userName.equals(username)) {
                players.get(i).isFolded = isReady;
                shown = players.get(i).displayName;
            }
        }

        int serverPos = getSeatByName(username);
        if (isReady)
            setPlayerName(serverPos, "Sẵn sàng", true);
        else
            setPlayerName(serverPos, shown, false);

        // Only the local seat changes the panel, and only for a non-owner: ready gives mode 2, not
        // ready gives mode 3, then the seat views are redrawn.
        if (serverPos == 6 && !isCurrentUser()) {
            if (isReady)
                actionPanel5.setActiveAction(2);
            else
                actionPanel5.setActiveAction(3);
            refreshTableState(false);
        }
    }

    /**
     * Created during activity construction, so its posts run on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Each set bit of flags adds one drawing at the player's seat, and each drawing's returned
     * size is added to offset so the next one is placed after it. For flags 5, bits 1 and 4 fire:
     * drawThoiDoiThong2 runs at offset 0, then drawThoiTuQuy gets whatever that first call
     * returned.
     */
    public void applyPlayerResults(Vector<PlayerBet> bets) {
        for (int i = 0; i < bets.size(); i++) {
            PlayerBet bp = bets.get(i);
            int serverPos = getSeatByName(bp.userName);

            boolean hasNoReward = (bp.flags & 2) == 2 ? true : false;
            boolean hasContinuous = (bp.flags & 4) == 4 ? true : false;

            boolean has4wins = (bp.flags & 8) == 8 ? true : false;
            boolean hasWon = (bp.flags & 16) == 16 ? true : false;
            boolean hasFinalDown = (bp.flags & 1) == 1 ? true : false;

            int offset = 0;

            if (hasFinalDown)
                offset += cardLayout6h.drawThoiDoiThong2(effectLayout, serverPos, offset);

            if (hasNoReward)
                offset += cardLayout6h.drawThuaCong(effectLayout, serverPos, offset);

            if (hasContinuous)
                offset += cardLayout6h.drawThoiTuQuy(effectLayout, serverPos, offset);

            if (has4wins)
                offset += cardLayout6h.drawThoiDoiThong(effectLayout, serverPos, offset);

            if (hasWon)
                offset += cardLayout6h.drawThoi4DoiThong(effectLayout, serverPos, offset);

            // Money is updated for every result; the win effect is drawn only when winAmount is
            // non-zero, so a result of 0 leaves no amount on screen.
            setPlayerMoney(bp.userName, bp.money);
            if (bp.winAmount != 0) {
                cardLayout6h.drawEffectAtSeat(effectLayout, bp.winAmount, serverPos);
            }
        }
    }

    public void refreshTableState(boolean refreshPlayer) {
        // Derives shared state from the model before redrawing: the owner name from isMuted (the
        // last flagged player wins) and roundStarted from isActive.
        List<TienlenPlayer> players = this.players.players;

        int size = players.size();
        for (int i = 0; i < size; i++) {
            if (players.get(i).isMuted)
                isMeCurrentOwner = players.get(i).userName;
            if (players.get(i).isActive)
                roundStarted = true;
        }

        // While a hand is running no one counts as ready, so every ready flag is cleared before
        // the views are updated.
        if (roundStarted) {
            for (int i = 0; i < size; i++) {
                players.get(i).isFolded = false;
            }
        }

        // refreshAvatars and rotateSeatsBack rebuild the seat views, so they must run before
        // updatePlayerInfo writes into them.
        if (refreshPlayer) {
            refreshAvatars();
            rotateSeatsBack(players);
        }

        // Writes name, coins, active, owner, ready and level for each player into the seat at
        // player.seat.
        for (int i = 0; i < size; i++) {
            TienlenPlayer player = players.get(i);
            updatePlayerInfo(player.seat, player.displayName, player.coins,
                    player.isActive, player.isMuted, player.isFolded,
                    player.level);
        }
    }

    protected void restorePlayerState(int serverPosition, Vector<Integer> fourCards, Vector<Integer> currentCardData) {
        // The same position value looks up both the avatar and the username; the username helper
        // takes a long, hence the cast.
        AvatarView av = getAvatarForPosition(players.players,
                serverPosition);
        String userName = getUsernameById(players.players,
                (long) serverPosition);
        System.out.println("RESUME USERNAME =" + userName + "|" + username
                + "|" + av);
        if (av != null) {
            // The resumed turn timer always starts in the non-local form, even when it is the
            // local player's turn.
            av.timer.start();
            currentTurnView = av;
            // Only the player whose turn it is gets an action mode: 6 when the played-card vector
            // is empty, 5 when it holds cards; a null vector changes nothing.
            if (userName.equals(username)) {
                if (currentCardData != null) {
                    if (currentCardData.size() == 0)
                        actionPanel5.setActiveAction(6);
                    else
                        actionPanel5.setActiveAction(5);
                }
            }
        }

        // A non-empty hand is put back with the false argument (a fresh deal passes true) and the
        // hand counts as started.
        if (fourCards != null && fourCards.size() > 0) {
            this.cardLayout6h.setCards(fourCards, false);
            roundStarted = true;
        }

        if (currentCardData != null && currentCardData.size() > 0) {
            cardLayout.reset();
            // Seat -1 is passed as the source of the cards already on the table.
            cardLayout.showPlayedCards(-1, new ArrayList<Integer>(currentCardData));
        }
    }

    /**
     * The loop does not break, so the last player with this chips value decides. av must end up
     * non-null.
     */
    @Override
    public ScreenRect getAvatarSize(int serverId) {
        AvatarView av = null;
        List<TienlenPlayer> players = this.players.players;
        int serverPos = -1;

        for (int i = 0; i < players.size(); i++) {
            if (serverId != players.get(i).chips)
                continue;

            serverPos = players.get(i).seat;

            switch (serverPos) {
                case 0:
                    System.out.println("vi tri 12h");
                    av = leftAvatar;
                    break;

                case 3:
                    System.out.println("vi tri 3h");
                    av = topAvatar;
                    break;

                case 6:
                    System.out.println("vi tri 6h");
                    av = myAvatar;
                    break;

                case 9:
                    System.out.println("vi tri 9h");
                    av = rightAvatar;
                    break;
            }
        }

        int[] ints = new int[2];
        // getLocationInWindow overwrites both entries, so the 100 defaults never reach the
        // returned rect.
        ints[0] = 100;
        ints[1] = 100;
        av.getLocationInWindow(ints);
        Logger.log("------ get avt pos : " + serverPos + " x:" + ints[0]
                + "  y:" + ints[1]);

        return new ScreenRect(ints[0], ints[1], av.getWidth(), av.getHeight());
    }

    @Override
    protected void initLayout() {
        // Binds the layout: action panel and button panel first, then table overlays, avatars,
        // badges, card areas and effects.
        setContentView(R.layout.activity_game_tlmn2);

        containerLayout = (RelativeLayout) findViewById(R.id.table);
        // containerLayout and tableRoot refer to the same view.
        tableRoot = (RelativeLayout) findViewById(R.id.table);
        addTouchOverlay(tableRoot);
        bottomLayout2 = (LinearLayout) findViewById(R.id.action);
        // bindActionButtons and addButtonPanel must run before their panels are added to the
        // layouts two lines below.
        bindActionButtons();
        addButtonPanel();

        tableRoot.addView(buttonPanel);
        bottomLayout2.addView(actionPanel5);

        addTableButtons(tableRoot);
        addTableInfo(tableRoot);

        // Each avatar comes from the view named for its clock position, matching the seat mapping:
        // seat 0 is the 12h view, 3 the 3h, 9 the 9h and 6 the 6h.
        leftAvatar = (AvatarView) findViewById(R.id.player_12h);
        leftAvatar.setOnClickListener(avatarClickListener);

        topAvatar = (AvatarView) findViewById(R.id.player_3h);
        topAvatar.setOnClickListener(avatarClickListener);

        rightAvatar = (AvatarView) findViewById(R.id.player_9h);
        rightAvatar.setOnClickListener(avatarClickListener);

        myAvatar = (MyAvatarView) findViewById(R.id.player_6h);
        myAvatar.setOnClickListener(avatarClickListener);

        cardLeft12h = (TlCardLeftView) findViewById(R.id.card_left_12h);
        cardLeft3h = (TlCardLeftView) findViewById(R.id.card_left_3h);
        cardLeft9h = (TlCardLeftView) findViewById(R.id.card_left_9h);

        cardLayout = (TlCardLayout) findViewById(R.id.tlCardLayout);
        cardLayout6h = (CardPhom6hLayout) findViewById(R.id.tlLayout6h);
        cardLayout6h.setMode(CardPhom6hLayout.MODE_SINGLE);
        effectLayout = (RelativeLayout) findViewById(R.id.layoutEffect);

        // All badges start hidden; initData and the deal message show the ones that apply.
        hideCardLefts();
        enterFullscreen();
        setupNoticeView();

        // Either solo game type hides the top and right avatars, leaving only seats 0 and 6 on
        // screen.
        if (GameClient.state.gameType.equals("solotienlenmn")
                || GameClient.state.gameType.equals("solotienlenmndc")) {
            topAvatar.setVisibility(View.GONE);
            rightAvatar.setVisibility(View.GONE);
        }
    }

    @Override
    public PointF getRangeCircleSticker(int serverId) {
        // Returns fixed coordinates by seat, stepping 90 on both axes: seat 6 gives (165, 15),
        // seat 3 gives (255, 105), seat 0 gives (345, 195) and seat 9 gives (435, 285). With no
        // matching chips value the result is (0, 0); with several, the last one wins.
        List<TienlenPlayer> players = this.players.players;
        float x = 0;
        float y = 0;
        for (int i = 0; i < players.size(); i++) {
            if (serverId != players.get(i).chips)
                continue;

            switch (players.get(i).seat) {
                case 0:
                    System.out.println("vi tri 12h");
                    x = 345;
                    y = 195;
                    break;

                case 3:
                    System.out.println("vi tri 3h");
                    x = 255;
                    y = 105;
                    break;

                case 6:
                    System.out.println("vi tri 6h");
                    x = 165;
                    y = 15;
                    break;

                case 9:
                    System.out.println("vi tri 9h");
                    x = 435;
                    y = 285;
                    break;
            }
        }

        return new PointF(x, y);
    }

    @Override
    public void handleGameMessage(ServerMessage message) {
        // The base class sees every message first; commands not listed below are ignored here.
        super.handleGameMessage(message);
        Object[] params = message.getArgs();

        switch (message.getCommand()) {
            case 5: {
                // Only the first entry of the array is treated as the arriving player for avatar
                // and greeting.
                TienlenPlayer[] resultPlayers = (TienlenPlayer[]) params[0];

                TienlenPlayer player = resultPlayers[0];

                // rotateSeats runs before the refresh so refreshTableState and loadAvatar read the
                // seats it leaves in players.players.
                rotateSeats(resultPlayers, (List) players.players);

                refreshTableState(false);
                loadAvatar(player.seat, player.token, player.rank);
                SoundEffects.playGreeting(resultPlayers[0].rank, this);
                break;
            }

            case 6: {
                // data.type carries the sender's username and data.value the text; the bubble
                // appears at the sender's seat, or at -1 for an unknown name.
                ActionData data = (ActionData) message.getArgs()[0];

                for (int i = 0; i < players.players.size(); i++) {
                    if (players.players.get(i).userName.equals(data.type)) {
                        // The chat line uses the sender's displayName field, the same value
                        // refreshAllPlayers shows on the seat.
                        networkManager.items
                                .add(new ActionData(
                                        players.players.get(i).displayName, data.value));
                        networkManager.notifyDataSetChanged();
                    }
                }

                showChatBubble(getSeatByName(data.type), data.value);
                break;
            }

            case 7: {
                // Each NamedFlag below goes through setPlayerReady, which also updates labels and,
                // for the local seat, the action panel.
                dismissWaitDialog();
                Object[] initializers = message.getArgs();
                for (int i = 0; i < initializers.length; i++) {
                    // Every param is a NamedFlag: the named player's ready flag.
                    NamedFlag initializer = (NamedFlag) initializers[i];
                    setPlayerReady(initializer.name, initializer.enabled);
                }
                break;
            }

            case 8: {
                // Starts a new hand: both card areas and the button panel are cleared, names
                // restored, and every badge shown at 13, seat 6 having none.
                dismissWaitDialog();
                cardLayout6h.clearCards();
                cardLayout.reset();
                if (buttonPanel.isShowing()) {
                    buttonPanel.setShowing(false);
                }

                refreshAllPlayers();
                for (TienlenPlayer player : players.players) {
                    showCardLeft(player.seat);
                    setCardLeftCount(player.seat, 13);
                }

                // params[0] is the local hand and params[1] the first player to act.
                Vector<Integer> startCards = (Vector<Integer>) params[0];
                String currentTurnUser = (String) params[1];
                cardLayout6h.setCards(startCards, true);
                roundStarted = true;

                // Every seated player joins the hand and loses the ready flag.
                for (int i = 0; i < players.players.size(); i++) {
                    players.players.get(i).isActive = true;
                    players.players.get(i).isFolded = false;
                }

                // Passing true makes the first player's panel open in mode 6 rather than 5.
                setCurrentTurn(currentTurnUser, true);
                break;
            }

            case 9: {
                RoundResult roundResult = (RoundResult) params[0];
                String nextTurnName = roundResult.nextPlayerName;

                // The player's rank selects the voice for the sounds below.
                int rank = getPlayerBySeat(getSeatByName(roundResult.playerName)).rank;
                // A new player gets one of two sounds at random; the same player playing again
                // always gets the second.
                if (!roundResult.playerName.equals(lastPlayer)) {
                    Random r = new Random();
                    if (r.nextInt(2) == 0) {
                        SoundEffects.playThanhNho(rank, this);
                    } else {
                        SoundEffects.playCuTuTu(rank, this);
                    }
                } else {
                    SoundEffects.playCuTuTu(rank, this);
                }

                lastPlayer = roundResult.playerName;

                // Only the first player to reach zero cards in a hand is recorded; later ones are
                // ignored until the round-end message clears pendingPlayer.
                if (roundResult.cardsLeft == 0 && pendingPlayer.equals("")) {
                    pendingPlayer = roundResult.playerName;
                    SoundEffects.playThangRoi(this);
                }

                int srcServerId = getSeatByName(roundResult.playerName);
                if (roundResult.cardsLeft > 0) {
                    setCardLeftCount(srcServerId, roundResult.cardsLeft);
                } else {
                    hideCardLeft(srcServerId);
                    setPlayerName(srcServerId, "Hết bài", true);
                }

                SoundEffects.playCardDeal2(this);

                // For the local seat the played cards are removed from the hand and their
                // positions read so they animate from where they were; other seats animate from
                // their seat.
                if (srcServerId == 6) {
                    List<CardView3> cards = cardLayout6h
                            .removeCardsByIds(new ArrayList(roundResult.cards));
                    List<Point> pos = new ArrayList<Point>();
                    for (CardView3 card : cards) {
                        pos.add(new Point(card.getLeft(), card.getTop()));
                    }

                    cardLayout.showPlayedCardsFrom(srcServerId, new ArrayList<Integer>(roundResult.cards), pos);
                } else {
                    cardLayout.showPlayedCards(srcServerId, new ArrayList<Integer>(roundResult.cards));
                }
                // The turn passes after the played cards are drawn; false gives the next player
                // mode 5.
                setCurrentTurn(nextTurnName, false);

                // A non-zero chopAmount shows a gain at the player's seat and the negated chopLoss
                // at the victim's seat, then sets both players' money.
                if (roundResult.chopAmount != 0) {
                    SoundEffects.playTuQuy(this);
                    cardLayout6h.drawEffectAtSeat(effectLayout, roundResult.chopAmount,
                            getSeatByName(roundResult.playerName));
                    cardLayout6h.drawEffectAtSeat(effectLayout, -roundResult.chopLoss,
                            getSeatByName(roundResult.victimName));

                    setPlayerMoney(roundResult.playerName, roundResult.playerMoney);
                    setPlayerMoney(roundResult.victimName, roundResult.victimMoney);
                }
                break;
            }

            case 14: {
                // Ends the hand: stops the turn timer, hides the badges and restores every name.
                if (currentTurnView != null) {
                    currentTurnView.timer.stop();
                    currentTurnView = null;
                }
                hideCardLefts();
                roundStarted = false;

                refreshAllPlayers();

                Vector<PlayerBet> results = (Vector<PlayerBet>) message.getArgs()[0];

                for (int i = 0; i < results.size(); i++) {
                    PlayerBet pw = results.get(i);
                    // Only the local player's result picks a sound, win when winAmount is
                    // positive, otherwise loss.
                    if (pw.userName.equals(username)) {
                        if (pw.winAmount > 0)
                            SoundEffects.playThangRoi(this);
                        else
                            SoundEffects.playThuaRoi(this);
                    }
                }
                // The results are handed to TlmnDealRunnable after 2000 ms, while the winner
                // effect below is drawn at once.
                handler.postDelayed(new TlmnDealRunnable(this, results), 2000);

                boolean pending = false;

                for (int i = 0; i < results.size(); i++) {
                    PlayerBet pw = results.get(i);
                    // Only the first result with a positive winAmount gets the winner effect. If
                    // there is none, the effect falls back to pendingPlayer. pendingPlayer is then
                    // reset in either case.
                    if (pw.winAmount > 0) {
                        pending = true;
                        int srcPos = getSeatByName(pw.userName);
                        cardLayout6h.drawThang(effectLayout, srcPos);
                        break;
                    }
                }

                if (!pending) {
                    int srcPos = getSeatByName(pendingPlayer);
                    cardLayout6h.drawThang(effectLayout, srcPos);
                }
                pendingPlayer = "";
                break;
            }

            case 1707: {
                // params[1] is the next player and params[2] both picks mode 6 for that player and
                // clears the played cards.
                String userName = (String) params[0];
                String nextUserName = (String) params[1];
                boolean actionOnTurn = (Boolean) params[2];
                showChatBubble(getSeatByName(userName), "Bỏ lượt");
                setCurrentTurn(nextUserName, actionOnTurn);
                if (actionOnTurn) {
                    cardLayout.clearPlayedCards();
                }
                SoundEffects.playBoTay(getPlayerBySeat(getSeatByName(userName)).rank, this);
                break;
            }

            case 1706: {
                dismissWaitDialog();
                // The new bet updates the shown text and a notice.
                long bet = (Long) message.getArgs()[0];
                setBetText(bet);
                Toast.makeText(this, "Tiền cược thay đổi. Mức cược mới " + bet,
                        Toast.LENGTH_SHORT).show();
                SoundEffects.playBlindChanged(this);
                break;
            }

            case 17: {
                String leftUser = (String) params[0];
                String newOwner = (String) params[1];
                String nextTurnUser = (String) params[2];
                isMeCurrentOwner = newOwner;
                // params[3] is an Integer. 1 and 2 both count as a kick, and 2
                // also sets AppConfig.kicked.
                boolean needKickOut = params[3].equals(1) || params[3].equals(2);

                // The local player leaving ends here: notice, kicked flag, leaving or returning to
                // the lobby by resumeFlag, then code 52 is sent and the rest is skipped.
                if (leftUser.equals(username)) {
                    if (needKickOut)
                        Toast.makeText(this, "Bạn bị kick khỏi bản", Toast.LENGTH_LONG)
                                .show();

                    if (params[3].equals(2))
                        AppConfig.kicked = true;

                    if (resumeFlag == false)
                        leaveGame();
                    else
                        backToLobby();

                    GameClient.state.controller.sendCode52();
                    return;
                }

                if (needKickOut) {
                    for (int i = 0; i < players.players.size(); i++) {
                        if (players.players.get(i).userName.equals(leftUser)) {
                            Toast.makeText(this,
                                            players.players.get(i).displayName + " bị kick khỏi bàn",
                                            Toast.LENGTH_LONG).show();
                        }
                    }
                }

                // This local list shadows the field; the first player with the leaving name is
                // removed, and serverId stays -1 if none matches, so the hide and clear calls get
                // -1.
                List<TienlenPlayer> players = this.players.players;
                int serverId = -1;
                for (int i = 0; i < players.size(); i++) {
                    if (!players.get(i).userName.equals(leftUser))
                        continue;

                    serverId = players.get(i).seat;
                    players.remove(i);
                    break;
                }

                hideCardLeft(serverId);
                clearPlayerSlot(serverId);

                // The owner flag moves to newOwner and is cleared for everyone else; the notice
                // fires only if the local player was not already owner.
                for (int i = 0; i < players.size(); i++) {
                    if (players.get(i).userName.equals(newOwner)) {
                        if (players.get(i).userName.equals(username)
                                && !players.get(i).isMuted)
                            Toast.makeText(this, "Bạn đã trở thành chủ phòng",
                                    Toast.LENGTH_SHORT).show();

                        players.get(i).isMuted = true;
                    } else
                        players.get(i).isMuted = false;
                }

                showPlayerReady((List) players, newOwner);

                // A new local owner outside a hand gets mode 4 unless the panel is in mode 1, and
                // the hand vector is emptied.
                if (newOwner.equals(username) && !roundStarted
                        && actionPanel5.activeAction != 1) {
                    actionPanel5.setActiveAction(4);
                    myCards.setCardVector(new Vector<Integer>());
                }

                // During a hand the turn moves to nextTurnUser, and a leaver recorded as
                // pendingPlayer is dropped.
                if (roundStarted) {
                    setCurrentTurn(nextTurnUser, false);
                    if (leftUser.equals(pendingPlayer))
                        pendingPlayer = "";
                }
                break;
            }

            case 222: {
                Object[] resumeInfo = message.getArgs();
                // The position arrives as a Long and is narrowed to int before use.
                int serverPosition = (int) ((Long) resumeInfo[0]).longValue();

                Vector<Integer> fourCards = (Vector<Integer>) resumeInfo[1];
                Vector<Integer> card = (Vector<Integer>) resumeInfo[2];

                restorePlayerState(serverPosition, fourCards, card);
                break;
            }

            case 96: {
                EventListResponse data1 = (EventListResponse) message.getPayload();
                // The first three numbers are the position value matched against chips, the
                // sticker id and the follow value.
                long userResived = (Long) data1.getNumbers().get(0);
                long stickerId = (Long) data1.getNumbers().get(1);
                System.out.println("StickerID: " + stickerId);
                long folow = (Long) data1.getNumbers().get(2);
                // Ids above 300 are ignored. With follow of -1 or more, id 250 and follow 3 call
                // showCardEffect(50, position, 3); below -1, the id minus 100 is shown at each
                // player's seat whose chips equals the position value.
                if (stickerId <= 300) {
                    if (folow > -1) {
                        showCardEffect((int) stickerId - 200, (int) (userResived), (int) folow);
                    } else {
                        // userResived is the sender's server position (chips); the sticker shows on his screen seat
                        for (int i = 0; i < players.players.size(); i++) {
                            if (players.players.get(i).chips == userResived)
                                showAvatarSticker((int) (stickerId - 100), players.players.get(i).seat, (List) players.players);
                        }
                    }

                }

                break;
            }

            default:
                break;
        }
    }

}
