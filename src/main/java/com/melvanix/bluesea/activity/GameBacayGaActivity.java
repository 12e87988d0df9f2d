/*
 * Runs the client screen for a three-card table game: it reacts to numbered server commands in
 * handleGameMessage, keeps the BacayPlayers roster and the pot figures (deposit, balance,
 * depositPending) in step, and redraws avatars and card rows from them. Seats 0, 3, 6 and 9 map to
 * the left, top, own and right avatars; seats 0, 3 and 9 also map to a pair of card views each,
 * while seat 6 uses myCards and opponentCards. Dealing runs from setCardsForRound to
 * dealCardsToPlayers, which starts GaDealThread, and dealCardsToPlayer posts slot updates to
 * scoreHandler. Button clicks arrive in onClick and are sent to the server through
 * GameClient.state.controller. initData dereferences depositText, which only initLayout assigns,
 * so initLayout must run first.
 */
package com.melvanix.bluesea.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.activity.animation.FlipAnimationListener;
import com.melvanix.bluesea.activity.animation.Rotate3dAnimation;
import com.melvanix.bluesea.effect.ChipAnimator;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.gambling.PotWinner;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.model.ActionData;
import com.melvanix.bluesea.model.NamedFlag;
import com.melvanix.bluesea.parceableobject.BacayPlayer;
import com.melvanix.bluesea.parceableobject.BacayPlayers;
import com.melvanix.bluesea.parceableobject.BasePlayer;
import com.melvanix.bluesea.util.Logger;
import com.melvanix.bluesea.views.ActionPanelView;
import com.melvanix.bluesea.views.AvatarView;
import com.melvanix.bluesea.views.CardView2;
import com.melvanix.bluesea.views.CardsView;
import com.melvanix.bluesea.views.MyAvatarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class GameBacayGaActivity extends BaseGameActivity {
    /**
     * Shows the running pot. Its on-screen position is also the start point of the chip animation
     * in showRoundResults.
     */
    TextView depositText;

    /**
     * Roster loaded in initData from the "players" intent extra. Almost every handler finds a
     * player here by comparing userName.
     */
    public BacayPlayers players;

    /**
     * Stake per player, taken from the intent and from command 70. Command 7 adds it to balance
     * once for each player who turns ready and subtracts it once for each who turns unready.
     */
    long deposit;

    ActionPanelView actionView;

    /**
     * Each opponent seat has a pair of views. The plain view holds placeholders, and the Tmp view
     * receives the real card ids one slot at a time in dealCardsToPlayer.
     */
    CardsView cards3h;

    CardsView cards3hTmp;

    CardsView cards9h;

    CardsView cards9hTmp;

    CardsView cards12h;

    CardsView cards12hTmp;

    Button firstButton;
    Button secondButton;
    Button thirdButton;
    Button resetButton;
    Button sendButton;
    Button toggleButton;

    /**
     * These are compile-time constants because they are final ints with constant initialisers,
     * which lets onClick use them as case labels. Only 100, 101, 106, 107, 109 and 110 are given
     * to panel buttons here; thirdButton receives seventhButtonId, so its clicks take the
     * seventhButtonId branch.
     */
    final int firstButtonId = 100;
    final int secondButtonId = 101;
    final int thirdButtonId = 102;
    final int fourthButtonId = 103;
    final int fifthButtonId = 104;
    final int sixthButtonId = 105;
    final int seventhButtonId = 106;
    final int eighthButtonId = 107;
    final int ninthButtonId = 108;
    final int tenthButtonId = 109;
    final int eleventhButtonId = 110;

    String winnerName = "";

    /**
     * Attached to all four avatars in initLayout.
     */
    public View.OnClickListener playerClickListener = new GaPlayerClickListener(this);

    /**
     * Pot amount shown in depositText. animateBalance overwrites it, and command 70 and
     * showRoundResults reset it to deposit.
     */
    long balance = 0L;

    /**
     * Set by command 70. The next command 7 clears it and applies the ready flags without changing
     * balance, so the pot is not counted twice right after a new stake.
     */
    boolean depositPending = false;

    /**
     * Collects the ids of the focused cards in myCards, in display order, and sends them with
     * sendCode200Vector. If no card is focused, an empty vector is sent. onClick reaches this
     * through the ninthButtonId branch.
     */
    protected void submitSelectedCards() {
        Vector<Integer> cards = new Vector<Integer>();
        for (int i = 0; i < myCards.getCards().size(); i++) {
            if (myCards.getCards().get(i).isCardFocused()) {
                CardView2 cardView = myCards.getCards().get(i);
                cards.add(cardView.getCardId());
            }
        }
        GameClient.state.controller.sendCode200Vector(cards);
    }

    /**
     * Chooses a panel mode for the local user: an owner before the start gets 4, a non-owner
     * during play gets 0, and a waiting non-owner gets 2 when ready or 3 when not. An owner during
     * play matches no branch, and neither does a user missing from the roster; in both cases the
     * panel is left unchanged.
     */
    protected void updateActionButtons() {
        for (int i = 0; i < players.players.size(); i++) {
            if (players.players.get(i).userName.equals(GameClient.state.username)) {
                if (players.players.get(i).isOwner && !gameStarted) {
                    actionView.setActiveAction(4);
                    return;
                }
                if (!players.players.get(i).isOwner && gameStarted) {
                    actionView.setActiveAction(0);
                    return;
                }
                if (!players.players.get(i).isOwner && !gameStarted) {
                    if (players.players.get(i).isReady) {
                        actionView.setActiveAction(2);
                        return;
                    }
                    actionView.setActiveAction(3);
                    return;
                }
            }
        }
    }

    /**
     * Builds the action panel and routes all six of its buttons to this activity's onClick.
     * initLayout calls this before it adds actionView to bottomLayout2, because actionView is null
     * until this runs.
     */
    protected void initActionButtons() {
        actionView = new ActionPanelView(getBaseContext());
        firstButton = actionView.startButton;
        firstButton.setId(firstButtonId);
        firstButton.setOnClickListener(this);

        secondButton = actionView.leaveButton;
        secondButton.setId(secondButtonId);
        secondButton.setOnClickListener(this);

        thirdButton = actionView.sitOutButton;
        thirdButton.setId(seventhButtonId);
        thirdButton.setOnClickListener(this);

        resetButton = actionView.resetButton;
        resetButton.setId(eighthButtonId);
        resetButton.setOnClickListener(this);

        sendButton = actionView.showCardsButton;
        sendButton.setId(tenthButtonId);
        sendButton.setOnClickListener(this);

        toggleButton = actionView.stickerButton;
        toggleButton.setId(eleventhButtonId);
        toggleButton.setOnClickListener(this);
    }

    @Override
    public void clearPlayerSlot(int pos) {
        // The base class clears the avatar slot first; this override then empties both card views
        // of that seat. Seat 6 and seat -1 (a name not found in command 17) fall through to
        // default and leave the card rows as they are.
        super.clearPlayerSlot(pos);
        switch (pos) {
            case 0:
                cards12h.setCardVector(new Vector<Integer>());
                cards12hTmp.setCardVector(new Vector<Integer>());
                break;

            case 3:
                cards3h.setCardVector(new Vector<Integer>());
                cards3hTmp.setCardVector(new Vector<Integer>());
                break;

            case 9:
                cards9h.setCardVector(new Vector<Integer>());
                cards9hTmp.setCardVector(new Vector<Integer>());
                break;

            default:
                break;
        }
    }

    @Override
    public void handleGameMessage(ServerMessage msg) {
        super.handleGameMessage(msg);

        Object[] args = msg.getArgs();
        switch (msg.getCommand()) {
            // Players moved to new seats. They are marked inactive so they hold no cards until the
            // next deal. Only the first entry's avatar is loaded, and an empty array fails at
            // index 0.
            case 5: {
                BacayPlayer[] migratedPlayers = (BacayPlayer[]) args[0];
                for (int i = 0; i < migratedPlayers.length; i++) {
                    migratedPlayers[i].isActive = false;
                }
                rotateSeats(migratedPlayers, (List) players.players);
                refreshTable(false);
                loadAvatar(migratedPlayers[0].seat, migratedPlayers[0].token, migratedPlayers[0].rank);
            }

            break;
            // A player left or was kicked. The arguments are the player's name, the new owner and
            // a Long flag, where 1 means kicked. The owner is stored before branching, so both
            // branches see the new value.
            case 17: {
                Object[] users = msg.getArgs();
                String displayName;
                String currentOwner;
                int kickout;
                displayName = (String) users[0];
                currentOwner = (String) users[1];
                isMeCurrentOwner = currentOwner;
                kickout = ((Long) users[2]).intValue();

                // For the local user: a kick shows one of two messages, chosen by whether this
                // user was the owner. A voluntary leave first sends code 52. Either way the user
                // then leaves the game.
                if (displayName.equals(username)) {
                    if (kickout == 1) {
                        if (username.equals(currentOwner))
                            Toast.makeText(this, "Bạn bị kick vì sau 30s không bắt đầu bàn chơi khi mọi người đã sẵn sàng ", Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(this, "Bạn bị kick khỏi bàn", Toast.LENGTH_LONG).show();
                    } else {
                        GameClient.state.controller.sendCode52();
                    }
                    leaveGame();
                } else if (!displayName.equals(username)) {
                    if (kickout == 1) {
                        Toast.makeText(this, displayName + " bị kick khỏi bàn", Toast.LENGTH_LONG).show();
                    }
                    // seat stays -1 when the name is not in the roster. clearPlayerSlot then
                    // matches no card case.
                    int seat = -1;
                    for (int i = 0; i < players.players.size(); i++) {
                        if (players.players.get(i).userName.equals(displayName)) {
                            seat = players.players.get(i).seat;
                            players.players.remove(i);
                        }
                    }
                    clearPlayerSlot(seat);
                    for (int i = 0; i < players.players.size(); i++) {
                        if (players.players.get(i).userName.equals(currentOwner)) {
                            // Shows the toast only when the local user changes from non-owner to
                            // owner, not when they were owner already.
                            if (players.players.get(i).userName.equals(username) && !players.players.get(i).isOwner) {
                                Toast.makeText(this, "Bạn đã trở thành chủ phòng", Toast.LENGTH_SHORT).show();
                            }

                            players.players.get(i).isOwner = true;
                        }
                    }

                    showPlayerReady((List) players.players, currentOwner);

                    // this player is now the table owner
                    if (currentOwner.equals(username)) {
                        // During play, mode 5 is set only if the base field ownerName already
                        // names this user. Before the start, the new owner gets mode 4.
                        if (gameStarted && ownerName.equals(username))
                            actionView.setActiveAction(5);
                        if (!gameStarted)
                            actionView.setActiveAction(4);
                    }
                }
            }

            break;

            case 70: {
                // The local variable deposit hides the field, so the assignment below needs
                // this.deposit to update the stored stake.
                long deposit = ((Long) args[0]).longValue();
                setBetText(deposit);
                balance = deposit;

                this.deposit = deposit;

                depositText.setText(MoneyFormatter.format(balance));
                // Tells the next command 7 to apply the ready flags without adding to the pot.
                depositPending = true;
            }

            break;
            // Chat line. cd.type carries the sender's userName and cd.value the text. The bubble
            // appears over the sender's seat, and the display name and text are added to
            // networkManager.items before notifyDataSetChanged redraws the list.
            case 6:
                ActionData cd = (ActionData) msg.getArgs()[0];
                for (int i = 0; i < players.players.size(); i++) {
                    if (players.players.get(i).userName
                            .equals(cd.type)) {
                        showChatBubble(players.players.get(i).seat, cd.value);
                        networkManager.items.add(new ActionData(
                                players.players.get(i).displayName, cd.value));
                        networkManager.notifyDataSetChanged();
                    }
                }

                break;

            case 7: {
                dismissWaitDialog();

                Object[] data = msg.getArgs();
                // Example: with deposit 1000 and balance 1000, two flags turning ready give 2000
                // and then 3000. An unready flag takes 1000 back off. Inside the loop the local
                // username hides the field, so setPlayerReady gets the flag's name.
                if (!depositPending) {
                    for (int i = 0; i < data.length; i++) {
                        NamedFlag flag = (NamedFlag) data[i];
                        String username = flag.name;
                        boolean isReady = flag.enabled;
                        setPlayerReady(username, isReady);
                        if (isReady) {
                            balance += deposit;
                            animateBalance(username, balance, false);
                        } else {
                            balance -= deposit;
                            animateBalance(username, balance, true);
                        }
                    }
                } else {
                    depositPending = false;
                    for (int i = 0; i < data.length; i++) {
                        NamedFlag flag = (NamedFlag) data[i];
                        String username = flag.name;
                        boolean isReady = flag.enabled;
                        setPlayerReady(username, isReady);
                    }
                }

            }

            break;
            case 8: {
                // A new round starts: the deal counter is reset, every seated player becomes
                // active and not ready, and the payload vector is dealt with animation. Mode 5 and
                // the player timers follow.
                dealRound = 0;
                dismissWaitDialog();

                for (int i = 0; i < players.players.size(); i++) {
                    players.players.get(i).isActive = true;
                    players.players.get(i).isReady = false;
                }

                updateNamesByPosition(players.players);

                Vector<Integer> card = (Vector<Integer>) msg.getArgs()[0];

                setCardsForRound(card, true, (List) this.players.players);
                gameStarted = true;
                actionView.setActiveAction(5);

                startPlayerTimers((List) players.players);
            }

            break;
            case 14: {
                // The round ends. showRoundResults pays out the pot, every player is marked
                // inactive, and the ready flags of the other players are reapplied. The local hand
                // is flipped into opponentCards so the real ids show.
                gameStarted = false;
                Vector<PotWinner> data = (Vector<PotWinner>) msg.getArgs()[0];
                showRoundResults(data);
                actionView.setActiveAction(1);
                resetAvatarTimers();
                winnerName = "";
                for (int i = 0; i < players.players.size(); i++) {
                    players.players.get(i).isActive = false;
                }

                for (int i = 0; i < data.size(); i++) {
                    if (!data.get(i).userName.equals(username))
                        setPlayerReady(data.get(i).userName, data.get(i).isReady);
                }

                for (int index = 0; index < myCards.getCards().size(); index++) {
                    if (myCards.getCards().get(index).getVisibility() == View.VISIBLE)
                        animateCardMove(0.0f, 90.0f, index, myCards, opponentCards);
                }

                resetAvatarTimers();
            }

            break;

            case 96: {
                // Sticker. numbers[0] is the sender and numbers[1] minus 100 is the target slot;
                // for example, 103 gives slot 3.
                EventListResponse response = (EventListResponse) msg
                        .getPayload();
                long striker = ((Long) response.getNumbers().get(0)).longValue();
                long slot = ((Long) response.getNumbers().get(1)).longValue() - 100;
                showAvatarSticker((int) slot, (int) striker, (List) players.players);
            }

            break;

            // Cards for one player arrive as Longs and are narrowed to ints. When the local user
            // receives all three, the panel switches to mode 0. dealCardsToPlayer ignores seat 6,
            // so the local user's own cards are not placed by this call.
            case 1702: {
                Object[] data = msg.getArgs();
                String playerName = (String) data[0];
                Vector<Long> card = (Vector<Long>) data[1];

                if (card.size() == 3 && playerName.equals(username))
                    actionView.setActiveAction(0);

                Vector<Integer> tmp = new Vector<Integer>();
                for (int j = 0; j < card.size(); j++) {
                    tmp.add((int) card.get(j).longValue());
                }
                dealCardsToPlayer(playerName, tmp);
            }

            break;

            // Reveal at the end of a round. strings holds the names, and numbers holds four Longs
            // per name: a score followed by three card ids. Example: the player at i = 1 reads
            // indices 4, 5, 6 and 7.
            case 1901: {
                EventListResponse response = (EventListResponse) msg
                        .getArgs()[0];
                Vector<Object> values = response.getNumbers();
                Vector<String> names = response.getStrings();
                int count = names.size();

                for (int i = 0; i < count; i++) {
                    String playerName = (String) names.get(i);
                    int score = ((Long) values.get(i * 4)).intValue();
                    int rank = ((Long) values.get(i * 4 + 1)).intValue();
                    int rank1 = ((Long) values.get(i * 4 + 2)).intValue();
                    int rank2 = ((Long) values.get(i * 4 + 3)).intValue();

                    Vector<Integer> cards = new Vector<Integer>();
                    cards.add(rank);
                    cards.add(rank1);
                    cards.add(rank2);

                    // The local player's cards already sit in opponentCards, so they are only
                    // flipped into view. Other players' ids go through dealCardsToPlayer.
                    if (playerName.equals(username)) {
                        for (int index = 0; index < myCards.getCards().size(); index++) {
                            if (myCards.getCards().get(index).getVisibility() == View.VISIBLE)
                                animateCardMove(0.0f, 90.0f, index, myCards,
                                        opponentCards);
                        }
                        actionView.setActiveAction(0);
                    } else {
                        dealCardsToPlayer(playerName, cards);
                    }

                    // Replaces the seat's name label with the score in yellow, for example "7
                    // điểm".
                    for (int j = 0; j < players.players.size(); j++) {
                        if (playerName.equals(players.players.get(j).userName)) {
                            switch (players.players.get(j).seat) {
                                case 0:
                                    leftAvatar.nameText.setText(score
                                            + " điểm");
                                    leftAvatar.nameText.setTextColor(Color.YELLOW);
                                    break;
                                case 3:
                                    topAvatar.nameText.setText(score
                                            + " điểm");
                                    topAvatar.nameText.setTextColor(Color.YELLOW);
                                    break;
                                case 6:
                                    myAvatar.nameText.setText(score
                                            + " điểm");
                                    myAvatar.nameText.setTextColor(Color.YELLOW);
                                    break;
                                case 9:
                                    rightAvatar.nameText.setText(score
                                            + " điểm");
                                    rightAvatar.nameText.setTextColor(Color.YELLOW);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    resetAvatarTimers();
                }

            }
            break;

            case 1902: {
                // A deal update. The local user is absent from strings when joining this deal; in
                // that case numbers from index 1 onward become the cards, and index 0 is skipped.
                refreshTable(false);

                EventListResponse response = (EventListResponse) msg
                        .getArgs()[0];
                Vector<Object> values = response.getNumbers();
                if (!response.getStrings().contains(username)) {
                    dealRound = 0;
                    Vector<Integer> cards = new Vector<Integer>();
                    for (int i = 1; i < values.size(); i++) {
                        int rank = ((Long) values.get(i)).intValue();
                        cards.add(rank);
                    }

                    setCardsForRound(cards, true, (List) this.players.players);

                    gameStarted = true;

                    // balance here is the field, and animateBalance stores into it. Each active
                    // player therefore adds one deposit: for example 3000, then 4000, 5000 and
                    // 6000 for three active players when deposit is 1000.
                    for (int i = 0; i < players.players.size(); i++) {
                        if (players.players.get(i).isActive) {
                            animateBalance(players.players.get(i).userName, balance
                                    + deposit, false);
                        }
                    }

                    actionView.setActiveAction(5);
                } else {
                    for (int i = 0; i < players.players.size(); i++) {
                        if (players.players.get(i).isActive) {
                            animateBalance(players.players.get(i).userName, balance
                                    + deposit, false);
                        }
                    }
                    // The local user is already in the round, so only face-down placeholders are
                    // redrawn for the active opponents.
                    showHiddenCards(true);
                }

                startPlayerTimers((List) players.players);

            }

            break;

            default:
                break;
        }
    }

    /**
     * Deal messages carry the card index as what and the seat as obj (GaDealThread).
     */
    Handler cardHandler = new GaCardAnimHandler(this);
    int clickedSeat;

    // Skips card ids already shown for the player, then fills empty slots with the rest.
    private void dealCardsToPlayer(String playerName, final Vector<Integer> cardIds) {
        // findSeatByName returns -1 for an unknown name. Only seats 0, 3 and 9 have views, so seat
        // 6 and unknown names return early.
        int pos = findSeatByName(playerName);
        CardsView holder = null;
        CardsView tmp = null;

        switch (pos) {
            case 0:
                tmp = cards12hTmp;
                holder = cards12h;
                break;

            case 3:
                tmp = cards3hTmp;
                holder = cards3h;
                break;

            case 9:
                tmp = cards9hTmp;
                holder = cards9h;
                break;

            default:
                break;
        }

        if (holder == null)
            return;

        // Ids that a slot in the Tmp view already holds are dropped. The walk runs backwards so
        // that removing index i does not shift entries that have not been checked yet. The removal
        // changes the caller's vector.
        if (cardIds.size() != 0) {
            for (int i = cardIds.size() - 1; i >= 0; i--) {
                int id = cardIds.get(i);
                ArrayList<CardView2> cs = tmp.getCards();
                for (int j = 0; j < cs.size(); j++) {
                    if (id == cs.get(j).getCardId()) {
                        cardIds.remove(i);
                        break;
                    }
                }
            }

            // Each remaining id goes into the first Tmp slot still holding -1, and scoreHandler
            // gets a message with what = seat and obj = slot index. Example: Tmp [5,-1,-1] and ids
            // [5,8,9] put 8 into slot 1 and 9 into slot 2. An id with no free slot is dropped.
            for (int i = 0; i < cardIds.size(); i++) {
                long id = cardIds.get(i).intValue();
                ArrayList<CardView2> cs = tmp.getCards();
                for (int j = 0; j < cs.size(); j++) {
                    if (cs.get(j).getCardId() == -1) {
                        cs.get(j).setCardId((int) id);
                        Message msg = scoreHandler.obtainMessage(pos, Integer.valueOf(j));
                        scoreHandler.sendMessage(msg);
                        break;
                    }
                }
            }

        }
    }

    /**
     * Stores the new pot and shows it formatted in depositText. The 300 ms wave_scale pulse plays
     * only while the text is visible.
     */
    protected void animateBalance(String username2, long balance, boolean isDecrease) {
        this.balance = balance;

        int[] pos = new int[2];
        depositText.getLocationInWindow(pos);
        Point endPoint = new Point(pos[0], pos[1]);

        depositText.setText(MoneyFormatter.format(balance));
        Animation waveScale = AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.wave_scale);
        waveScale.setDuration(300L);

        if (depositText.getVisibility() == View.VISIBLE)
            depositText.startAnimation(waveScale);
        for (int i = 0; i < players.players.size(); i++) {
            if (players.players.get(i).userName.equals(username2)) {
                getAvatarPointByName((List) players.players,
                        players.players.get(i).userName);
            }
        }
    }

    /**
     * Updates isReady for every roster entry with this userName. The table is redrawn except in
     * panel mode 1, where results are on screen. For the local user the buttons are also
     * recomputed and the table redrawn again.
     */
    protected void setPlayerReady(String displayName, boolean ready) {
        for (int i = 0; i < players.players.size(); i++) {
            if (players.players.get(i).userName.equals(displayName)) {

                players.players.get(i).isReady = ready;

                if (actionView.getAction() != 1)
                    refreshTable(false);
                if (players.players.get(i).userName.equals(username)) {
                    updateActionButtons();
                    refreshTable(false);
                }

            }
        }
    }

    /**
     * Returns the seat of the first entry with this userName, or -1 when there is none.
     */
    private int findSeatByName(String playerName) {
        for (BacayPlayer player : players.players) {
            if (player.userName.equals(playerName))
                return player.seat;
        }
        return -1;
    }

    /**
     * Attached to myCards in initLayout.
     */
    public View.OnClickListener cardClickListener = new GaCardClickListener(this);

    /**
     * Reset to 0 at the start of each deal, in commands 8 and 1902.
     */
    int dealRound = 0;

    @Override
    public void dealCardsToPlayers(Vector<Integer> cs, List<BasePlayer> players) {
        // The local user's cards are hidden so they can appear as the deal animation reaches them.
        // setCardsForRound has already given myCards cs.size() placeholders, so index j is in
        // range.
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).isActive && players.get(i).userName.equals(username)) {
                for (int j = 0; j < cs.size(); j++) {
                    myCards.getCards().get(j).setVisibility(View.INVISIBLE);
                }
            }
        }

        RelativeLayout.LayoutParams rp;
        // Removes the views left over from the previous animation, then centres the card back on
        // the table. Example: a table 800 wide with cards 60 wide gives leftMargin (800-60)/2 =
        // 370.
        for (int i = 0; i < animViews.size(); i++)
            tableRoot.removeView(animViews.get(i));
        animViews = new ArrayList<View>();
        rp = new RelativeLayout.LayoutParams(myCards.getwCard(), myCards.gethCard());
        rp.leftMargin = (tableRoot.getWidth() - myCards.getwCard()) / 2;
        rp.topMargin = (tableRoot.getHeight() - myCards.gethCard()) / 2;
        cardBack.setLayoutParams(rp);
        cardBack.setBackgroundResource(R.drawable.card_back);
        cardBack.setVisibility(View.VISIBLE);

        new GaDealThread(this).start();
    }

    @Override
    public void setCardsForRound(Vector<Integer> cards, boolean needAnimation, List<BasePlayer> players) {
        // Builds one -1 placeholder per card. The local hand and the plain and Tmp views of every
        // active opponent seat receive it. The Tmp cards are hidden until dealCardsToPlayer fills
        // them.
        Vector<Integer> tmp = new Vector<Integer>();
        for (int i = 0; i < cards.size(); i++)
            tmp.add(-1);

        myCards.setCardVector(tmp);

        for (int i = 0; i < this.players.players.size(); i++) {
            if (this.players.players.get(i).isActive) {
                switch (this.players.players.get(i).seat) {
                    case 0:
                        cards12h.setCardVector(tmp);
                        cards12hTmp.setCardVector(tmp);
                        for (int j = 0; j < cards12hTmp.getCards().size(); j++) {
                            cards12hTmp.getCards().get(j).setVisibility(View.INVISIBLE);
                        }
                        cards12hTmp.setVisibility(View.VISIBLE);
                        break;

                    case 3:
                        cards3h.setCardVector(tmp);
                        cards3hTmp.setCardVector(tmp);
                        for (int j = 0; j < cards3hTmp.getCards().size(); j++) {
                            cards3hTmp.getCards().get(j).setVisibility(View.INVISIBLE);
                        }
                        cards3hTmp.setVisibility(View.VISIBLE);
                        break;

                    case 9:
                        cards9h.setCardVector(tmp);
                        cards9hTmp.setCardVector(tmp);
                        for (int j = 0; j < cards9hTmp.getCards().size(); j++) {
                            cards9hTmp.getCards().get(j).setVisibility(View.INVISIBLE);
                        }
                        cards9hTmp.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
            }
        }

        if (needAnimation) {
            dealCardsToPlayers(cards, players);
        }

        // opponentCards receives the real ids, but each card is GONE until animateCardMove flips
        // it in. The loop is bounded by myCards, which has the same count because both views were
        // filled from cards.
        opponentCards.setCardVector(cards);
        for (int i = 0; i < myCards.getCards().size(); i++) {
            CardView2 cardView = opponentCards.getCards().get(i);
            cardView.setVisibility(View.GONE);
        }
        opponentCards.setVisibility(View.VISIBLE);
    }

    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();

    final void animateCardMove(float fromDegrees, float toDegrees, int index, CardsView from, CardsView to) {
        // The pivot is the card centre; for example, a 60x90 card turns about (30,45). fillAfter
        // keeps the card at its final angle, which is edge-on for 0 to 90 degrees. The listener
        // receives this card and the card at the same index in to, so to needs at least index+1
        // cards.
        float centerX = from.getwCard() / 2.0f;
        float centerY = from.gethCard() / 2.0f;
        // rotate animation - flip card away
        Rotate3dAnimation rotation = new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY);
        rotation.setDuration(200L);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new FlipAnimationListener(true, from.getCards().get(index), to.getCards().get(index)));
        from.getCards().get(index).startAnimation(rotation);
    }

    public void showRoundResults(Vector<PotWinner> score) {
        // Clears leftover animation views and hides the pot. Each PotWinner that matches a roster
        // entry sets that player's coins and writes the balance and the points on the seat's
        // labels. For seat 6 it also updates GameClient.state.money.
        for (int i = 0; i < animViews.size(); i++) {
            tableRoot.removeView(animViews.get(i));
        }
        animViews = new ArrayList<View>();

        this.depositText.setVisibility(View.INVISIBLE);
        String playerName = "";

        resetAvatarTimers();
        long pot = 0;

        for (int idx = 0; idx < score.size(); idx++) {
            for (int j = 0; j < players.players.size(); j++) {
                if (score.get(idx).userName
                        .equals(players.players.get(j).userName)) {
                    // The winner is the last entry with a positive pot.
                    if (score.get(idx).pot > 0) {
                        playerName = score.get(idx).userName;
                        pot = score.get(idx).pot;
                    }

                    players.players.get(j).coins = score.get(idx).balance;

                    switch (this.players.players.get(j).seat) {
                        case 0:
                            leftAvatar.moneyText.setText(MoneyFormatter.format(score.get(idx).balance));
                            leftAvatar.nameText.setText(score.get(idx).points + " điểm");
                            leftAvatar.nameText.setTextColor(Color.YELLOW);
                            break;
                        case 3:
                            topAvatar.moneyText.setText(MoneyFormatter.format(score.get(idx).balance));
                            topAvatar.nameText.setText(score.get(idx).points + " điểm");
                            topAvatar.nameText.setTextColor(Color.YELLOW);
                            break;
                        case 6:
                            GameClient.state.money = score
                                    .get(idx).balance;
                            myAvatar.moneyText.setText(MoneyFormatter.format(score.get(idx).balance));
                            myAvatar.nameText.setText(score.get(idx).points + " điểm");
                            myAvatar.nameText.setTextColor(Color.YELLOW);
                            break;
                        case 9:
                            rightAvatar.moneyText.setText(MoneyFormatter.format(score.get(idx).balance));
                            rightAvatar.nameText.setText(score.get(idx).points + " điểm");
                            rightAvatar.nameText.setTextColor(Color.YELLOW);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // A single result means no transfer between players, so chips fly only when there are two
        // or more. They travel from the pot text to the winner's avatar, shifted down by the
        // text's height, and the pot text then goes back to the stake.
        if (score.size() > 1) {
            int[] pos = new int[2];
            Point startPoint = new Point();

            depositText.getLocationInWindow(pos);
            startPoint.x = pos[0];
            startPoint.y = pos[1];

            Point endPoint = getAvatarPointByName((List) players.players, playerName);
            endPoint.y += depositText.getHeight();

            ChipAnimator.animate(tableRoot, pot, startPoint, endPoint);

            depositText.setText(MoneyFormatter.format(deposit));
            balance = deposit;
        }
    }

    public void refreshTable(boolean updateAvatar) {
        // The owner's name is recorded in isMeCurrentOwner; if several entries are marked owner,
        // the last one wins.
        for (int i = 0, count = this.players.players.size(); i < count; i++) {
            if (this.players.players.get(i).isOwner)
                isMeCurrentOwner = this.players.players.get(i).userName;
        }

        // Only initData passes true; it needs the avatars rebuilt and the seats rotated back.
        if (updateAvatar) {
            refreshAvatars();
            rotateSeatsBack(this.players.players);
        }

        for (int i = 0, count = this.players.players.size(); i < count; i++) {
            updatePlayerInfo(this.players.players.get(i).seat, this.players.players.get(i).displayName, this.players.players.get(i).coins, this.players.players.get(i).isActive, this.players.players.get(i).isOwner, this.players.players.get(i).isReady, this.players.players.get(i).level);
        }
        // This may call showHiddenCards several times, but every call builds the same
        // placeholders, so repeated calls give the same result.
        for (int i = 0; i < this.players.players.size(); i++) {
            if (!this.players.players.get(i).equals(username) && this.players.players.get(i).isActive)
                showHiddenCards(false);
        }
    }

    public void showHiddenCards(boolean showResult) {
        // Always three -1 placeholders. Each active seat among 0, 3 and 9 gets them in both of its
        // views, and the Tmp cards stay hidden.
        Vector<Integer> tmp = new Vector<Integer>();
        for (int i = 0; i < 3; i++)
            tmp.add(-1);

        for (int i = 0; i < this.players.players.size(); i++) {
            if (this.players.players.get(i).isActive) {
                switch (this.players.players.get(i).seat) {

                    case 0:
                        cards12h.setCardVector(tmp);
                        cards12hTmp.setCardVector(tmp);
                        for (int j = 0; j < cards12hTmp.getCards().size(); j++) {
                            cards12hTmp.getCards().get(j).setVisibility(View.INVISIBLE);
                        }
                        cards12hTmp.setVisibility(View.VISIBLE);

                        break;

                    case 3:
                        cards3h.setCardVector(tmp);
                        cards3hTmp.setCardVector(tmp);
                        for (int j = 0; j < cards3hTmp.getCards().size(); j++) {
                            cards3hTmp.getCards().get(j).setVisibility(View.INVISIBLE);
                        }
                        cards3hTmp.setVisibility(View.VISIBLE);

                        break;

                    case 9:
                        cards9h.setCardVector(tmp);
                        cards9hTmp.setCardVector(tmp);
                        for (int j = 0; j < cards9hTmp.getCards().size(); j++) {
                            cards9hTmp.getCards().get(j).setVisibility(View.INVISIBLE);
                        }
                        cards9hTmp.setVisibility(View.VISIBLE);

                        break;

                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void initLayout() {
        // Each avatar resource matches a seat in the switches: player_12h is seat 0 (leftAvatar),
        // player_3h is seat 3 (topAvatar), player_6h is seat 6 (myAvatar) and player_9h is seat 9
        // (rightAvatar).
        setContentView(R.layout.activity_game_bacay);
        containerLayout = (RelativeLayout) findViewById(R.id.table);

        tableRoot = (RelativeLayout) findViewById(R.id.table);
        addTableInfo(tableRoot);
        initActionButtons();
        addButtonPanel();
        tableRoot.addView(buttonPanel);

        bottomLayout2 = (LinearLayout) findViewById(R.id.action);
        bottomLayout2.addView(actionView);

        addTableButtons(tableRoot);
        addActionPanel(tableRoot);

        // Init cards_6h
        myCards = (CardsView) findViewById(R.id.cards_6h);
        opponentCards = (CardsView) findViewById(R.id.cards_6h_tmp);
        myCards.setOnClickListener(cardClickListener);


        // Opponent rows are disabled, so only myCards responds to taps.
        cards3h = (CardsView) findViewById(R.id.cards_3h);
        cards3hTmp = (CardsView) findViewById(R.id.cards_3h_tmp);
        cards3h.setEnabled(false);
        cards3hTmp.setEnabled(false);
        cards3h.setDroppedCardType(true);
        cards3hTmp.setDroppedCardType(true);

        cards9h = (CardsView) findViewById(R.id.cards_9h);
        cards9h.setGravity(2);
        cards9h.setEnabled(false);
        cards9hTmp = (CardsView) findViewById(R.id.cards_9h_tmp);
        cards9hTmp.setEnabled(false);
        cards9h.setDroppedCardType(true);
        cards9hTmp.setDroppedCardType(true);
        cards9hTmp.setGravity(2);

        cards12h = (CardsView) findViewById(R.id.cards_12h);
        cards12hTmp = (CardsView) findViewById(R.id.cards_12h_tmp);
        cards12h.setEnabled(false);
        cards12hTmp.setEnabled(false);
        cards12h.setDroppedCardType(true);
        cards12hTmp.setDroppedCardType(true);

        cardBack = findViewById(R.id.card_moving);

        leftAvatar = (AvatarView) findViewById(R.id.player_12h);
        leftAvatar.setOnClickListener(playerClickListener);
        topAvatar = (AvatarView) findViewById(R.id.player_3h);
        topAvatar.setOnClickListener(playerClickListener);
        myAvatar = (MyAvatarView) findViewById(R.id.player_6h);
        myAvatar.setOnClickListener(playerClickListener);
        rightAvatar = (AvatarView) findViewById(R.id.player_9h);
        rightAvatar.setOnClickListener(playerClickListener);


        depositText = (TextView) findViewById(R.id.deposit);
        depositText.setVisibility(View.VISIBLE);
        // Sticker views are added again on every window focus change.
        addStickerViews();
        setupNoticeView();
    }

    @Override
    protected void initData() {
        // All setup after reading the intent is skipped when the players extra is missing. The
        // deposit extra defaults to 0.
        super.initData();

        Intent intent = getIntent();
        if (intent != null) {
            this.players = (BacayPlayers) intent
                    .getParcelableExtra("players");
            deposit = intent.getLongExtra("deposit", 0);
            tableName = intent.getStringExtra("tblname");
            balance = deposit;
        }
        if (players != null) {
            setBetText(deposit);

            setTableInfoText(tableName);

            setTimerForAll(15000);

            for (int i = 0; i < players.players.size(); i++) {
                if (players.players.get(i).userName.equals(username)) {
                    // Seat rotation is taken from the local user's server seat.
                    seatRotation = players.players.get(i).seat;
                }
                depositText.setText(MoneyFormatter.format(deposit));
            }

            refreshTable(true);
            updateActionButtons();

            gameStarted = false;

            // Joining while any player is active means a round is already running. The user is
            // told to wait, or, if not the owner, is told to get ready.
            for (int i = 0; i < players.players.size(); i++) {
                if (players.players.get(i).isActive) {
                    gameStarted = true;
                }
            }

            if (gameStarted) {
                Toast.makeText(this, "Bàn đang chơi. Hãy chờ ít phút", Toast.LENGTH_SHORT).show();
                updateNamesByPosition(players.players);
            } else {
                if (!username.equals(isMeCurrentOwner))
                    Toast.makeText(this, "Sẵn sàng đi bạn", Toast.LENGTH_SHORT).show();
            }

            for (BasePlayer player : players.players) {
                loadAvatar(player.seat, player.token, player.rank);
            }
        }
    }

    @Override
    public int getServerPosFromUsername(String username) {
        // Returns the chips value of the last roster entry with this userName, or 0 when none
        // matches.
        int pos = 0;
        List<BacayPlayer> playerList = players.players;
        for (int i = 0; i < playerList.size(); i++) {
            if (playerList.get(i).userName.equals(username)) {
                pos = playerList.get(i).chips;
            }
        }
        return pos;
    }

    @Override
    protected boolean handleBackPress() {
        super.handleBackPress();
        // The base result is ignored; this method always reports true.
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Start and leave share one branch: both show the blocking loader and send code 53.
        switch (v.getId()) {
            case firstButtonId:
            case secondButtonId:
                startBlockingLoad();
                GameClient.state.controller.sendCode53();
                break;

            case thirdButtonId:
                showKickDialog(players.players);
                break;
            case fourthButtonId:
                showBlindDialog(deposit, GameClient.state.money);
                break;
            case sixthButtonId:
                showSetPasswordDialog();
                break;
            case fifthButtonId:
                showPlayerCountDialog();
                break;
            case seventhButtonId:
                startBlockingLoad();
                GameClient.state.controller.sendCode54();
                break;
            case eighthButtonId:
                // Reset: every card view and its vector are emptied and all players become
                // inactive. The owner returns to mode 4, while a non-owner sends code 53 instead.
                depositText.setVisibility(View.VISIBLE);
                myCards.clearCards();
                opponentCards.clearCards();
                cards3h.clearCards();
                cards3hTmp.clearCards();
                cards9h.clearCards();
                cards9hTmp.clearCards();
                cards12h.clearCards();
                cards12hTmp.clearCards();

                myCards.setCardVector(new Vector<Integer>());
                opponentCards.setCardVector(new Vector<Integer>());
                cards3h.setCardVector(new Vector<Integer>());
                cards3hTmp.setCardVector(new Vector<Integer>());
                cards9h.setCardVector(new Vector<Integer>());
                cards9hTmp.setCardVector(new Vector<Integer>());
                cards12h.setCardVector(new Vector<Integer>());
                cards12hTmp.setCardVector(new Vector<Integer>());
                for (int i = 0; i < players.players.size(); i++) {
                    players.players.get(i).isActive = false;
                }

                refreshTable(false);
                if (isMeCurrentOwner.equals(username)) {
                    actionView.setActiveAction(4);
                }

                if (!username.equals(isMeCurrentOwner))
                    GameClient.state.controller.sendCode53();

                collectGarbage();
                break;

            case ninthButtonId:
                submitSelectedCards();
                break;

            case tenthButtonId:
                // Sends the real ids held in opponentCards, because myCards holds only -1
                // placeholders, and then flips each visible own card over.
                Vector<Integer> cards = new Vector<Integer>();
                for (int i = 0; i < opponentCards.getCards().size(); i++) {
                    cards.add(opponentCards.getCards().get(i).getCardId());
                }
                GameClient.state.controller.sendCode200Vector(cards);

                for (int index = 0; index < myCards.getCards().size(); index++) {
                    if (myCards.getCards().get(index).getVisibility() == View.VISIBLE)
                        animateCardMove(0.0f, 90.0f, index, myCards,
                                opponentCards);
                }
                break;
            case eleventhButtonId:
                buttonPanel.setShowing(!buttonPanel.isShowing());
                break;

            // These ids come from entries in buttonPanel. Each one opens its dialog and closes the
            // panel.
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

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.logScreen(this, "Ba cây gà");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Logger.log("--------------------- window focus changed");
        addStickerViews();
    }

    /**
     * Handles messages from dealCardsToPlayer, where what is the seat and obj is the slot index
     * that has just been filled.
     */
    Handler scoreHandler = new GaScoreHandler(this);
}
