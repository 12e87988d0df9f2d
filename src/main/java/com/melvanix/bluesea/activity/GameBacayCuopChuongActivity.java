/*
 * Runs a nine-seat card table with a host on the client side. handleGameMessage applies each
 * server command to the shared players list, then redraws the seat views that the players are
 * mapped onto. A round moves through three phases: a bet phase (startBetRound, showBetAmount,
 * showBetRequest, showAgreeBet), a deal and flip phase (setCardsForRound, dealCardsToPlayers,
 * showPlayerCards) and a result phase (showRoundResult, then moveHostTo). Most lookups scan
 * players.players to turn a server id or a user name into a seat view. onClick caps side bets and
 * submits cards. initData reads views that initLayout binds, and the sticker slots are rebuilt
 * whenever window focus changes.
 */
package com.melvanix.bluesea.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.StickerPicker;
import com.melvanix.bluesea.activity.animation.FlipAnimationListener;
import com.melvanix.bluesea.activity.animation.Rotate3dAnimation;
import com.melvanix.bluesea.animation.OnAnimationEndListener;
import com.melvanix.bluesea.effect.ChipAnimator;
import com.melvanix.bluesea.gambling.PotWinner;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.model.PointF;
import com.melvanix.bluesea.model.ActionData;
import com.melvanix.bluesea.model.ScreenRect;
import com.melvanix.bluesea.parceableobject.BacayPlayer;
import com.melvanix.bluesea.parceableobject.BacayPlayers;
import com.melvanix.bluesea.parceableobject.BasePlayer;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.util.Logger;
import com.melvanix.bluesea.views.ActionPanelView;
import com.melvanix.bluesea.views.AvatarViewChuong;
import com.melvanix.bluesea.views.CardView2;
import com.melvanix.bluesea.views.CardsView;
import com.melvanix.bluesea.views.SliderDatTienView;
import com.melvanix.bluesea.views.StickerView;
import com.melvanix.bluesea.views.TimeLeftCircle;
import com.melvanix.bluesea.views.VerticalSeekBarPanel;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Table screen for a nine-seat game with a host. Seat views avatarSeat0..8 are indexed by client
 * seat (BacayPlayer.wins), where 0 is always the local player. chips holds the server seat and is
 * also the id matched by findNameById and findAvatarById. chips is also the id used by stickers,
 * side-bet agreements and getServerPosFromUsername. isMuted flags the host, and isReady means a
 * side bet was agreed.
 */
public class GameBacayCuopChuongActivity extends BaseGameActivity implements
        OnAnimationEndListener {
    /**
     * Background shown next to the countdown during the bet phase. startBetRound makes it visible
     * on a refreshing round, and both the flip command and showRoundResult remove it with GONE.
     */
    ImageView roundTimeImage;
    /**
     * Bet button taken from actionBar in initBetButtons. Its view id is set to 103 so that
     * onClick's buttonBetId case opens the side-bet dialog.
     */
    Button setBetButton;
    /**
     * Show-cards button from actionBar, with view id 109. onClick's buttonSubmitId case sends the
     * card ids held in opponentCards and flips the local cards.
     */
    Button submitButton;
    /**
     * Countdown shared by both phases. startBetRound loads betTimeMs with the bet label; the flip
     * command stops it and reloads dealTimeMs with the flip label; showRoundResult stops it.
     */
    TimeLeftCircle timeCircle;
    /**
     * Set to this activity in onCreate, so it is null until onCreate has run.
     */
    OnAnimationEndListener selfRef;
    /**
     * Full-size panel that addTouchOverlay2 adds over the table. hideTouchOverlay closes it only
     * while isPanelShown reports it open.
     */
    VerticalSeekBarPanel touchOverlay2;
    /**
     * One sticker view per client seat. addStickerViews replaces all nine on each run, and
     * showAvatarSticker picks the one for the resolved seat.
     */
    private StickerView stickerSlot0;
    private StickerView stickerSlot1;
    private StickerView stickerSlot2;
    private StickerView stickerSlot3;
    /**
     * Table roster read from the "players" intent extra in initData. Most methods scan
     * players.players without a null check, so commands can be handled only after initData has
     * loaded it.
     */
    public BacayPlayers players;
    /**
     * Table deposit from the "deposit" extra, 0 when the extra is missing. setBetText shows it,
     * and onClick passes it as the first slider bound of the raise dialog.
     */
    long deposit;
    /**
     * Action panel created in initBetButtons. setActiveAction is called here with 0 to switch the
     * buttons off, 1 for an active non-host in the bet phase, 4 for a new host before a game
     * starts, and 5 during the flip phase.
     */
    ActionPanelView actionBar;
    /**
     * Seat views for client seats 0..8. Each one stays null until initLayout binds it;
     * getCardPair, findAvatarByName and findAvatarById switch over them.
     */
    public AvatarViewChuong avatarSeat0;
    public AvatarViewChuong avatarSeat1;
    public AvatarViewChuong avatarSeat2;
    public AvatarViewChuong avatarSeat3;
    public AvatarViewChuong avatarSeat4;
    public AvatarViewChuong avatarSeat5;
    public AvatarViewChuong avatarSeat6;
    public AvatarViewChuong avatarSeat7;
    public AvatarViewChuong avatarSeat8;
    private StickerView stickerSlot4;
    private StickerView stickerSlot5;
    private StickerView stickerSlot6;
    private StickerView stickerSlot7;
    private StickerView stickerSlot8;
    /* client seat pos */
    final int seatPos0 = 0;
    /**
     * These constants, from seatPos0 to seatPos8, are final with constant initializers, which
     * makes them compile-time constants usable as switch case labels. Every switch on a client
     * seat maps value n to avatarSeatn or stickerSlotn.
     */
    final int seatPos1 = 1;
    final int seatPos2 = 2;
    final int seatPos3 = 3;
    final int seatPos4 = 4;
    final int seatPos5 = 5;
    final int seatPos6 = 6;
    final int seatPos7 = 7;
    final int seatPos8 = 8;
    /* end */
    final int buttonBetId = 103;
    /**
     * Both ids must match the setId calls in initBetButtons (103 for the bet button, 109 for
     * show-cards), because onClick switches on the clicked view's id.
     */
    final int buttonSubmitId = 109;

    /**
     * Reset to an empty string when a round result arrives.
     */
    String lastMessage = "";
    /**
     * Bet-phase countdown in milliseconds. The 30000 default holds until initData decodes the
     * "time" extra; a missing extra sets it to 0.
     */
    int betTimeMs = 30000;
    /**
     * Flip-phase countdown in milliseconds, decoded in initData from the last two decimal digits
     * of the "time" extra.
     */
    int dealTimeMs = 30 * 1000;

    /**
     * Attached in initLayout to the requestText of every seat, which is the side-bet request label
     * that showBetRequest fills.
     */
    View.OnClickListener seatActionListener = new SeatClickListener(this);
    /**
     * Attached to the roundBetButton of every seat, the per-seat bet button that startBetRound
     * shows for non-host opponents.
     */
    View.OnClickListener seatChipListener = new SeatTimerClickListener(this);
    /**
     * Attached to the avatarButton of every seat.
     */
    public View.OnClickListener seatAvatarListener = new SeatPlayerClickListener(
            this);
    /**
     * Receives the deal messages: what is the card index in myCards (-1 once all are dealt), obj
     * the seat.
     */
    Handler messageHandler2 = new CuopChuongCardHandler(this);
    boolean allFlipped = false;
    /**
     * Reset to 0 when the flip phase begins.
     */
    int flipCount = 0;
    /**
     * Set on myCards in initLayout.
     */
    public View.OnClickListener cardsClickListener = new OpponentCardClickListener(
            this);
    /**
     * Receives one message per revealed card from showPlayerCards. what carries the client seat
     * and obj the slot index in that seat's cardsFront.
     */
    Handler cardHandler = new SeatScoreHandler(this);
    /**
     * Chip kinds accepted by the dir argument of addChipAnimation: 1 is red, 2 is blue and 3 is
     * the flying chip. The switch there matches the literal values.
     */
    final int chipRed = 1;
    final int chipBlue = 2;
    final int chipFly = 3;

    /**
     * Turns the card at index pos of destView about its centre, using a 200 ms accelerating
     * Rotate3dAnimation that keeps its final state. Callers pass 0 and 90 as the first two
     * arguments. FlipAnimationListener receives the destination card and the source card at the
     * same index, so both views need at least pos + 1 cards. Here myCards, which holds -1 ids, is
     * the destination, and opponentCards, which holds the real ids, is the source.
     */
    final void animateCardFlight(float cardDuration1, float cardDuration2, int pos,
                           CardsView destView, CardsView srcView) {
        // The pivot is the card's centre. For example, a 49 by 64 dp card at density 2 is 98 by
        // 128 px and pivots at (49, 64).
        float centerX = destView.getwCard() / 2.0f;
        float centerY = destView.gethCard() / 2.0f;

        Rotate3dAnimation rotation = new Rotate3dAnimation(cardDuration1,
                cardDuration2, centerX, centerY);
        rotation.setDuration(200);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new FlipAnimationListener(true,
                destView.getCards().get(pos), srcView.getCards().get(pos)));
        // The animation starts on the single card view, not on the CardsView container.
        destView.getCards().get(pos).startAnimation(rotation);
    }

    /**
     * Adapts a player's stored card list to the Vector overload. Because it works on a copy, the
     * removals that overload makes leave the caller's list unchanged.
     */
    private void showPlayerCards(String name, ArrayList<Integer> cardList) {
        Vector<Integer> cards = new Vector<Integer>();
        System.out.println("CARD=" + name);
        for (int i = 0; i < cardList.size(); i++) {
            cards.add(cardList.get(i));
            System.out.println("CARD=" + String.valueOf(cardList.get(i)));
        }
        showPlayerCards(name, cards);
    }

    /**
     * Reveals a remote player's cards in their seat's cardsFront without redrawing cards already
     * shown. Seat 0 and unknown names fall to the default branch, which leaves backCards null, so
     * nothing happens for the local player, whose cards live in myCards and opponentCards. The
     * Vector passed in is changed in place: ids already on show are removed from it.
     */
    private void showPlayerCards(String name, Vector<Integer> cards) {
        CardsView backCards = null;
        int pos = findPositionByName(name);
        CardsView frontCards;
        switch (pos) {
            case 1:
                frontCards = avatarSeat1.cardsFront;
                backCards = avatarSeat1.cardsBack;
                break;
            case 2:
                frontCards = avatarSeat2.cardsFront;
                backCards = avatarSeat2.cardsBack;
                break;
            case 3:
                frontCards = avatarSeat3.cardsFront;
                backCards = avatarSeat3.cardsBack;
                break;
            case 4:
                frontCards = avatarSeat4.cardsFront;
                backCards = avatarSeat4.cardsBack;
                break;
            case 5:
                frontCards = avatarSeat5.cardsFront;
                backCards = avatarSeat5.cardsBack;
                break;
            case 6:
                frontCards = avatarSeat6.cardsFront;
                backCards = avatarSeat6.cardsBack;
                break;
            case 7:
                frontCards = avatarSeat7.cardsFront;
                backCards = avatarSeat7.cardsBack;
                break;
            case 8:
                frontCards = avatarSeat8.cardsFront;
                backCards = avatarSeat8.cardsBack;
                break;
            default:
                frontCards = null;
                break;
        }
        // An empty list, or a seat without card views, ends the method with no change.
        if (backCards != null) {
            int size = cards.size();
            if (size != 0) {
                // size becomes the last index. Walking from there down keeps the remaining indices
                // valid after each remove. Example: cards [5, 12, 40] with front ids [12, -1, -1]
                // drops 12 and leaves [5, 40].
                size--;
                // drop cards that are already shown
                for (; size >= 0; size--) {
                    ArrayList<CardView2> shown = frontCards.getCards();
                    for (int i = 0; i < shown.size(); i++) {
                        // Each id is removed at most once, because the inner loop breaks at the
                        // first match.
                        if (cards.elementAt(size) == shown.get(i).getCardId()) {
                            cards.remove(size);
                            break;
                        }
                    }
                }
                // put each new card on the first hidden slot and animate it
                for (int i = 0; i < cards.size(); i++) {
                    // Continuing the example, 5 goes to slot 1 and 40 to slot 2, the first slots
                    // still holding -1. An id with no free slot left is dropped.
                    int cardId = cards.get(i);
                    ArrayList<CardView2> shown = frontCards.getCards();
                    for (int i1 = 0; i1 < shown.size(); i1++) {
                        if (shown.get(i1).getCardId() == -1) {
                            shown.get(i1).setCardId(cardId);
                            // The flip runs through cardHandler. what carries the client seat and
                            // obj the slot index, so the handler can find the card to turn.
                            Message msg = cardHandler.obtainMessage(pos,
                                    Integer.valueOf(i1));
                            cardHandler.sendMessage(msg);
                            break;
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Returns the client seat of the first player whose userName equals name, or -1 when none
     * matches.
     */
    private int findPositionByName(String name) {
        for (BacayPlayer player : players.players) {
            if (player.userName.equals(name)) {
                return player.wins;
            }
        }
        return -1;
    }

    @Override
    public void showGameMenu() {
        // The picker lists stickerDrawables and is bound to this activity.
        new StickerPicker(this, stickerDrawables).show();
    }

    @Override
    public void addStickerViews() {
        // Adds one StickerView per seat at that seat's avatar image position in window
        // coordinates. It runs from initLayout and again on every window focus change, which
        // first removes the previous set; each run replaces the slot fields.
        int[] loc = new int[2];
        // Window coordinates become margins inside containerLayout. They line up with the avatar
        // only when the container starts at the window origin.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        avatarSeat0.avatarImage.getLocationInWindow(loc);

        stickerSlot0 = new StickerView(getBaseContext());
        // Seats 0, 1 and 8 are lifted by a third of avatarSeat0's height; the other seats use the
        // image's top-left as it is. Example: avatarSeat0 150 px tall with seat 0's image at y =
        // 600 gives topMargin 550.
        lp.topMargin = loc[1] - avatarSeat0.getHeight() / 3;
        lp.leftMargin = loc[0];
        containerLayout.addView(stickerSlot0, lp);

        int[] location = new int[2];

        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        avatarSeat1.avatarImage.getLocationInWindow(location);

        stickerSlot1 = new StickerView(getBaseContext());
        lp1.topMargin = location[1] - avatarSeat0.getHeight() / 3;
        lp1.leftMargin = location[0];
        containerLayout.addView(stickerSlot1, lp1);

        int[] location2 = new int[2];

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        avatarSeat2.avatarImage.getLocationInWindow(location2);

        stickerSlot2 = new StickerView(getBaseContext());
        lp2.topMargin = location2[1];
        lp2.leftMargin = location2[0];
        containerLayout.addView(stickerSlot2, lp2);

        int[] location3 = new int[2];

        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        avatarSeat3.avatarImage.getLocationInWindow(location3);

        stickerSlot3 = new StickerView(getBaseContext());
        lp3.topMargin = location3[1];
        lp3.leftMargin = location3[0];
        containerLayout.addView(stickerSlot3, lp3);

        int[] location4 = new int[2];

        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        avatarSeat4.avatarImage.getLocationInWindow(location4);

        stickerSlot4 = new StickerView(getBaseContext());
        lp4.topMargin = location4[1];
        lp4.leftMargin = location4[0];
        containerLayout.addView(stickerSlot4, lp4);

        int[] location5 = new int[2];

        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        avatarSeat5.avatarImage.getLocationInWindow(location5);

        stickerSlot5 = new StickerView(getBaseContext());
        lp5.topMargin = location5[1];
        lp5.leftMargin = location5[0];
        containerLayout.addView(stickerSlot5, lp5);

        int[] location6 = new int[2];

        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        avatarSeat6.avatarImage.getLocationInWindow(location6);

        stickerSlot6 = new StickerView(getBaseContext());
        lp6.topMargin = location6[1];
        lp6.leftMargin = location6[0];
        containerLayout.addView(stickerSlot6, lp6);

        int[] location7 = new int[2];

        RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        avatarSeat7.avatarImage.getLocationInWindow(location7);

        stickerSlot7 = new StickerView(getBaseContext());
        lp7.topMargin = location7[1];
        lp7.leftMargin = location7[0];
        containerLayout.addView(stickerSlot7, lp7);

        int[] location8 = new int[2];

        RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        avatarSeat8.avatarImage.getLocationInWindow(location8);

        stickerSlot8 = new StickerView(getBaseContext());
        lp8.topMargin = location8[1] - avatarSeat0.getHeight() / 3;
        lp8.leftMargin = location8[0];
        containerLayout.addView(stickerSlot8, lp8);
    }

    /**
     * Creates actionBar and routes both of its buttons to this activity's onClick. initLayout
     * calls this before adding actionBar to bottomLayout2, which needs actionBar to exist.
     */
    protected void initBetButtons() {
        actionBar = new ActionPanelView(getBaseContext());
        submitButton = actionBar.showCardsButton;
        // 109 and 103 must stay equal to buttonSubmitId and buttonBetId.
        submitButton.setId(109);
        submitButton.setOnClickListener(this);
        setBetButton = actionBar.betButton;
        setBetButton.setId(103);
        setBetButton.setOnClickListener(this);
    }

    /**
     * Closes the overlay only when it exists and reports its panel open; otherwise nothing
     * happens.
     */
    protected void hideTouchOverlay() {
        if ((touchOverlay2 != null) && touchOverlay2.isPanelShown()) {
            touchOverlay2.showPanel(false);
        }
    }

    /**
     * Returns a client seat to the empty invite look: it hides the avatar image, host icon and bet
     * panel, blanks the name and money, and empties the back, deal and front card views. Positions
     * outside 0..8, such as the -1 the leave command passes when no player matched, leave
     * firstAvatar null and change nothing.
     */
    @Override
    public void clearPlayerSlot(int pos) {
        System.out.println("POS LEAVE=" + pos);
        AvatarViewChuong firstAvatar = null;
        switch (pos) {
            case seatPos0:
                firstAvatar = avatarSeat0;
                break;
            case seatPos1:
                firstAvatar = avatarSeat1;
                break;
            case seatPos2:
                firstAvatar = avatarSeat2;
                break;
            case seatPos3:
                firstAvatar = avatarSeat3;
                break;
            case seatPos4:
                firstAvatar = avatarSeat4;
                break;
            case seatPos5:
                firstAvatar = avatarSeat5;
                break;
            case seatPos6:
                firstAvatar = avatarSeat6;
                break;
            case seatPos7:
                firstAvatar = avatarSeat7;
                break;
            case seatPos8:
                firstAvatar = avatarSeat8;
                break;
        }

        if (firstAvatar != null) {

            // The seat level goes back to 0 for this seat.
            firstAvatar.setSeatLevel(pos, 0);

            // reset default avatar image
            firstAvatar.avatarButton
                    .setBackgroundResource(R.drawable.user_invite);

            // The avatar image loses its background and is hidden, and the invite button is shown
            // in its place.
            firstAvatar.avatarImage.setBackgroundDrawable(null);

            firstAvatar.avatarImage.setVisibility(View.INVISIBLE);
            firstAvatar.avatarButton.setVisibility(View.VISIBLE);
            firstAvatar.hostIcon.setVisibility(View.INVISIBLE);
            firstAvatar.betPanel.setVisibility(View.INVISIBLE);
            firstAvatar.betPanel.mainBetImage.setVisibility(View.INVISIBLE);
            firstAvatar.betPanel.secondLayout.setVisibility(View.INVISIBLE);
            firstAvatar.moneyText.setText("");
            firstAvatar.nameText.setText("");
            firstAvatar.cardsBack.setCardArr(new Vector<Integer>());
            firstAvatar.cardsDeal.setCardArr(new Vector<Integer>());
            firstAvatar.cardsFront.setCardArr(new Vector<Integer>());
        }

    }

    /**
     * Flies a 15 dp chip between two points on tableRoot. dir values 1, 2 and 3 pick the red, blue
     * and flying chip; other values leave the chip without a background. The chip is added with no
     * margins, so it sits at tableRoot's top-left and the window coordinates the callers pass act
     * as translation offsets from there. The set is not started here: it is handed, together with
     * dest, to an AnimationStartHandler through a MessageSendThread.
     */
    protected void addChipAnimation(int dir, int fromX, int toX, int fromY,
                                    int toY, View dest) {
        RelativeLayout.LayoutParams tmpLayout = new RelativeLayout.LayoutParams(
                (int) (15 * density), (int) (15 * density));
        ImageView chipAnim = new ImageView(getBaseContext());
        chipAnim.setLayoutParams(tmpLayout);

        switch (dir) {
            case 1:
                chipAnim.setBackgroundResource(R.drawable.chip_red);
                break;
            case 2:
                chipAnim.setBackgroundResource(R.drawable.chip_blue);
                break;
            case 3:
                chipAnim.setBackgroundResource(R.drawable.chip_fly_1);
                break;
            default:
                break;
        }

        tableRoot.addView(chipAnim);

        AnimationSet moveAlpha = new AnimationSet(true);

        // Alpha stays at half for the full 700 ms while the chip moves from (fromX, fromY) to
        // (toX, toY) relative to its own position.
        AlphaAnimation alphaAnim = new AlphaAnimation(0.5f, 0.5f);
        alphaAnim.setDuration(700);
        moveAlpha.addAnimation(alphaAnim);

        TranslateAnimation tAnim1 = new TranslateAnimation(fromX, toX, fromY,
                toY);
        tAnim1.setInterpolator(new AccelerateInterpolator());
        tAnim1.setDuration(700);
        moveAlpha.addAnimation(tAnim1);

        TranslateAnimation tAnim2 = new TranslateAnimation(fromX, toX, fromY,
                toY);
        tAnim2.setDuration(700);

        AnimationStartHandler handler = new AnimationStartHandler(this,
                chipAnim, moveAlpha, dest);
        (new MessageSendThread(this, handler)).start();
    }

    /**
     * Shows a sticker over one seat. With a player list, startChips is a server id, and the seat
     * becomes the client seat of the last player whose chips equals it, or -1 when none does.
     * Without a list, startChips is used directly as the client seat. Example: a player with chips
     * 4 and wins 2 resolves to stickerSlot2. A seat outside 0..8, or a null containerLayout, shows
     * nothing.
     */
    @Override
    public void showAvatarSticker(int typeEffect, int startChips, List<BasePlayer> basePlayers) {
        if (containerLayout != null) {

            int startChipTmp;
            if (basePlayers != null) {
                startChipTmp = -1;
                for (int i = 0; i < basePlayers.size(); i++) {
                    if (basePlayers.get(i).chips == startChips) {
                        startChipTmp = basePlayers.get(i).wins;
                    }
                    System.out.println("POSSS="
                            + basePlayers.get(i).chips + "|"
                            + basePlayers.get(i).wins + "||"
                            + basePlayers.get(i).wins);
                }
            } else {
                startChipTmp = startChips;
            }

            StickerView stickerSlot = null;
            System.out.println("POS =" + startChipTmp);
            switch (startChipTmp) {
                case seatPos0:
                    stickerSlot = stickerSlot0;
                    break;
                case seatPos1:
                    stickerSlot = stickerSlot1;
                    break;
                case seatPos2:
                    stickerSlot = stickerSlot2;
                    break;
                case seatPos3:
                    stickerSlot = stickerSlot3;
                    break;
                case seatPos4:
                    stickerSlot = stickerSlot4;
                    break;
                case seatPos5:
                    stickerSlot = stickerSlot5;
                    break;
                case seatPos6:
                    stickerSlot = stickerSlot6;
                    break;
                case seatPos7:
                    stickerSlot = stickerSlot7;
                    break;
                case seatPos8:
                    stickerSlot = stickerSlot8;
                    break;
            }

            if (stickerSlot != null) {
                stickerSlot.show(typeEffect, StickerView.DEFAULT_STYLE);
            }
        }
    }

    /**
     * A non-empty avatarUrl is fetched on an AvatarLoadThread. Otherwise a built-in image is set
     * at once: ava_mini for gender 1 and ava_mini_girl for any other value. The built-in branch
     * dereferences the seat view, so pos must be a client seat from 0 to 8 there. initData passes
     * token as the url and rank as the gender.
     */
    @Override
    protected void loadAvatar(int pos, String avatarUrl, int gender) {
        if (avatarUrl != null && !avatarUrl.equals("")) {
            new AvatarLoadThread(this, pos, avatarUrl).start();
        } else {
            AvatarViewChuong avatar = null;
            switch (pos) {
                case seatPos0:
                    avatar = avatarSeat0;
                    break;
                case seatPos1:
                    avatar = avatarSeat1;
                    break;
                case seatPos2:
                    avatar = avatarSeat2;
                    break;
                case seatPos3:
                    avatar = avatarSeat3;
                    break;
                case seatPos4:
                    avatar = avatarSeat4;
                    break;
                case seatPos5:
                    avatar = avatarSeat5;
                    break;
                case seatPos6:
                    avatar = avatarSeat6;
                    break;
                case seatPos7:
                    avatar = avatarSeat7;
                    break;
                case seatPos8:
                    avatar = avatarSeat8;
                    break;
            }
            avatar.avatarImage.setVisibility(View.VISIBLE);
            if (gender != 1) {
                avatar.setAvatarImage(getResources().getDrawable(R.drawable.ava_mini_girl));
            } else {
                avatar.setAvatarImage(getResources().getDrawable(R.drawable.ava_mini));
            }
        }
    }

    /**
     * Fills an occupied seat with the name, the formatted money, the seat level from score, and
     * the host icon when amHost. A non-host marked ready before the game starts shows readyText in
     * yellow instead of the name. refreshTable passes isFolded as ready and level as score.
     * Positions outside 0..8 change nothing.
     */
    @Override
    public void updatePlayerInfo(int pos, String name, long money, boolean inGame, boolean amHost, boolean ready, int score) {
        AvatarViewChuong firstAvatar = null;
        switch (pos) {
            case seatPos0:
                firstAvatar = avatarSeat0;
                break;
            case seatPos1:
                firstAvatar = avatarSeat1;
                break;
            case seatPos2:
                firstAvatar = avatarSeat2;
                break;
            case seatPos3:
                firstAvatar = avatarSeat3;
                break;
            case seatPos4:
                firstAvatar = avatarSeat4;
                break;
            case seatPos5:
                firstAvatar = avatarSeat5;
                break;
            case seatPos6:
                firstAvatar = avatarSeat6;
                break;
            case seatPos7:
                firstAvatar = avatarSeat7;
                break;
            case seatPos8:
                firstAvatar = avatarSeat8;
                break;
        }

        if (firstAvatar != null) {
            firstAvatar.setVisibility(View.VISIBLE);
            firstAvatar.avatarButton
                    .setBackgroundResource(R.drawable.user_non_avatar);
            firstAvatar.nameText.setTextColor(Color.WHITE);
            firstAvatar.nameText.setText(name);
            firstAvatar.moneyText.setText(MoneyFormatter.format(money));
            firstAvatar.hostIcon.setVisibility(View.INVISIBLE);
            // The host icon is hidden just above and shown again below only for the host, so an
            // icon left over from an earlier host is cleared on each call.
            firstAvatar.setSeatLevel(pos, score);
            if (amHost) {
                firstAvatar.hostIcon.setVisibility(View.VISIBLE);
            } else {
                if (ready && !gameStarted) {
                    firstAvatar.nameText.setTextColor(Color.YELLOW);
                    firstAvatar.nameText.setText(readyText);
                }
            }
        }
    }

    /**
     * Opens the full-screen bet dialog. The slider range gets maxBetAmount, then currentBetAmount.
     * The set button hands the slider, type, dialog and background layout to
     * BetConfirmChuongListener; close goes to DialogCloseUnbindListener with the same dialog and
     * layout.
     */
    public void showBetDialog(long maxBetAmount, long currentBetAmount,
                                 final int type) {
        FullScreenDialog dialog = new FullScreenDialog(GameBacayCuopChuongActivity.this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;

        dialog.setContentView(R.layout.dialog_set_blind_new);
        dialog.show();
        final LinearLayout lin = (LinearLayout) dialog.findViewById(R.id.bgr);
        ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
        close.setOnClickListener(new DialogCloseUnbindListener(this, dialog,
                lin));
        final SliderDatTienView slider = (SliderDatTienView) dialog
                .findViewById(R.id.slider_datien);
        slider.setRange(maxBetAmount, currentBetAmount);
        Button btset = (Button) dialog.findViewById(R.id.set);
        btset.setOnClickListener(new BetConfirmChuongListener(this, slider, type, dialog,
                lin));
    }

    /**
     * Base handling runs first, then the command number picks the table update. args holds the
     * decoded arguments, and commands 96 and 1901 also read an EventListResponse. Unlisted
     * commands are ignored.
     */
    @Override
    public void handleGameMessage(ServerMessage serverMessage) {
        // Counter shared by the chat, leave and card-list cases. Each of them runs a single loop
        // with it from 0, so no call reuses it.
        int i = 0;
        super.handleGameMessage(serverMessage);
        Object[] args = serverMessage.getArgs();
        switch (serverMessage.getCommand()) {
            case 5: {
                // players joined the table
                BacayPlayer[] joined = (BacayPlayer[]) args[0];
                for (int i1 = 0; i1 < joined.length; i1++) {
                    joined[i1].isActive = false;
                }
                rotateSeats(joined, (List) players.players);
                // false keeps the current client seats and only redraws names, money and host
                // icons. Only the first joiner's avatar is loaded.
                refreshTable(false);
                loadAvatar(joined[0].wins, joined[0].token, joined[0].rank);
                break;
            }
            case 6: {
                // chat.type holds the sender's userName and chat.value the text. A matching player
                // gets a bubble at their seat, and the line is added to networkManager's list.
                ActionData chat = (ActionData) serverMessage.getArgs()[0];
                for (; i < players.players.size(); i++) {
                    if (players.players.get(i).userName.equals(chat.type)) {
                        showChatBubble(players.players.get(i).wins, chat.value);
                        networkManager.items.add(new ActionData(
                                players.players.get(i).displayName, chat.value));
                        networkManager.notifyDataSetChanged();
                    }
                }
                break;
            }
            case 8:
                // cards dealt, flip round begins
                roundTimeImage.setVisibility(View.GONE);
                // The countdown restarts with dealTimeMs and the flip label but is left INVISIBLE,
                // while roundTimeImage is removed.
                timeCircle.stop();
                timeCircle.setTypeTxt("Lật bài");
                timeCircle.setVisibility(View.INVISIBLE);
                timeCircle.setTime(dealTimeMs);
                timeCircle.start();
                flipCount = 0;
                clearTableEffects();
                updateNamesByPosition(players.players);
                // Cards are laid out before gameStarted is set.
                setCardsForRound((Vector) args[0], true, (List) players.players);
                gameStarted = true;
                actionBar.setActiveAction(5);
                // For each seat, the round bet button and request label go away, and seats without
                // an agreed side bet lose secondLayout. Non-host opponents show their main bet.
                for (int i1 = 0; i1 < players.players.size(); i1++) {
                    AvatarViewChuong view = findAvatarByName(players.players
                            .get(i1).userName);
                    if (view != null) {
                        view.betPanel.roundBetButton.setVisibility(View.INVISIBLE);
                        view.betPanel.requestText.setVisibility(View.INVISIBLE);
                        if (!players.players.get(i1).isReady) {
                            view.betPanel.secondLayout.setVisibility(View.INVISIBLE);
                        }
                        if (!players.players.get(i1).userName.equals(username)
                                && !players.players.get(i1).isMuted) {
                            view.betPanel.mainKoinText.setVisibility(View.VISIBLE);
                            view.betPanel.mainBetImage.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case 14: {
                // round result
                Vector<PotWinner> winners = (Vector<PotWinner>) serverMessage.getArgs()[0];
                showRoundResult(winners, (String) serverMessage.getArgs()[1]);
                actionBar.setActiveAction(0);
                lastMessage = "";
                // Marking every player inactive makes setCardsForRound skip them until command 88
                // reactivates them.
                for (int i1 = 0; i1 < players.players.size(); i1++) {
                    players.players.get(i1).isActive = false;
                }
                // Winners other than the local player get their cards revealed at their seat. The
                // local player's visible cards are flipped by the loop below.
                for (int i1 = 0; i1 < winners.size(); i1++) {
                    if (!winners.get(i1).userName.equals(username)) {
                        showPlayerCards(winners.get(i1).userName,
                                winners.get(i1).cards);
                    }
                }
                for (int i1 = 0; i1 < myCards.getCards().size(); i1++) {
                    if (myCards.getCards().get(i1).getVisibility() == View.VISIBLE) {
                        animateCardFlight(0.0f, 90.0f, i1, myCards, opponentCards);
                    }
                }
                break;
            }
            case 17: {
                // player left or was kicked
                Object[] leaveArgs = serverMessage.getArgs();
                // args[1] is the leaver's id and args[2] the new host's id, both matched against
                // chips; an id with no player gives null. Both names are looked up before the
                // leaver is removed from the list.
                String leaver = findNameById(((Long) leaveArgs[1]).longValue());
                String newHost = findNameById(((Long) leaveArgs[2]).longValue());
                if (newHost != null) {
                    isMeCurrentOwner = newHost;
                }
                // args[0] equal to 1 marks a kick rather than a voluntary leave.
                boolean kicked = ((Long) leaveArgs[0]).intValue() == 1;
                if (leaver != null) {
                    if (leaver.equals(username)) {
                        // The local player sees a different kick notice when they are also the new
                        // host. A voluntary leave sends sendCode52 before leaveGame.
                        if (kicked) {
                            if (username.equals(newHost)) {
                                Toast.makeText(this,
                                        "Bạn bị kick vì sau 30s không bắt đầu bàn chơi khi mọi người đã sẵn sàng ",
                                        Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(this, "Bạn bị kick khỏi bàn", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            GameClient.state.controller.sendCode52();
                        }
                        leaveGame();
                    } else if (!leaver.equals(username)) {
                        if (kicked) {
                            Toast.makeText(this, leaver + " bị kick khỏi bàn", Toast.LENGTH_LONG).show();
                        }
                        int leaverPos = -1;
                        // Removes the leaver and keeps their client seat for clearPlayerSlot. If
                        // nobody matched, leaverPos stays -1 and clearPlayerSlot does nothing.
                        for (int i3 = 0; i3 < players.players.size(); i3++) {
                            if (players.players.get(i3).userName.equals(leaver)) {
                                leaverPos = players.players.get(i3).wins;
                                players.players.remove(i3);
                            }
                        }
                        clearPlayerSlot(leaverPos);
                        for (; i < players.players.size(); i++) {
                            if (players.players.get(i).userName.equals(newHost)) {
                                players.players.get(i).isMuted = true;
                            }
                        }
                        // showPlayerReady only sets isMuted on the new host and does not clear it on the
                        // previous one.
                        showPlayerReady((List) players.players, newHost);
                        // When the local player becomes host, action 5 is set if a game is running
                        // and ownerName names them, and action 4 if no game is running.
                        if (username.equals(newHost)) {
                            if (gameStarted && ownerName.equals(username)) {
                                actionBar.setActiveAction(5);
                            }
                            if (!gameStarted) {
                                actionBar.setActiveAction(4);
                            }
                        }
                    }
                }
                // With only the local player left, seat 0's card views are emptied and the names
                // restored.
                if (players.players.size() == 1 && leaver != null && !leaver.equals(username)) {
                    avatarSeat0.cardsBack.setCardVector(new Vector<Integer>());
                    avatarSeat0.cardsFront.setCardVector(new Vector<Integer>());
                    updateNamesByPosition(players.players);
                }
                break;
            }
            case 70:
                // args[0] is the player's server id and args[1] the amount shown at their seat.
                showBetAmount(((Long) args[0]).intValue(), ((Long) args[1]).intValue());
                break;
            case 86:
                // args[0] is the id of the player asked about a side bet, and args[1] the amount
                // shown in the request.
                showBetRequest(((Long) args[0]).longValue(), ((Long) args[1]).longValue());
                break;
            case 88: {
                // new bet round
                Vector<Long> betChips = (Vector<Long>) args[0];
                // A new bet round makes every listed player active and unfolded. Then args[0], a
                // flat list of id and amount pairs, drives the chip animations with a full timer
                // refresh.
                for (int i1 = 0; i1 < players.players.size(); i1++) {
                    players.players.get(i1).isActive = true;
                    players.players.get(i1).isFolded = false;
                }
                startBetRound(betChips, true);
                break;
            }
            case 89: {
                // targetId is matched against chips here and in showAgreeBet. The stored
                // sideBet feeds the cap computed in onClick.
                long targetId = (Long) args[0];
                long betAmount = (Long) args[1];
                for (int i1 = 0; i1 < players.players.size(); i1++) {
                    if (players.players.get(i1).chips == targetId) {
                        players.players.get(i1).sideBet = betAmount;
                    }
                }
                showAgreeBet(targetId, betAmount);
                break;
            }
            case 96: {
                // sticker
                EventListResponse response = (EventListResponse) serverMessage.getPayload();
                // numbers holds the sender id, the sticker id and the target id, in that order.
                long fromPos = (Long) response.getNumbers().get(0);
                long stickerId = (Long) response.getNumbers().get(1);
                System.out.println("StickerID: " + stickerId);
                long toPos = (Long) response.getNumbers().get(2);
                // Ids above 300 are ignored. With a target, the card effect gets the id minus 200,
                // so 205 aimed at target 3 becomes effect 5. Without one (-1), the avatar sticker
                // gets the id minus 100, so 104 becomes sticker 4.
                if (stickerId <= 300L) {
                    if (toPos > -1L) {
                        showCardEffect((int) stickerId - 200, (int) fromPos, (int) toPos);
                        break;
                    }
                    // fromPos is passed as an id, not a seat, because a player list is supplied;
                    // showAvatarSticker then resolves it through chips.
                    showAvatarSticker((int) (stickerId - 100L), (int) fromPos,
                            (List) players.players);
                }
                break;
            }
            case 1702: {
                Object[] cardArgs = serverMessage.getArgs();
                // args[0] is the owner's userName and args[1] their card ids as Longs.
                String owner = (String) cardArgs[0];
                Vector cardIds = (Vector) cardArgs[1];
                // The local player's third card switches the action bar off.
                if (cardIds.size() == 3 && owner.equals(username)) {
                    actionBar.setActiveAction(0);
                }
                // The ids are narrowed to Integer for showPlayerCards, which ignores the local
                // player's seat.
                Vector<Integer> cards = new Vector<Integer>();
                for (; i < cardIds.size(); i++) {
                    cards.add(Integer.valueOf((int) ((Long) cardIds.get(i)).longValue()));
                }
                showPlayerCards(owner, cards);
                break;
            }
            case 1901: {
                // scores and cards of every player: score, card1, card2, card3
                EventListResponse response = (EventListResponse) serverMessage.getArgs()[0];
                Vector numbers = response.getNumbers();
                Vector names = response.getStrings();
                // Name i owns numbers 4i to 4i+3. So the second name reads its score from index 4
                // and its cards from 5, 6 and 7, and numbers must hold four entries per name.
                int count = names.size();
                for (int i1 = 0; i1 < count; i1++) {
                    String name = (String) names.get(i1);
                    int score = ((Long) numbers.get(i1 * 4)).intValue();
                    int card1 = ((Long) numbers.get(i1 * 4 + 1)).intValue();
                    int card2 = ((Long) numbers.get(i1 * 4 + 2)).intValue();
                    int card3 = ((Long) numbers.get(i1 * 4 + 3)).intValue();
                    Vector<Integer> shownCards = new Vector<Integer>();
                    shownCards.add(Integer.valueOf(card1));
                    shownCards.add(Integer.valueOf(card2));
                    shownCards.add(Integer.valueOf(card3));
                    // For the local player, the visible cards in myCards are flipped and the
                    // actions switched off. Other players get their three cards revealed.
                    if (name.equals(username)) {
                        for (int i2 = 0; i2 < myCards.getCards().size(); i2++) {
                            if (myCards.getCards().get(i2).getVisibility() == View.VISIBLE) {
                                animateCardFlight(0.0f, 90.0f, i2, myCards, opponentCards);
                            }
                        }
                        actionBar.setActiveAction(0);
                    } else {
                        showPlayerCards(name, shownCards);
                    }
                    for (int i2 = 0; i2 < players.players.size(); i2++) {
                        if (name.equals(players.players.get(i2).userName)) {
                            // The score is shown in the name label of the player's seat, as in
                            // showRoundResult.
                            AvatarViewChuong seatView = getCardPair(players.players.get(i2).wins);
                            if (seatView != null) {
                                seatView.nameText.setText(String.valueOf(score) + " điểm");
                                seatView.nameText.setTextColor(Color.YELLOW);
                            }
                        }
                    }
                }
                break;
            }
            case 66666666:
                // Refreshes seat 0's money label from GameClient.state.money.
                avatarSeat0.moneyText.setText(MoneyFormatter.format(GameClient.state.money));
                break;
            default:
                break;
        }
    }

    /**
     * Writes each player's displayName in white on their client seat, undoing the yellow score or
     * ready text. Players outside seats 0..8 are skipped.
     */
    @Override
    public void updateNamesByPosition(List<? extends BasePlayer> playersFetched) {
        for (int i = 0; i < playersFetched.size(); i++) {
            AvatarViewChuong avatar = null;
            switch (playersFetched.get(i).wins) {
                case seatPos0:
                    avatar = avatarSeat0;
                    break;
                case seatPos1:
                    avatar = avatarSeat1;
                    break;
                case seatPos2:
                    avatar = avatarSeat2;
                    break;
                case seatPos3:
                    avatar = avatarSeat3;
                    break;
                case seatPos4:
                    avatar = avatarSeat4;
                    break;
                case seatPos5:
                    avatar = avatarSeat5;
                    break;
                case seatPos6:
                    avatar = avatarSeat6;
                    break;
                case seatPos7:
                    avatar = avatarSeat7;
                    break;
                case seatPos8:
                    avatar = avatarSeat8;
                    break;
            }

            if (avatar != null) {
                avatar.nameText.setTextColor(Color.WHITE);
                avatar.nameText.setText(playersFetched.get(i).displayName);
            }

        }
    }

    /**
     * Removes the animation views left on the table by the previous round.
     */
    void clearTableEffects() {
        for (int i = 0; i < animViews.size(); i++) {
            tableRoot.removeView(animViews.get(i));
        }
        // A fresh list replaces the old one, so the removed views are no longer referenced here.
        animViews = new ArrayList<View>();
    }

    /**
     * Settles a round on screen. Each winner entry is matched to a player by userName. That player
     * becomes inactive, their coins and money label take the new balance, their name label shows
     * the points in yellow, and the local player's balance is copied into GameClient.state.money.
     * A chip effect for the change runs at each matched seat, and the host mark then moves to
     * newHost.
     */
    public void showRoundResult(Vector<PotWinner> winners, String newHost) {
        timeCircle.stop();
        roundTimeImage.setVisibility(View.GONE);
        for (int i = 0; i < animViews.size(); i++) {
            tableRoot.removeView(animViews.get(i));
        }
        animViews = new ArrayList<View>();
        AvatarViewChuong hostPair = null;
        // Keeps the previous value when a player is not host, so the last flagged host wins; the
        // result is null if no player is flagged.
        for (int i = 0; i < players.players.size(); i++) {
            hostPair = players.players.get(i).isMuted
                    ? getCardPair(players.players.get(i).wins) : hostPair;
        }
        for (int i = 0; i < winners.size(); i++) {
            for (int i1 = 0; i1 < players.players.size(); i1++) {
                if (winners.get(i).userName.equals(players.players.get(i1).userName)) {
                    players.players.get(i1).isActive = false;
                    if (winners.get(i).change > 0L) {
                        String winnerName = winners.get(i).userName;
                        long winAmount = winners.get(i).change;
                    }
                    players.players.get(i1).coins = winners.get(i).balance;
                    AvatarViewChuong pair = getCardPair(players.players.get(i1).wins);
                    if (pair != null) {
                        pair.moneyText.setText(MoneyFormatter.format(winners.get(i).balance));
                        TextView nameView = pair.nameText;
                        String score = String.valueOf(winners.get(i).points);
                        nameView.setText(score + " điểm");
                        pair.nameText.setTextColor(Color.YELLOW);
                        if (players.players.get(i1).userName.equals(username)) {
                            GameClient.state.money = winners.get(i).balance;
                        }
                    }
                    // For a non-host when a host is on the table, a loss (change of 0 or less)
                    // hides that seat's bet panel.
                    if (hostPair != null && pair != null
                            && !players.players.get(i1).isMuted) {
                        int[] srcLoc = new int[2];
                        int[] destLoc = new int[2];
                        if (winners.get(i).change > 0L) {
                            hostPair.moneyText.getLocationInWindow(srcLoc);
                            pair.moneyText.getLocationInWindow(destLoc);
                        } else {
                            hostPair.moneyText.getLocationInWindow(srcLoc);
                            pair.betPanel.getLocationInWindow(destLoc);
                            pair.betPanel.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (pair != null) {
                        int[] avatarLoc = new int[2];
                        pair.getLocationInWindow(avatarLoc);
                        // The chip path runs from the bottom centre of the seat view to its top
                        // centre. A view at (100, 200) that is 80 by 60 gives from (140, 260) and
                        // to (140, 200).
                        int fromX = avatarLoc[0] + pair.getWidth() / 2;
                        int fromY = avatarLoc[1] + pair.getHeight();
                        Point from = new Point(fromX, fromY);
                        int left = avatarLoc[0];
                        int toX = pair.getWidth() / 2 + left;
                        int toY = avatarLoc[1] + 0;
                        Point to = new Point(toX, toY);
                        ChipAnimator.animate(tableRoot, winners.get(i).change, from, to);
                    }
                }
            }
        }
        // Runs after the balances are set, so moveHostTo sees the host flags as they stand at the
        // end of the round.
        moveHostTo(newHost);
    }

    /**
     * Starts the deal animation. When the local player is in basePlayers and active, the first
     * cards.size() slots of myCards are hidden, so myCards needs at least that many slots. Old
     * table effects are removed, the moving card view is centred on the table as a card back, and
     * CuopChuongDealThread carries on from there.
     */
    @Override
    public void dealCardsToPlayers(Vector<Integer> cards, List<BasePlayer> basePlayers) {
        int i = 0;
        for (int i1 = 0; i1 < basePlayers.size(); i1++) {
            if (basePlayers.get(i1).isActive
                    && basePlayers.get(i1).userName.equals(username)) {
                for (int i2 = 0; i2 < cards.size(); i2++) {
                    myCards.getCards().get(i2).setVisibility(View.INVISIBLE);
                }
            }
        }
        for (; i < animViews.size(); i++) {
            tableRoot.removeView(animViews.get(i));
        }
        animViews = new ArrayList<View>();
        // put the moving card back in the middle of the table
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                myCards.getwCard(), myCards.gethCard());
        // Centring example: a 720 px wide table and a 98 px card give leftMargin (720 - 98) / 2 =
        // 311.
        params.leftMargin = (tableRoot.getWidth() - myCards.getwCard()) / 2;
        params.topMargin = (tableRoot.getHeight() - myCards.gethCard()) / 2;
        cardBack.setLayoutParams(params);
        cardBack.setBackgroundResource(R.drawable.card_back);
        new CuopChuongDealThread(this).start();
    }

    /**
     * Opens a bet round. refresh true (from command 88) restarts the countdown and clears the seat
     * card views; false (from initData when joining a running game) keeps them. In both cases the
     * names are restored, the local cards emptied, every isReady cleared and the bet images
     * hidden. The action bar is set to 1 only for an active, non-host local player.
     */
    protected void startBetRound(Vector<Long> betChips, boolean refresh) {
        isPlaying = true;
        if (refresh) {
            timeCircle.setTime(betTimeMs);
            timeCircle.setTypeTxt("Đặt tiền");
            timeCircle.setVisibility(View.VISIBLE);
            timeCircle.start();
            roundTimeImage.setVisibility(View.VISIBLE);
        }
        updateNamesByPosition(players.players);
        // set all button OFF
        actionBar.setActiveAction(0);
        // clear cards
        myCards.setCardVector(new Vector<Integer>());
        opponentCards.setCardVector(new Vector<Integer>());
        for (int i = 0; i < players.players.size(); i++) {
            players.players.get(i).isReady = false;
            AvatarViewChuong view = findAvatarByName(players.players.get(i).userName);
            if (view != null) {
                view.betPanel.mainBetImage.setVisibility(View.INVISIBLE);
                view.betPanel.secondLayout.setVisibility(View.INVISIBLE);
            }
        }

        for (int i = 0; i < players.players.size(); i++) {
            if (players.players.get(i).userName.equals(username)) {

                if (!players.players.get(i).isMuted
                        && players.players.get(i).isActive) {
                    actionBar.setActiveAction(1);
                } else {
                    actionBar.setActiveAction(0);
                }
            }
            // Non-host opponents get the round bet button, with the request and second layout
            // hidden, but only on a refreshing round.
            AvatarViewChuong pair = getCardPair(players.players.get(i).wins);
            if (pair != null) {
                if (refresh) {
                    pair.cardsBack.setCardVector(new Vector<Integer>());
                    pair.cardsFront.setCardVector(new Vector<Integer>());
                    if (!players.players.get(i).userName.equals(username)
                            && !players.players.get(i).isMuted) {
                        System.out.println("START BET ="
                                + players.players.get(i).userName);
                        pair.betPanel.setVisibility(View.VISIBLE);
                        pair.betPanel.roundBetButton.setVisibility(View.VISIBLE);
                        pair.betPanel.secondLayout.setVisibility(View.INVISIBLE);
                        pair.betPanel.requestText.setVisibility(View.INVISIBLE);
                    }

                }
            }
        }
        // animate pot chip (who has bet + bet chips)
        for (int i = 0; i < betChips.size() / 2; i++) {
            // Pair i holds the id at 2i and the amount at 2i+1; size / 2 drops an unpaired
            // trailing entry. Example: [3, 500, 7, 1000] animates chips to the seats of ids 3 and
            // 7 and shows 500 and 1000.
            String owner = findNameById(betChips.get(i * 2));
            AvatarViewChuong pair = findAvatarByName(owner);
            if (pair != null) {
                int avatarLoc[] = new int[2];
                pair.moneyText.getLocationInWindow(avatarLoc);

                int destLoc[] = new int[2];

                pair.betPanel.mainBetImage.setVisibility(View.INVISIBLE);

                pair.betPanel.firstLayout.getLocationInWindow(destLoc);
                System.out.println("LOCATION =" + destLoc[0] + "|" + destLoc[1]);

                // The chip flies from the money label to firstLayout. mainBetImage was hidden
                // above and is handed to the animation.
                addChipAnimation(1, avatarLoc[0], destLoc[0], avatarLoc[1],
                        destLoc[1], pair.betPanel.mainBetImage);

                pair.betPanel.setVisibility(View.VISIBLE);
                pair.betPanel.mainKoinText.setVisibility(View.VISIBLE);
                pair.betPanel.mainKoinText.setText(MoneyFormatter
                        .format(betChips.get(i * 2 + 1)));
            }
        }
        // the host can not place side bets
        for (int i = 0; i < players.players.size(); i++) {
            // When the local player is host, the round bet button at each player's seat is hidden.
            if ((players.players.get(i).isMuted) && players.players.get(i).userName.equals(username)){
                for (int j = 0; j < players.players.size(); j++) {
                    AvatarViewChuong view = findAvatarByName(players.players
                            .get(j).userName);
                    if (view != null) {
                        view.betPanel.roundBetButton.setVisibility(View.INVISIBLE);
                    }
                }

            }
        }
    }

    /**
     * Lays out a hand of cards.size() cards. Face-down placeholders of -1 go to myCards and to the
     * front and back views of active opponents on seats 1 to 8; each front card is hidden while
     * its container stays visible. The real ids go to opponentCards with the cards hidden. onClick
     * later submits these ids, and animateCardFlight turns myCards over onto them.
     */
    @Override
    public void setCardsForRound(Vector<Integer> cards, boolean animate, List<BasePlayer> basePlayers) {
        // One placeholder per card; for example, three cards give [-1, -1, -1].
        Vector<Integer> hiddenCards = new Vector<Integer>();
        for (int i = 0; i < cards.size(); i++) {
            hiddenCards.add(Integer.valueOf(-1));
        }
        for (int i = 0; i < players.players.size(); i++) {
            if (players.players.get(i).userName.equals(username)
                    && players.players.get(i).isActive) {
                myCards.setCardVector(hiddenCards);
            }
        }
        for (int i = 0; i < players.players.size(); i++) {
            if (players.players.get(i).isActive
                    && !players.players.get(i).userName.equals(username)) {
                AvatarViewChuong pair = null;
                switch (players.players.get(i).wins) {
                    case seatPos1:
                        pair = avatarSeat1;
                        break;
                    case seatPos2:
                        pair = avatarSeat2;
                        break;
                    case seatPos3:
                        pair = avatarSeat3;
                        break;
                    case seatPos4:
                        pair = avatarSeat4;
                        break;
                    case seatPos5:
                        pair = avatarSeat5;
                        break;
                    case seatPos6:
                        pair = avatarSeat6;
                        break;
                    case seatPos7:
                        pair = avatarSeat7;
                        break;
                    case seatPos8:
                        pair = avatarSeat8;
                        break;
                    default:
                        break;
                }
                System.out.println("SET MY CARDS=" + pair + "|"
                        + players.players.get(i).userName);
                if (pair != null) {
                    pair.cardsFront.setCardVector(hiddenCards);
                    pair.cardsBack.setCardVector(hiddenCards);
                    pair.cardsBack.setVisibility(View.VISIBLE);
                    pair.betPanel.roundBetButton.setVisibility(View.INVISIBLE);
                    for (int i1 = 0; i1 < pair.cardsFront.getCards().size(); i1++) {
                        pair.cardsFront.getCards().get(i1).setVisibility(View.INVISIBLE);
                    }
                    pair.cardsFront.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs between the two layouts, so dealCardsToPlayers sees myCards already holding the
        // placeholders it hides.
        if (animate) {
            dealCardsToPlayers(cards, basePlayers);
        }
        for (int i = 0; i < players.players.size(); i++) {
            if (players.players.get(i).userName.equals(username)
                    && players.players.get(i).isActive) {
                opponentCards.setCardVector(cards);
                // The loop is bounded by myCards, which received the same number of slots as
                // opponentCards when the local player is active.
                for (int i1 = 0; i1 < myCards.getCards().size(); i1++) {
                    opponentCards.getCards().get(i1).setVisibility(View.INVISIBLE);
                }
                opponentCards.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gives each newcomer a client seat from the current list before appending it. The offset
     * comes from the list's first entry, so it stays fixed across the array.
     */
    @Override
    public void rotateSeats(BasePlayer[] playerList,
                            List<BasePlayer> basePlayers) {
        for (int i = 0; i < playerList.length; i++) {
            playerList[i].wins = computeRotatedSeat(basePlayers,
                    playerList[i].chips);
            // With an empty list, the first newcomer keeps its server seat as its client seat,
            // which makes the offset 0 for the rest.
            basePlayers.add(playerList[i]);
        }
    }

    /**
     * Converts a server seat to a client seat using the offset between the first listed player's
     * server seat and client seat, then wraps once into 0..8. Example: a first player with chips 5
     * and wins 0 gives offset 5, so server seat 2 becomes -3 and wraps to 6. With an empty list,
     * pos comes back unchanged.
     */
    public int computeRotatedSeat(List<BasePlayer> basePlayers, int pos) {
        if (basePlayers.size() != 0) {
            int mPosition = basePlayers.get(0).chips - basePlayers.get(0).wins;
            System.out.println("XOAY=" + mPosition);
            pos -= mPosition;
            if (pos >= 9) {
                pos = pos - 9;
            } else if (pos < 0) {
                pos = pos + 9;
            }
        }
        return pos;
    }

    /**
     * Reports client seat 0 for the local player.
     */
    @Override
    public int getMySeat() {
        return 0;
    }

    /**
     * Shows a chat line at a seat's avatar button. Bubbles collected in tempViews are first taken
     * off the table and out of chatBubbles. The new bubble fades in over 3 s, and
     * TextViewAnimationListener receives it when the fade ends.
     */
    @Override
    public void showChatBubble(int pos, String chat) {

        for (int i = 0; i < tempViews.size(); i++) {
            tableRoot.removeView(tempViews.get(i));
            chatBubbles.remove(tempViews.get(i));
        }

        TextView bubble = new TextView(getBaseContext());
        bubble.setBackgroundResource(R.drawable.chat_bubble);
        bubble.setTextColor(Color.BLACK);
        bubble.setText(chat);

        RelativeLayout.LayoutParams tmpLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        chatBubbles.add(bubble);
        int[] location = new int[2];
        switch (pos) {
            case seatPos0:
                avatarSeat0.avatarButton.getLocationInWindow(location);
                tmpLayout.topMargin = location[1];
                tmpLayout.leftMargin = location[0];
                break;
            case seatPos1:
                avatarSeat1.avatarButton.getLocationInWindow(location);
                tmpLayout.topMargin = location[1];
                tmpLayout.leftMargin = location[0];
                break;
            case seatPos2:
                avatarSeat2.avatarButton.getLocationInWindow(location);
                tmpLayout.topMargin = location[1];
                tmpLayout.leftMargin = location[0];
                break;
            case seatPos3:
                avatarSeat3.avatarButton.getLocationInWindow(location);
                tmpLayout.topMargin = location[1];
                tmpLayout.leftMargin = location[0];
                break;
            case seatPos4:
                avatarSeat4.avatarButton.getLocationInWindow(location);
                tmpLayout.topMargin = location[1];
                tmpLayout.leftMargin = location[0];
                break;
            case seatPos5:
                avatarSeat5.avatarButton.getLocationInWindow(location);
                tmpLayout.topMargin = location[1];
                tmpLayout.leftMargin = location[0];
                break;
            case seatPos6:
                avatarSeat6.avatarButton.getLocationInWindow(location);
                tmpLayout.topMargin = location[1];
                tmpLayout.leftMargin = location[0];
                break;
            case seatPos7:
                avatarSeat7.avatarButton.getLocationInWindow(location);
                tmpLayout.topMargin = location[1];
                tmpLayout.leftMargin = location[0];
                break;
            case seatPos8:
                avatarSeat8.avatarButton.getLocationInWindow(location);
                tmpLayout.topMargin = location[1];
                tmpLayout.leftMargin = location[0];
                break;
        }

        // A seat outside 0..8 leaves both margins at 0, and so does an avatar at the window
        // origin. Either way the bubble is hidden and not added to the table, though it stays in
        // chatBubbles.
        if ((tmpLayout.leftMargin == 0) && (tmpLayout.topMargin == 0)) {
            // hide immediately
            bubble.setVisibility(View.GONE);
        } else {
            // The bubble just created is the last entry of chatBubbles.
            tableRoot.addView(chatBubbles.get(chatBubbles.size() - 1),
                    tmpLayout);

            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(3000);
            bubble.startAnimation(animation);

            animation
                    .setAnimationListener(new TextViewAnimationListener(this,
                            bubble));
        }
    }

    /**
     * Turns the panel of the player whose server id is targetId into a side-bet request that shows
     * potLimit, hiding the other bet pieces. seatActionListener handles taps on the label, and
     * showBetAmount skips the seat while the label is visible.
     */
    protected void showBetRequest(long targetId, long potLimit) {
        for (int i = 0; i < players.players.size(); i++) {
            if (players.players.get(i).chips == targetId) {
                AvatarViewChuong view = findAvatarByName(players.players.get(i).userName);
                if (view != null) {
                    view.betPanel.setVisibility(View.VISIBLE);
                    view.betPanel.roundBetButton.setVisibility(View.INVISIBLE);
                    view.betPanel.mainBetImage.setVisibility(View.INVISIBLE);
                    view.betPanel.secondLayout.setVisibility(View.INVISIBLE);
                    view.betPanel.requestText.setVisibility(View.VISIBLE);
                    view.betPanel.requestText.setText(" Cược biên \n "
                            + MoneyFormatter.format(potLimit) + "?");
                }
            }
        }
    }

    /**
     * Redraws each player's seat. isMeCurrentOwner takes the userName of the last player flagged
     * as host. recalc true first resets seats 1 to 8 and recomputes client seats from the local
     * player's server seat; false keeps the current seats, as after a join.
     */
    public void refreshTable(boolean recalc) {
        int currentPlayers = players.players.size();

        for (int i = 0; i < currentPlayers; i++) {
            if (players.players.get(i).isMuted) { // host
                isMeCurrentOwner = players.players.get(i).userName;
            }
        }

        if (recalc) {
            refreshAvatars();
            recalcSeats(players.players);
        }

        for (int i = 0; i < currentPlayers; i++) {
            updatePlayerInfo(players.players.get(i).wins,
                    players.players.get(i).displayName,
                    players.players.get(i).coins,
                    players.players.get(i).isActive,
                    players.players.get(i).isMuted,
                    players.players.get(i).isFolded,
                    players.players.get(i).level);
        }
    }

    /**
     * Back goes straight to leaveGame.
     */
    @Override
    public void backActivity(View view) {
        leaveGame();
    }

    /**
     * Returns the userName of the first player whose chips equals id, or null when none matches.
     */
    protected String findNameById(long id) {
        for (int i = 0; i < players.players.size(); i++) {
            if (players.players.get(i).chips == id) {
                return players.players.get(i).userName;
            }
        }
        return null;
    }

    /**
     * Puts the amount pot on the seat of the player with server id id. A red chip flies from the
     * money label to mainBetImage, then the image and amount are shown.
     */
    protected void showBetAmount(long id, long pot) {
        for (int i = 0; i < players.players.size(); i++) {
            if (players.players.get(i).chips == id) {
                AvatarViewChuong pair = getCardPair(players.players.get(i).wins);
                // skip when a side bet request is showing
                if (pair != null && pair.betPanel.requestText.getVisibility() != View.VISIBLE) {
                    int avatarLoc[] = new int[2];
                    pair.moneyText.getLocationInWindow(avatarLoc);

                    int destLoc[] = new int[2];
                    pair.betPanel.mainBetImage.getLocationInWindow(destLoc);

                    addChipAnimation(1, avatarLoc[0], destLoc[0], avatarLoc[1],
                            destLoc[1], pair.betPanel.mainBetImage);

                    pair.betPanel.mainBetImage.setVisibility(View.VISIBLE);
                    pair.betPanel.mainKoinText.setVisibility(View.VISIBLE);
                    pair.betPanel.mainKoinText.setText(MoneyFormatter.format(pot));
                }
            }
        }
    }

    /**
     * Returns the avatar button rectangle, in window coordinates, of the last player whose server
     * id equals startChips. A matching player on seats 0..8 is required, because firstAvatar is
     * dereferenced. getLocationInWindow overwrites the {100, 100} start values.
     */
    @Override
    public ScreenRect getAvatarSize(int startChips) {
        List<BacayPlayer> playerList = players.players;
        AvatarViewChuong firstAvatar = null;
        int avatarId = -1;
        for (int i = 0; i < playerList.size(); i++) {
            if (startChips == playerList.get(i).chips) {
                avatarId = playerList.get(i).wins;
                switch (avatarId) { // pos
                    case seatPos0:
                        firstAvatar = avatarSeat0;
                        break;
                    case seatPos1:
                        firstAvatar = avatarSeat1;
                        break;
                    case seatPos2:
                        firstAvatar = avatarSeat2;
                        break;
                    case seatPos3:
                        firstAvatar = avatarSeat3;
                        break;
                    case seatPos4:
                        firstAvatar = avatarSeat4;
                        break;
                    case seatPos5:
                        firstAvatar = avatarSeat5;
                        break;
                    case seatPos6:
                        firstAvatar = avatarSeat6;
                        break;
                    case seatPos7:
                        firstAvatar = avatarSeat7;
                        break;
                    case seatPos8:
                        firstAvatar = avatarSeat8;
                        break;
                }
            }
        }

        int[] location = new int[] { 100, 100 };
        firstAvatar.avatarButton.getLocationInWindow(location);
        Logger.log("------ get avt pos : " + avatarId + " x:" + location[0] + "  y:" + location[1]);
        return new ScreenRect(location[0], location[1],
                firstAvatar.avatarButton.getWidth(), firstAvatar.avatarButton.getHeight());
    }

    /**
     * Binds the table views and builds the panels. initBetButtons must run before actionBar is
     * added to bottomLayout2. addStickerViews runs last because it reads the positions of the seat
     * views. containerLayout and tableRoot both refer to the R.id.table view.
     */
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_game_chuong);

        containerLayout = (RelativeLayout) findViewById(R.id.table);
        timeCircle = (TimeLeftCircle) findViewById(R.id.time);

        tableRoot = (RelativeLayout) findViewById(R.id.table);

        addTableInfo(tableRoot);

        initBetButtons();

        addButtonPanel();
        tableRoot.addView(buttonPanel);
        roundTimeImage = (ImageView) findViewById(R.id.bgr_round_time);

        bottomLayout2 = (LinearLayout) findViewById(R.id.action);
        bottomLayout2.addView(actionBar);
        addTableButtons(tableRoot);
        addActionPanel(tableRoot);
        addTouchOverlay2(tableRoot);

        myCards = (CardsView) findViewById(R.id.cards_6h);
        opponentCards = (CardsView) findViewById(R.id.cards_6h_tmp);
        myCards.setOnClickListener(cardsClickListener);
        // Seat views are bound from player_1 to player_9 for client seats 0 to 8. Their avatar,
        // round bet and request views get the seat number as view id, so the shared listeners
        // receive the seat through the view.
        avatarSeat0 = (AvatarViewChuong) findViewById(R.id.player_1);
        avatarSeat0.avatarButton.setOnClickListener(seatAvatarListener);
        avatarSeat0.avatarButton.setId(0);
        avatarSeat0.betPanel.roundBetButton.setOnClickListener(seatChipListener);
        avatarSeat0.betPanel.roundBetButton.setId(0);
        avatarSeat0.betPanel.requestText.setOnClickListener(seatActionListener);
        avatarSeat0.betPanel.requestText.setId(0);

        avatarSeat1 = (AvatarViewChuong) findViewById(R.id.player_2);
        avatarSeat1.avatarButton.setOnClickListener(seatAvatarListener);
        avatarSeat1.avatarButton.setId(1);
        avatarSeat1.betPanel.roundBetButton.setOnClickListener(seatChipListener);
        avatarSeat1.betPanel.roundBetButton.setId(1);
        avatarSeat1.betPanel.requestText.setOnClickListener(seatActionListener);
        avatarSeat1.betPanel.requestText.setId(1);

        avatarSeat2 = (AvatarViewChuong) findViewById(R.id.player_3);
        avatarSeat2.avatarButton.setOnClickListener(seatAvatarListener);
        avatarSeat2.betPanel.roundBetButton.setOnClickListener(seatChipListener);
        avatarSeat2.avatarButton.setId(2);
        avatarSeat2.betPanel.roundBetButton.setId(2);
        avatarSeat2.betPanel.requestText.setOnClickListener(seatActionListener);
        avatarSeat2.betPanel.requestText.setId(2);

        avatarSeat3 = (AvatarViewChuong) findViewById(R.id.player_4);
        avatarSeat3.avatarButton.setOnClickListener(seatAvatarListener);
        avatarSeat3.betPanel.roundBetButton.setOnClickListener(seatChipListener);
        avatarSeat3.betPanel.roundBetButton.setId(3);
        avatarSeat3.betPanel.requestText.setOnClickListener(seatActionListener);
        avatarSeat3.betPanel.requestText.setId(3);
        avatarSeat3.avatarButton.setId(3);

        avatarSeat4 = (AvatarViewChuong) findViewById(R.id.player_5);
        avatarSeat4.avatarButton.setOnClickListener(seatAvatarListener);
        avatarSeat4.betPanel.roundBetButton.setOnClickListener(seatChipListener);
        avatarSeat4.betPanel.roundBetButton.setId(4);
        avatarSeat4.betPanel.requestText.setOnClickListener(seatActionListener);
        avatarSeat4.betPanel.requestText.setId(4);

        avatarSeat4.avatarButton.setId(4);

        avatarSeat5 = (AvatarViewChuong) findViewById(R.id.player_6);
        avatarSeat5.avatarButton.setOnClickListener(seatAvatarListener);
        avatarSeat5.betPanel.roundBetButton.setOnClickListener(seatChipListener);
        avatarSeat5.betPanel.roundBetButton.setId(5);
        avatarSeat5.betPanel.requestText.setOnClickListener(seatActionListener);
        avatarSeat5.betPanel.requestText.setId(5);

        avatarSeat5.avatarButton.setId(5);

        avatarSeat6 = (AvatarViewChuong) findViewById(R.id.player_7);
        avatarSeat6.avatarButton.setOnClickListener(seatAvatarListener);
        avatarSeat6.betPanel.roundBetButton.setOnClickListener(seatChipListener);
        avatarSeat6.betPanel.roundBetButton.setId(6);
        avatarSeat6.betPanel.requestText.setOnClickListener(seatActionListener);
        avatarSeat6.betPanel.requestText.setId(6);

        avatarSeat6.avatarButton.setId(6);

        avatarSeat7 = (AvatarViewChuong) findViewById(R.id.player_8);
        avatarSeat7.avatarButton.setOnClickListener(seatAvatarListener);
        avatarSeat7.betPanel.roundBetButton.setOnClickListener(seatChipListener);
        avatarSeat7.betPanel.roundBetButton.setId(7);
        avatarSeat7.betPanel.requestText.setOnClickListener(seatActionListener);
        avatarSeat7.betPanel.requestText.setId(7);

        avatarSeat7.avatarButton.setId(7);

        avatarSeat8 = (AvatarViewChuong) findViewById(R.id.player_9);
        avatarSeat8.avatarButton.setOnClickListener(seatAvatarListener);
        avatarSeat8.betPanel.roundBetButton.setOnClickListener(seatChipListener);
        avatarSeat8.betPanel.roundBetButton.setId(8);
        avatarSeat8.betPanel.requestText.setOnClickListener(seatActionListener);
        avatarSeat8.betPanel.requestText.setId(8);

        avatarSeat8.avatarButton.setId(8);

        // The moving card that dealCardsToPlayers centres before a deal.
        cardBack = (View) findViewById(R.id.card_moving);

        addStickerViews();
        setupNoticeView();
    }

    /**
     * Marks the side bet of the player with server id targetId as agreed and posts a chat bubble
     * at their seat. Their second layout then shows with a blue chip and betAmount. The main bet
     * stays hidden when the seat shows the host icon.
     */
    protected void showAgreeBet(long targetId, long betAmount) {
        // mark the side bet as agreed
        for (int i = 0; i < players.players.size(); i++) {
            if (players.players.get(i).chips == targetId) {
                players.players.get(i).isReady = true;
            }
        }
        // show message to user
        for (int i = 0; i < players.players.size(); i++) {
            if (players.players.get(i).chips == targetId) {
                showChatBubble(players.players.get(i).wins, "Đồng ý cược biên");
            }
        }
        // targetId is narrowed to int for findAvatarById, which matches it against chips.
        AvatarViewChuong view = findAvatarById(Integer.valueOf((int) targetId).intValue());
        if (view != null) {
            view.betPanel.roundBetButton.setVisibility(View.INVISIBLE);

            view.betPanel.setVisibility(View.VISIBLE);
            view.betPanel.secondLayout.setVisibility(View.VISIBLE);
            if (view.hostIcon.getVisibility() != View.VISIBLE) {
                view.betPanel.mainBetImage.setVisibility(View.VISIBLE);
                view.betPanel.mainKoinText.setVisibility(View.VISIBLE);
            }
            view.betPanel.roundBetImage.setBackgroundResource(R.drawable.chip_blue);
            view.betPanel.roundKoinText.setVisibility(View.VISIBLE);
            view.betPanel.roundKoinText.setText(MoneyFormatter.format(betAmount));
            view.betPanel.requestText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Flags hostName's player as host, then shows their host icon and plain white name. Nothing
     * happens if no seat view matches hostName.
     */
    @Override
    public void showPlayerReady(List<BasePlayer> basePlayers, String hostName) {
        AvatarViewChuong hostView = findAvatarByName(hostName);
        if (hostView != null) {
            for (int i = 0; i < basePlayers.size(); i++) {
                if (basePlayers.get(i).userName.equals(hostName)) {
                    basePlayers.get(i).isMuted = true;
                    hostView.hostIcon.setVisibility(View.VISIBLE);
                    hostView.nameText.setText(basePlayers.get(i).displayName);
                    hostView.nameText.setTextColor(Color.WHITE);
                }
            }
            return;
        }
    }

    /**
     * Returns the pair for the seat of the player with server id startChips as PointF(b, a), the
     * larger value first. Seats 0, 1 and 8 give 45 and 135; seat 2 gives 315 and 405; seats 3 to 6
     * give 225 and 315; seat 7 gives 135 and 225. No match gives (0, 0).
     */
    @Override
    public PointF getRangeCircleSticker(int startChips) {
        List<BacayPlayer> playerList = players.players;
        float a = 0;
        float b = 0;
        for (int i = 0; i < playerList.size(); i++) {
            if (startChips == playerList.get(i).chips) {
                switch (playerList.get(i).wins) { // pos
                    case seatPos0:
                        System.out.println("vi tri 0");
                        a = 45f;
                        b = 135f;
                        break;
                    case seatPos1:
                        System.out.println("vi tri 1");
                        a = 45f;
                        b = 135f;
                        break;
                    case seatPos2:
                        System.out.println("vi tri 2");
                        b = 405f;
                        a = 315f;
                        break;
                    case seatPos3:
                        System.out.println("vi tri 3");
                        a = 225f;
                        b = 315f;
                        break;
                    case seatPos4:
                        System.out.println("vi tri 4");
                        a = 225f;
                        b = 315f;
                        break;
                    case seatPos5:
                        System.out.println("vi tri 5");
                        a = 225f;
                        b = 315f;
                        break;
                    case seatPos6:
                        System.out.println("vi tri 6");
                        a = 225f;
                        b = 315f;
                        break;
                    case seatPos7:
                        System.out.println("vi tri 7");
                        a = 135f;
                        b = 225f;
                        break;
                    case seatPos8:
                        System.out.println("vi tri 8");
                        a = 45f;
                        b = 135f;
                        break;
                }
            }
        }

        return new PointF(b, a);
    }

    /**
     * Base setup runs first, then the card sizes, intent extras and table state are loaded. A null
     * players list stops here and leaves the table empty. When any player is already active, the
     * local user joined a running game: active seats get three placeholders, known cards are
     * revealed, and startBetRound without refresh replays the bets. Avatars load last for every
     * player.
     */
    @Override
    protected void initData() {
        super.initData();

        density = getResources().getDisplayMetrics().density;
        // Cards are 49 by 64 dp, for example 98 by 128 px at density 2.
        myCards.sethCard((int) (64 * density));
        opponentCards.sethCard((int) (64 * density));
        myCards.setwCard((int) (49 * density));
        opponentCards.setwCard((int) (49 * density));
        Intent intent = getIntent();
        if (intent != null) {
            players = intent.getParcelableExtra("players");
            deposit = intent.getLongExtra("deposit", 0);
            tableName = intent.getStringExtra("tblname");
            // bet time in the hundreds, deal time in the rest (seconds)
            int timeToBet = intent.getIntExtra("time", 0);

            // Example: time 3015 gives betTimeMs 30 * 1000 = 30000 and dealTimeMs 15 * 1000 =
            // 15000. A missing extra gives 0 for both.
            betTimeMs = (timeToBet / 100) * 1000;
            dealTimeMs = (timeToBet % 100) * 1000;

            System.out.println("BET PLAY =" + betTimeMs + "|" + dealTimeMs
                    + "|" + timeToBet);
        }

        if (players == null) {
            return;
        }

        // refreshTable(true) recomputes the client seats before the active check below uses them.
        setBetText(deposit);
        setTableInfoText(tableName);
        refreshTable(true);
        // gameStarted becomes true if at least one player is active.
        gameStarted = false;
        for (int i = 0; i < players.players.size(); i++) {
            if (players.players.get(i).isActive) {
                gameStarted = true;
            }
        }
        if (gameStarted) {
            Toast.makeText(this, "Bàn đang chơi. Hãy chờ ít phút", Toast.LENGTH_SHORT).show();
            updateNamesByPosition(players.players);
            Vector<Integer> cards = new Vector<Integer>();
            for (int i = 0; i < 3; i++) {
                cards.add(-1);
            }
            // Filled with id then bet pairs, the layout that startBetRound reads from betChips.
            Vector<Long> activeSeats = new Vector<Long>();
            for (int i = 0; i < players.players.size(); i++) {
                if (players.players.get(i).isActive) {
                    System.out.println("SHOW CARD ="
                            + players.players.get(i).cards.size());
                    activeSeats.add(Long.valueOf(players.players.get(i).chips));
                    activeSeats.add(Long
                            .valueOf(players.players.get(i).bet));
                    AvatarViewChuong pair = findAvatarByName(players.players
                            .get(i).userName);
                    if (pair != null) {
                        System.out.println("AVAVAVAAAAV");
                        pair.cardsFront.setCardVector(cards);
                        pair.cardsFront.setVisibility(View.VISIBLE);
                        pair.cardsBack.setCardVector(cards);
                        // The ArrayList overload copies the stored cards, so the removals do not
                        // change the player's list.
                        showPlayerCards(players.players.get(i).userName,
                                players.players.get(i).cards);
                    }
                }
            }
            startBetRound(activeSeats, false);
        }

        // token is passed as the avatar url and rank as the gender.
        for (BasePlayer player : players.players) {
            System.out.println("--------------- Position: " + player.wins);
            System.out.println("--------------- Image: " + player.token);
            System.out.println("--------------- Gender: " + player.rank);
            // load user avatar
            loadAvatar(player.wins, player.token, player.rank);
        }
    }

    /**
     * Opens the raise dialog, which uses the same layout as showBetDialog, with the slider range
     * set from blindBet and mybet. onClick passes deposit and the side-bet cap. Close goes to
     * PopupCloseUnbindListener and set goes to BetConfirmCloseListener.
     */
    public void showRaiseDialog(long blindBet, long mybet) {
        FullScreenDialog dialog = new FullScreenDialog(this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
        dialog.setContentView(R.layout.dialog_set_blind_new);
        dialog.show();
        LinearLayout lin = (LinearLayout) dialog.findViewById(R.id.bgr);
        ((ImageButton) dialog.findViewById(R.id.close)).setOnClickListener(
                new PopupCloseUnbindListener(this, dialog, lin));
        SliderDatTienView slider = (SliderDatTienView) dialog.findViewById(R.id.slider_datien);
        slider.setRange(blindBet, mybet);
        ((Button) dialog.findViewById(R.id.set)).setOnClickListener(
                new BetConfirmCloseListener(this, slider, dialog, lin));
    }

    /**
     * Adds a VerticalSeekBarPanel that fills root, with ActivityTouchListener2 receiving its
     * touches.
     */
    public void addTouchOverlay2(ViewGroup root) {
        touchOverlay2 = new VerticalSeekBarPanel(getBaseContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        root.addView(touchOverlay2, params);
        touchOverlay2.setOnTouchListener(new ActivityTouchListener2(this));
    }

    /**
     * Recomputes client seats so the local player lands on 0. A player's client seat is their
     * server seat minus the local server seat, wrapped into 0..8. Example: with local server seat
     * 6, a player on 2 gives -4, which wraps to 5. If username matches nobody, the offset is 0 and
     * client seats equal server seats.
     */
    public void recalcSeats(List<? extends BasePlayer> players2) {
        int myPosition = 0;
        for (int i = 0; i < players2.size(); i++) {
            if (players2.get(i).userName.equals(username)) {
                myPosition = players2.get(i).chips;
            }
        }
        // seats are counted from my own seat
        for (int i = 0; i < players2.size(); i++) {
            int tempPos = players2.get(i).chips - myPosition;
            if (tempPos < 0)
                tempPos = 9 + tempPos;
            else if (tempPos > 8)
                tempPos = tempPos - 9;
            players2.get(i).wins = tempPos;
        }
    }

    /**
     * Opens the info dialog for the first player whose server id equals startChips. The dialog
     * gets their avatar drawable, whether the local user is the current host, their names and
     * coins, and whether avatar.type is 1. Nothing opens without a match on seats 0..8.
     */
    @Override
    public void getRangeCircleStickerOverride(int startChips) {
        AvatarViewChuong firstAvatar = null;
        List<BacayPlayer> playerList = players.players;
        BacayPlayer tmpPlayer = null;
        for (int i = 0; i < playerList.size(); i++) {
            if (startChips == playerList.get(i).chips) {
                switch (playerList.get(i).wins) { // pos
                    case seatPos0:
                        firstAvatar = avatarSeat0;
                        break;
                    case seatPos1:
                        firstAvatar = avatarSeat1;
                        break;
                    case seatPos2:
                        firstAvatar = avatarSeat2;
                        break;
                    case seatPos3:
                        firstAvatar = avatarSeat3;
                        break;
                    case seatPos4:
                        firstAvatar = avatarSeat4;
                        break;
                    case seatPos5:
                        firstAvatar = avatarSeat5;
                        break;
                    case seatPos6:
                        firstAvatar = avatarSeat6;
                        break;
                    case seatPos7:
                        firstAvatar = avatarSeat7;
                        break;
                    case seatPos8:
                        firstAvatar = avatarSeat8;
                        break;
                }
                tmpPlayer = players.players.get(i);
                break;
            }
        }

        if ((firstAvatar != null) && (tmpPlayer != null)) {
            Drawable myAvatar = firstAvatar.avatarImage.getDrawable();
            showPlayerInfoDialog(
                    myAvatar,
                    username.equals(isMeCurrentOwner),
                    tmpPlayer.displayName, tmpPlayer.userName, tmpPlayer.coins,
                    tmpPlayer.avatar.type == 1);
        }
    }

    /**
     * Returns the server id of the last player with that userName, or 0 when none matches.
     */
    @Override
    public int getServerPosFromUsername(String username2) {
        List<BacayPlayer> players2 = players.players;
        int startChips = 0;
        for (int i = 0; i < players2.size(); i++) {
            if (players2.get(i).userName.equals(username2)) {
                startChips = players2.get(i).chips;
            }
        }
        return startChips;
    }

    /**
     * Maps a client seat to its view, or null outside 0..8.
     */
    protected AvatarViewChuong getCardPair(int pos) {
        switch (pos) {
            case seatPos0:
                return avatarSeat0;
            case seatPos1:
                return avatarSeat1;
            case seatPos2:
                return avatarSeat2;
            case seatPos3:
                return avatarSeat3;
            case seatPos4:
                return avatarSeat4;
            case seatPos5:
                return avatarSeat5;
            case seatPos6:
                return avatarSeat6;
            case seatPos7:
                return avatarSeat7;
            case seatPos8:
                return avatarSeat8;
        }
        return null;
    }

    /**
     * Reports the back press as handled after the base handling.
     */
    @Override
    protected boolean handleBackPress() {
        super.handleBackPress();
        return true;
    }

    /**
     * Unlike findAvatarByName, this returns at the first player whose chips equals pos. A match on
     * a seat outside 0..8 returns null without checking later players.
     */
    protected AvatarViewChuong findAvatarById(int pos) {
        for (int i = 0; i < players.players.size(); i++) {
            if (players.players.get(i).chips != pos) {
                continue;
            }
            switch (players.players.get(i).wins) {
                case seatPos0:
                    return avatarSeat0;
                case seatPos1:
                    return avatarSeat1;
                case seatPos2:
                    return avatarSeat2;
                case seatPos3:
                    return avatarSeat3;
                case seatPos4:
                    return avatarSeat4;
                case seatPos5:
                    return avatarSeat5;
                case seatPos6:
                    return avatarSeat6;
                case seatPos7:
                    return avatarSeat7;
                case seatPos8:
                    return avatarSeat8;
                default:
                    return null;
            }
        }

        return null;
    }

    /**
     * Resets the seat views before a seat recount. Seat 0 gets the global avatar, or the girl
     * image when there is none and gender is not 1; gender 1 without an avatar leaves seat 0's
     * image as it is. Seats 1 to 8 go back to the invite look with blank text and empty card
     * views. Unlike clearPlayerSlot, this does not touch avatar image visibility or seat level.
     */
    @Override
    public void refreshAvatars() {
        if (GameClient.state.avatar != null) {
            avatarSeat0.avatarImage.setImageDrawable(GameClient.state.avatar);
        } else if (GameClient.state.gender != 1) {
            avatarSeat0.avatarImage
                    .setImageResource(R.drawable.ava_mini_girl);
        }

        // other avatars are generic
        avatarSeat1.avatarButton
                .setBackgroundResource(R.drawable.user_invite);
        avatarSeat1.hostIcon.setVisibility(View.INVISIBLE);
        avatarSeat1.betPanel.setVisibility(View.INVISIBLE);
        avatarSeat1.moneyText.setText("");
        avatarSeat1.nameText.setText("");
        avatarSeat1.cardsBack.setCardArr(new Vector<Integer>());
        avatarSeat1.cardsDeal.setCardArr(new Vector<Integer>());
        avatarSeat1.cardsFront.setCardArr(new Vector<Integer>());
        avatarSeat2.avatarButton
                .setBackgroundResource(R.drawable.user_invite);
        avatarSeat2.hostIcon.setVisibility(View.INVISIBLE);
        avatarSeat2.betPanel.setVisibility(View.INVISIBLE);
        avatarSeat2.moneyText.setText("");
        avatarSeat2.nameText.setText("");
        avatarSeat2.cardsBack.setCardArr(new Vector<Integer>());
        avatarSeat2.cardsDeal.setCardArr(new Vector<Integer>());
        avatarSeat2.cardsFront.setCardArr(new Vector<Integer>());
        avatarSeat3.avatarButton
                .setBackgroundResource(R.drawable.user_invite);
        avatarSeat3.hostIcon.setVisibility(View.INVISIBLE);
        avatarSeat3.betPanel.setVisibility(View.INVISIBLE);
        avatarSeat3.moneyText.setText("");
        avatarSeat3.nameText.setText("");
        avatarSeat3.cardsBack.setCardArr(new Vector<Integer>());
        avatarSeat3.cardsDeal.setCardArr(new Vector<Integer>());
        avatarSeat3.cardsFront.setCardArr(new Vector<Integer>());
        avatarSeat4.avatarButton
                .setBackgroundResource(R.drawable.user_invite);
        avatarSeat4.hostIcon.setVisibility(View.INVISIBLE);
        avatarSeat4.betPanel.setVisibility(View.INVISIBLE);
        avatarSeat4.moneyText.setText("");
        avatarSeat4.nameText.setText("");
        avatarSeat4.cardsBack.setCardArr(new Vector<Integer>());
        avatarSeat4.cardsDeal.setCardArr(new Vector<Integer>());
        avatarSeat4.cardsFront.setCardArr(new Vector<Integer>());
        avatarSeat5.avatarButton
                .setBackgroundResource(R.drawable.user_invite);
        avatarSeat5.hostIcon.setVisibility(View.INVISIBLE);
        avatarSeat5.betPanel.setVisibility(View.INVISIBLE);
        avatarSeat5.moneyText.setText("");
        avatarSeat5.nameText.setText("");
        avatarSeat5.cardsBack.setCardArr(new Vector<Integer>());
        avatarSeat5.cardsDeal.setCardArr(new Vector<Integer>());
        avatarSeat5.cardsFront.setCardArr(new Vector<Integer>());
        avatarSeat6.avatarButton
                .setBackgroundResource(R.drawable.user_invite);
        avatarSeat6.hostIcon.setVisibility(View.INVISIBLE);
        avatarSeat6.betPanel.setVisibility(View.INVISIBLE);
        avatarSeat6.moneyText.setText("");
        avatarSeat6.nameText.setText("");
        avatarSeat6.cardsBack.setCardArr(new Vector<Integer>());
        avatarSeat6.cardsDeal.setCardArr(new Vector<Integer>());
        avatarSeat6.cardsFront.setCardArr(new Vector<Integer>());
        avatarSeat7.avatarButton
                .setBackgroundResource(R.drawable.user_invite);
        avatarSeat7.hostIcon.setVisibility(View.INVISIBLE);
        avatarSeat7.betPanel.setVisibility(View.INVISIBLE);
        avatarSeat7.moneyText.setText("");
        avatarSeat7.nameText.setText("");
        avatarSeat7.cardsBack.setCardArr(new Vector<Integer>());
        avatarSeat7.cardsDeal.setCardArr(new Vector<Integer>());
        avatarSeat7.cardsFront.setCardArr(new Vector<Integer>());
        avatarSeat8.avatarButton
                .setBackgroundResource(R.drawable.user_invite);
        avatarSeat8.hostIcon.setVisibility(View.INVISIBLE);
        avatarSeat8.betPanel.setVisibility(View.INVISIBLE);
        avatarSeat8.moneyText.setText("");
        avatarSeat8.nameText.setText("");
        avatarSeat8.cardsBack.setCardArr(new Vector<Integer>());
        avatarSeat8.cardsDeal.setCardArr(new Vector<Integer>());
        avatarSeat8.cardsFront.setCardArr(new Vector<Integer>());
    }

    /**
     * Moves the host mark to user. The named player is flagged as host. Every other flagged player
     * is then unflagged, and the last of them is where a star starts, flying from their host icon
     * to the new host's. With no previous host, the icon is shown at once. The new host's bet
     * pieces are hidden. A null user changes nothing; a user without a seat view is flagged, but
     * no views change.
     */
    protected void moveHostTo(String user) {
        if (user != null) {
            AvatarViewChuong thisPair = null;
            for (int i = 0; i < players.players.size(); i++) {
                if (players.players.get(i).userName.equals(user)) {
                    players.players.get(i).isMuted = true;
                    System.out.println("NEW HOST = "
                            + players.players.get(i).userName);
                    thisPair = findAvatarByName(user);
                }
            }
            if (thisPair != null) {
                AvatarViewChuong destPair = null;
                for (int i = 0; i < players.players.size(); i++) {
                    // With several other flagged players, the last one found supplies the star's
                    // start position.
                    if (players.players.get(i).isMuted
                            && !players.players.get(i).userName.equals(user)) {
                        System.out.println("OLD HOST = "
                                + players.players.get(i).userName);
                        String destUser = players.players.get(i).userName;
                        players.players.get(i).isMuted = false;
                        destPair = findAvatarByName(destUser);
                    }
                }

                if ((thisPair != null) && (destPair != null)) {
                    // fly the host star from the old host to the new one
                    int[] srcLoc = new int[2];
                    int[] destLoc = new int[2];

                    // The old host icon is hidden before its position is read. The star view is
                    // tracked in animViews, so the next table-effects clear removes it.
                    destPair.hostIcon.setVisibility(View.INVISIBLE);

                    destPair.hostIcon.getLocationInWindow(srcLoc);

                    thisPair.hostIcon.getLocationInWindow(destLoc);

                    RelativeLayout.LayoutParams tmpLayout = new RelativeLayout.LayoutParams(
                            destPair.hostIcon.getWidth(), destPair.hostIcon.getHeight());
                    View animView = new View(getBaseContext());
                    animView.setLayoutParams(tmpLayout);
                    animView.setBackgroundResource(R.drawable.icon_star);
                    animViews.add(animView);
                    tableRoot.addView(animView);
                    // Window coordinates act as offsets from tableRoot's top-left, where the star
                    // is added without margins. AvatarFadeListener receives the new host's view
                    // and the star when the flight ends.
                    TranslateAnimation readyAnim = new TranslateAnimation(
                            srcLoc[0], destLoc[0], srcLoc[1], destLoc[1]);
                    animView.startAnimation(readyAnim);
                    readyAnim.setDuration(700);

                    AvatarFadeListener listener = new AvatarFadeListener(this,
                            thisPair, animView);
                    readyAnim.setAnimationListener(listener);
                } else {
                    // fade immediately
                    thisPair.hostIcon.setVisibility(View.VISIBLE);
                }
                // remove old chip
                if (thisPair != null) {
                    thisPair.betPanel.mainBetImage.setVisibility(View.INVISIBLE);
                    thisPair.betPanel.secondLayout.setVisibility(View.INVISIBLE);
                    thisPair.betPanel.roundBetButton.setVisibility(View.INVISIBLE);
                }
                return;
            }
            return;
        }
    }

    /**
     * Returns the seat view of the last player with that userName, or null when none matches or
     * the seat is outside 0..8.
     */
    protected AvatarViewChuong findAvatarByName(String name) {
        AvatarViewChuong avatarView = null;
        for (int i = 0; i < players.players.size(); i++) {
            if (players.players.get(i).userName.equals(name)) {
                switch (players.players.get(i).wins) {
                    case seatPos0:
                        avatarView = avatarSeat0;
                        break;
                    case seatPos1:
                        avatarView = avatarSeat1;
                        break;
                    case seatPos2:
                        avatarView = avatarSeat2;
                        break;
                    case seatPos3:
                        avatarView = avatarSeat3;
                        break;
                    case seatPos4:
                        avatarView = avatarSeat4;
                        break;
                    case seatPos5:
                        avatarView = avatarSeat5;
                        break;
                    case seatPos6:
                        avatarView = avatarSeat6;
                        break;
                    case seatPos7:
                        avatarView = avatarSeat7;
                        break;
                    case seatPos8:
                        avatarView = avatarSeat8;
                        break;
                    default:
                        break;
                }
            }
        }

        return avatarView;
    }

    /**
     * Makes the reported view visible when an animation ends; null is ignored.
     */
    @Override
    public void onAnimationEnd(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int i = 0;
        // Base click handling runs first, then the view id picks the action.
        super.onClick(view);
        switch (view.getId()) {
            case buttonBetId: {
                // side bet is limited by half my money and by what the host can cover
                List<BacayPlayer> playerList = players.players;

                // Worked example of the cap: money 10000 gives 5000. A host with 8000 coins and
                // side bets summing to 2000 gives (8000 - 2000) / 2 = 3000, so the dialog gets
                // 3000.
                long potMoneyLimit = GameClient.state.money / 2L;
                long totalSideBets = 0L;
                for (int i1 = 0; i1 < playerList.size(); i1++) {
                    totalSideBets += playerList.get(i1).sideBet;
                }

                for (; i < playerList.size(); i++) {
                    potMoneyLimit = playerList.get(i).isMuted
                            && potMoneyLimit > (playerList.get(i).coins - totalSideBets) / 2L
                            ? (playerList.get(i).coins - totalSideBets) / 2L : potMoneyLimit;
                }
                showRaiseDialog(deposit, potMoneyLimit);

                break;
            }
            case buttonSubmitId: {
                // Sends the real ids from opponentCards, not the -1 placeholders in myCards, then
                // flips the local cards that are still visible.
                Vector<Integer> submit = new Vector<Integer>();
                for (int i1 = 0; i1 < opponentCards.getCards().size(); i1++) {
                    submit.add(Integer.valueOf(opponentCards.getCards()
                            .get(i1).getCardId()));
                }
                GameClient.state.controller.sendCode200Vector(submit);

                for (int i1 = 0; i1 < myCards.getCards().size(); i1++) {
                    if (myCards.getCards().get(i1).getVisibility() == View.VISIBLE){
                        animateCardFlight(0.0f, 90.0f, i1, myCards,
                            opponentCards);
                    }
                }

                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after the base onCreate has run.
        selfRef = this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Logger.log("--------------------- window focus changed");
        // Runs on both gaining and losing focus, since hasFocus is not read. The nine old slots
        // are removed before addStickerViews makes new ones.
        for (View old : new View[] { stickerSlot0, stickerSlot1, stickerSlot2, stickerSlot3, stickerSlot4,
                stickerSlot5, stickerSlot6, stickerSlot7, stickerSlot8 })
            containerLayout.removeView(old);
        addStickerViews();
    }
}
