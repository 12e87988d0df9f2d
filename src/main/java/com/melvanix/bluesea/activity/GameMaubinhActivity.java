/*
 * Runs a four-seat card table screen. initLayout binds one avatar view and one card view to each
 * seat value (0, 3, 6, 9), and initData loads the players, bet and table name from the launching
 * Intent. handleGameMessage then moves a round forward by command number: 8 deals the local hand
 * into cards6h, the player reorders it and submits it through submitArrangement, 1802 and 1803
 * reveal other hands with badges from cardInfoTable and chip flights, and 14 applies final
 * balances. The handlers share players, roundStarted, roundCount, resultPending and
 * specialHandDone, and find players by username, by seat or by chips.
 */
package com.melvanix.bluesea.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.CardImages;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.effect.ChipAnimator;
import com.melvanix.bluesea.sound.SoundEffects;
import com.melvanix.bluesea.util.Logger;
import com.melvanix.bluesea.model.ActionData;
import com.melvanix.bluesea.model.PointF;
import com.melvanix.bluesea.model.NamedFlag;
import com.melvanix.bluesea.model.ScreenRect;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.gambling.GameResult;
import com.melvanix.bluesea.parceableobject.BasePlayer;
import com.melvanix.bluesea.parceableobject.TienlenPlayer;
import com.melvanix.bluesea.parceableobject.TienlenPlayers;
import com.melvanix.bluesea.views.ActionPanel2;
import com.melvanix.bluesea.views.AvatarView;
import com.melvanix.bluesea.views.CardsView;
import com.melvanix.bluesea.views.CardView2;
import com.melvanix.bluesea.views.MaubinhCardsView;
import com.melvanix.bluesea.views.MyAvatarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Table screen for this game. A player's seat is their seat value, where 0, 3, 6 and 9 select the
 * 12h, 3h, 6h and 9h views, and chips is the server position. Server messages are handled by
 * type in handleGameMessage.
 */
public class GameMaubinhActivity extends BaseGameActivity
		{
	/**
	 * Ids given to the ActionPanel2 buttons and dispatched in onClick. Ids 102 to 105 get no button
	 * in initActionButtons but are still handled there.
	 */
	final int idAction100 = 100;
	final int idAction101 = 101;
	final int idAction102 = 102;
	final int idAction103 = 103;
	final int idAction104 = 104;
	final int idAction105 = 105;
	final int idAction106 = 106;
	final int idAction107 = 107;
	final int idAction108 = 108;
	final int idAction109 = 109;
	final int idAction110 = 110;
	/**
	 * Only these seven buttons exist, each taken from actionPanel3 in initActionButtons, so they
	 * stay null until initLayout has run that method.
	 */
	Button btnAction100, btnAction101, btnAction106, btnAction107, btnAction109, btnAction108, btnAction110;
	Button btnHelp;
	String pendingMessage = "";
	/**
	 * Reveal containers for the three opponent seats. initLayout hides them, and 1802 or 1803
	 * shows one when that seat's cards are revealed. Seat 6 has no container; cards6h is shown
	 * directly.
	 */
	RelativeLayout layoutCard3h, layoutCard9h, layoutCard12h;
	MaubinhCardsView cards3h, cards9h, cards12h;

	/**
	 * Given the same card-sized LayoutParams as centerView in initLayout.
	 */
	View cardAnimation2View;
	/**
	 * Null until the first animateCardBack call, which replaces all three on every call. Command
	 * 1802 hides them, click 107 removes them from animViews and tableRoot, and clicks 108 and 109
	 * toggle them.
	 */
	ImageView tempCardView1, tempCardView2, tempCardView3;
	/**
	 * Set in setCardsForRound to a third of the card width and a quarter of its height; a 90x120
	 * card gives 30 and 30.
	 */
	int cardSpacingX, cardSpacingY;

	/**
	 * Set from any active player in initData, set true by command 8 and false by command 14.
	 * updateActionState, the 1802 collapse check and owner handover in 17 all branch on it.
	 */
	boolean roundStarted = false;
	int dragFromIndex = -1;
	ActionPanel2 actionPanel3;
	/**
	 * Lets the index-15 sound in animateCardPlay play only once per round; command 8 clears it.
	 */
	boolean specialHandDone = false;
	public float screenDensity = 0;
	/**
	 * Counts 1802 messages since the last command 8 and is passed to showDealtCards as its type,
	 * so the first reveal is type 1, the second 2 and the third 3.
	 */
	int roundCount = 0;
	/**
	 * Read from the Intent in initData; it sets the bet label and is the first argument of the
	 * blind dialog for button id 1100.
	 */
	long deposit;
	/**
	 * Set by 1803 and cleared by 8. While it is true, command 14 also flies each result's
	 * secondaryAmount from that player's avatar.
	 */
	boolean resultPending = false;
	/**
	 * The local player's hand. It is the only card view that takes touch input, and
	 * submitArrangement reads its card order.
	 */
	public MaubinhCardsView cards6h;
	/**
	 * Parcelled player list from the Intent. Many handlers read it and command 17 removes entries
	 * from it, so it must be set before any message or click is handled.
	 */
	public TienlenPlayers players;

	/**
	 * Each of these helpers is built with this activity and reaches its fields and methods
	 * directly.
	 */
	public View.OnTouchListener cardTouchListener = new CardDragListener(this);
	Handler uiHandler = new CardDealHandler(this);
	public View.OnClickListener avatarClickListener = new MaubinhButtonListener(this);

	// row 0: hand image drawable, row 1: image width, row 2: image height
	int[][] cardInfoTable = new int[3][24];

	/**
	 * Fills the badge table that animateCardPlay and the 14 handler read. initLayout calls it
	 * before any message can arrive. All three rows share a column index, so a badge's drawable,
	 * width and height stay paired; column 21, for example, is 401 wide and 47 high.
	 */
	private void initCardInfoTable() {

		cardInfoTable[0][0] = R.drawable.thungphasanh;
		cardInfoTable[0][1] = R.drawable.tuquy;
		cardInfoTable[0][2] = R.drawable.culu;
		cardInfoTable[0][3] = R.drawable.thung;
		cardInfoTable[0][4] = R.drawable.sanh;
		cardInfoTable[0][5] = R.drawable.samco;
		cardInfoTable[0][6] = R.drawable.thu;
		cardInfoTable[0][7] = R.drawable.doi;
		cardInfoTable[0][8] = R.drawable.mauthau;
		cardInfoTable[0][9] = R.drawable.rongcuon;
		cardInfoTable[0][10] = R.drawable.sanhrong;
		cardInfoTable[0][11] = R.drawable.namdoimotsam;
		cardInfoTable[0][12] = R.drawable.lucphebon;
		cardInfoTable[0][13] = R.drawable.bathung;
		cardInfoTable[0][14] = R.drawable.basanh;
		cardInfoTable[0][15] = R.drawable.binhlung;
		cardInfoTable[0][16] = R.drawable.samcochicuoi;
		cardInfoTable[0][17] = R.drawable.culuchigiua;
		cardInfoTable[0][18] = R.drawable.tuquychidau;
		cardInfoTable[0][19] = R.drawable.tuquychigiua;
		cardInfoTable[0][20] = R.drawable.thungphasanhchidau;
		cardInfoTable[0][21] = R.drawable.thungphasanhchigiua;
		cardInfoTable[0][22] = R.drawable.sapbachi;
		cardInfoTable[0][23] = R.drawable.ansapcalang;
		// Widths for the first nine columns are all 240 and their heights below are all 47; the
		// later columns vary per image.
		cardInfoTable[1][0] = 240;
		cardInfoTable[1][1] = 240;
		cardInfoTable[1][2] = 240;
		cardInfoTable[1][3] = 240;
		cardInfoTable[1][4] = 240;
		cardInfoTable[1][5] = 240;
		cardInfoTable[1][6] = 240;
		cardInfoTable[1][7] = 240;
		cardInfoTable[1][8] = 240;
		cardInfoTable[1][9] = 183;
		cardInfoTable[1][10] = 179;
		cardInfoTable[1][11] = 283;
		cardInfoTable[1][12] = 203;
		cardInfoTable[1][13] = 154;
		cardInfoTable[1][14] = 141;
		cardInfoTable[1][15] = 161;
		cardInfoTable[1][16] = 259;
		cardInfoTable[1][17] = 218;
		cardInfoTable[1][18] = 242;
		cardInfoTable[1][19] = 252;
		cardInfoTable[1][20] = 242;
		cardInfoTable[1][21] = 401;
		cardInfoTable[1][22] = 176;
		cardInfoTable[1][23] = 220;

		cardInfoTable[2][0] = 47;
		cardInfoTable[2][1] = 47;
		cardInfoTable[2][2] = 47;
		cardInfoTable[2][3] = 47;
		cardInfoTable[2][4] = 47;
		cardInfoTable[2][5] = 47;
		cardInfoTable[2][6] = 47;
		cardInfoTable[2][7] = 47;
		cardInfoTable[2][8] = 47;
		cardInfoTable[2][9] = 50;
		cardInfoTable[2][10] = 50;
		cardInfoTable[2][11] = 43;
		cardInfoTable[2][12] = 46;
		cardInfoTable[2][13] = 46;
		cardInfoTable[2][14] = 39;
		cardInfoTable[2][15] = 46;
		cardInfoTable[2][16] = 43;
		cardInfoTable[2][17] = 46;
		cardInfoTable[2][18] = 50;
		cardInfoTable[2][19] = 46;
		cardInfoTable[2][20] = 50;
		cardInfoTable[2][21] = 47;
		cardInfoTable[2][22] = 46;
		cardInfoTable[2][23] = 46;
	}

	/**
	 * Reveals one player's row of cards for a 1802 message. It finds the player by username, draws
	 * that player's hand badge through animateCardPlay, flies token chips upward from the avatar,
	 * and fills the card view for the seat. type is roundCount. For the local seat every type goes
	 * to showCards. For an opponent, type 1 builds a fresh 13-entry vector, while types 2 and 3 go
	 * to showCards like the local seat.
	 */
	private void showDealtCards(final String username,
			final int headCardIndex,
			final String clientId,
			int token,
			final Vector<Integer> cards,
			final int type) {
		// Stays -1 when the seat is not 0, 3, 6 or 9, which skips both the chip flight and the
		// card update below.
		int cardsPosition = -1;
		MaubinhCardsView targetCardsView = null;
		RelativeLayout targetLayout = null;
		TienlenPlayer player;
		for (int i = 0; i < players.players.size(); i++) {
			if (players.players.get(i).userName.equals(username)) {
				player = players.players.get(i);
				int realPosition = player.seat;

				// Runs for every matched player before the seat check, so the badge is drawn even
				// when the seat has no card view.
				animateCardPlay(headCardIndex, username);
				switch (realPosition) {

				case 0:
					targetCardsView = cards12h;
					cardsPosition = 0;
					targetLayout = layoutCard12h;
					break;
				case 9:
					targetCardsView = cards9h;
					cardsPosition = 9;
					targetLayout = layoutCard9h;
					break;
				case 6:
					targetCardsView = cards6h;
					// targetLayout stays null for seat 6, which is safe only because the cards6h
					// branch below never reads it.
					cardsPosition = 6;
					break;
				case 3:
					targetCardsView = cards3h;
					cardsPosition = 3;
					targetLayout = layoutCard3h;
					break;
				}

				if (cardsPosition != -1) {
					// The chip flies from the avatar centre straight up to its top edge.
					// topAvatar's size is used for every seat, so all avatars are taken as the same
					// size. Example: an avatar at (100, 200) sized 80x80 sends the chip from (140,
					// 240) to (140, 200).
					Point targetChipPoint = getAvatarPointByName(
							(List) players.players,
							username);
					Point startPoint = new Point();
					startPoint.x = targetChipPoint.x + topAvatar.getWidth() / 2;
					startPoint.y = targetChipPoint.y + topAvatar.getHeight() / 2;
					Point endPoint = new Point();
					endPoint.x = targetChipPoint.x + topAvatar.getWidth() / 2;
					endPoint.y = targetChipPoint.y;
					ChipAnimator.animate(tableRoot,
							token,
							startPoint,
							endPoint);

				}
				if (targetCardsView != null) {
					targetCardsView.setVisibility(View.VISIBLE);

					if (targetCardsView.equals(cards6h)) {
						targetCardsView.showCards(cardsPosition,
								type,
								cards);
					} else {
						// For type 1, eight -1 entries come first and the five cards are appended
						// after them. Example: cards [a, b, c, d, e] give [-1 x8, a, b, c, d, e].
						// Any count other than five leaves only the eight -1 entries.
						if (type == 1) {
							targetLayout.setVisibility(View.VISIBLE);
							Vector<Integer> cardVector = new Vector<Integer>();
							for (int j = 0; j < 8; j++) {
								cardVector.add(-1);
							}
							if (cards.size() == 5) {
								for (int j = 0; j < 5; j++) {
									cardVector.add(cards.get(j));
								}
							}
							targetCardsView.setCardVector(cardVector);
						} else if (type == 2) {
							targetCardsView.showCards(cardsPosition,
									type,
									cards);
						} else if (type == 3) {

							targetCardsView.showCards(cardsPosition,
									type,
									cards);
						}
					}

				}
			}
		}
	}

	/**
	 * Marks whether a player has finished arranging. inProgress false puts the fixed done label
	 * and the ready icon on an opponent avatar, and true restores the display name and hides the
	 * icon. For seat 6 it collapses or expands cards6h instead of changing the name. Command 1801
	 * calls it with the inverse of its continue flag.
	 */
	private void updatePlayerStatus(final String username,
			final boolean inProgress) {
		TienlenPlayer player = null;
		for (int i = 0; i < players.players.size(); i++) {
			if (players.players.get(i).userName.equals(username)) {

				player = players.players.get(i);
				switch (player.seat) {

				case 0:
					if (!inProgress) {
						leftAvatar.nameText.setText("Xếp xong");
						leftAvatar.readyIcon.setVisibility(View.VISIBLE);
					} else {
						leftAvatar.nameText.setText(players.players.get(i).displayName);
						leftAvatar.readyIcon.setVisibility(View.INVISIBLE);
					}

					break;
				case 3:
					if (!inProgress) {
						topAvatar.nameText.setText("Xếp xong");
						topAvatar.readyIcon.setVisibility(View.VISIBLE);
					} else {
						topAvatar.nameText.setText(players.players.get(i).displayName);
						topAvatar.readyIcon.setVisibility(View.INVISIBLE);
					}
					break;
				// Seat 6 only toggles the ready icon on myAvatar and leaves the name text
				// unchanged.
				case 6:
					if (!inProgress) {
						cards6h.collapseCards();
						myAvatar.readyIcon.setVisibility(View.VISIBLE);
					} else {
						cards6h.expandCards();
						myAvatar.readyIcon.setVisibility(View.INVISIBLE);
					}
					break;
				case 9:
					if (!inProgress) {
						rightAvatar.nameText.setText("Xếp xong");
						rightAvatar.readyIcon.setVisibility(View.VISIBLE);
					} else {
						rightAvatar.nameText.setText(players.players.get(i).displayName);
						rightAvatar.readyIcon.setVisibility(View.INVISIBLE);
					}
					break;
				}
			}
		}
	}

	/**
	 * Places a hand badge next to a player's avatar. Width and height come from cardInfoTable, and
	 * the avatar point is shifted by seat. Example at seat 3 with index 21: width 401 and height
	 * 47 move the point 23 up and 133 left. For seat 6 the index also picks a sound. Command 14
	 * calls it with 22 and 23, the last two columns.
	 */
	private void animateCardPlay(int headCardIndex, String playerName) {

		// The table has 24 columns, so any index outside 0..23 draws nothing and plays no sound.
		if (headCardIndex > 23 || headCardIndex < 0)
			return;

		int cardWidth = cardInfoTable[1][headCardIndex];
		int cardHeight = cardInfoTable[2][headCardIndex];
		// The avatar point is shifted in place by the seat offsets below before it reaches
		// addResultBadge.
		Point targetPoint = getAvatarPointByName((List) players.players, playerName);

		TienlenPlayer tienPlayer;
		for (int i = 0; i < players.players.size(); i++) {
			if (players.players.get(i).userName.equals(playerName)) {
				tienPlayer = players.players.get(i);
				switch (tienPlayer.seat) {

				case 0:
					// Seat 0 uses topAvatar's height as its downward offset, so the badge sits
					// just below an avatar of that size.
					targetPoint.y += topAvatar.getHeight();
					targetPoint.x += cardWidth / 2;
					break;
				case 9:
					targetPoint.y -= cardHeight / 2;
					targetPoint.x += cardWidth / 2;
					break;
				case 6:
					targetPoint.y -= cardHeight;
					targetPoint.x += cardWidth / 2;

					if (headCardIndex == 14)
						SoundEffects.play3Sanh(this);
					else if (headCardIndex == 13)
						SoundEffects.play3Thung(this);
					else if (headCardIndex == 12)
						SoundEffects.playLucPheBon(this);
					else if (headCardIndex == 10)
						SoundEffects.playSanhRong(this);
					else if (headCardIndex == 1)
						SoundEffects.playTuQuy(this);
					else if (headCardIndex == 21 || headCardIndex == 20)
						SoundEffects.playThungPhaSanh(this);
					else if (headCardIndex == 15 && !specialHandDone) {
						// Set before the sound plays, so a second index-15 badge in the same round
						// stays silent until command 8 clears the flag.
						specialHandDone = true;
						SoundEffects.playLungRoi(this);
					}

					break;
				case 3:

					targetPoint.y -= cardHeight / 2;
					targetPoint.x -= cardWidth / 3;
					break;
				}

			}
		}
		ChipAnimator.addResultBadge(tableRoot,
				targetPoint,
				cardWidth,
				cardHeight,
				cardInfoTable[0][headCardIndex]);
	}

	/**
	 * Sends the local arrangement. The first element is 1 when cancel is true and 0 otherwise,
	 * followed by the card ids of cards6h in reverse view order. Example: view order A, B, C with
	 * cancel false sends [0, C, B, A]. Button 108 calls it with true and 109 with false.
	 */
	private void submitArrangement(boolean cancel) {
		Vector<Integer> result = new Vector<Integer>();
		if (cancel)
			result.add(1);
		else
			result.add(0);

		for (int i = cards6h.getCards().size() - 1; i >= 0; i--) {
			result.add(((CardView2) cards6h.getCards().get(i)).getCardId());
		}

		// The blocking load starts before the send, so no further input is taken while the request
		// is pending.
		startBlockingLoad();
		GameClient.state.controller.sendCode98Vector(result);
	}

	/**
	 * Shows or hides the avatars of active opponents. The local user is skipped by username, and a
	 * player at seat 6 or at any seat outside 0, 3, 9 is left untouched. Command 1802 hides them
	 * for the reveal and click 107 shows them again.
	 */
	private void setAvatarVisibility(boolean hidden) {
		for (int i = 0; i < players.players.size(); i++) {
			if (!players.players.get(i).userName.equals(this.username)) {
				if (players.players.get(i).isActive) {
					switch (players.players.get(i).seat) {
					case 0:
						if (!hidden)
							leftAvatar.setVisibility(View.VISIBLE);
						else
							leftAvatar.setVisibility(View.INVISIBLE);

						break;
					case 9:
						if (!hidden)
							rightAvatar.setVisibility(View.VISIBLE);
						else
							rightAvatar.setVisibility(View.INVISIBLE);

						break;
					case 3:
						if (!hidden)
							topAvatar.setVisibility(View.VISIBLE);
						else
							topAvatar.setVisibility(View.INVISIBLE);

						break;
					}
				}
			}
		}
	}

	/**
	 * Picks the action panel state for the local user, looked up through
	 * GameClient.state.username. An isMuted player with no round gives 4, a non-muted player in a
	 * round gives 0, and a non-muted player with no round gives 2 when isFolded is set and 3
	 * otherwise. isMuted during a round matches no branch and leaves the panel as it was.
	 */
	protected void updateActionState() {

		for (int i = 0; i < players.players.size(); i++) {

			if (players.players.get(i).userName.equals(GameClient.state.username)) {

				if (players.players.get(i).isMuted && !roundStarted) {
					actionPanel3.setActiveAction(4);
					return;
				} else if (!players.players.get(i).isMuted && roundStarted) {
					actionPanel3.setActiveAction(0);
					return;
				} else if (!players.players.get(i).isMuted && !roundStarted) {
					// isFolded holds the ready flag stored by setPlayerReady, so this chooses
					// between the ready and not-ready panels.
					if (players.players.get(i).isFolded)
					{
						actionPanel3.setActiveAction(2);
					} else {
						actionPanel3.setActiveAction(3);
					}
					return;
				}

			}
		}
	}

	/**
	 * Each button gets a fixed id and this activity as its click listener, which routes every
	 * press into the onClick switch. It must run before initLayout adds actionPanel3 to
	 * bottomLayout2.
	 */
	protected void initActionButtons() {
		actionPanel3 = new ActionPanel2(this, ActionPanel2.MAUBINH_LABELS, ActionPanel2.MAUBINH_GROUPS);
		btnAction100 = actionPanel3.drawButton;
		btnAction100.setId(idAction100);
		btnAction100.setOnClickListener(this);
		btnAction101 = actionPanel3.drawAltButton;
		btnAction101.setId(idAction101);
		btnAction101.setOnClickListener(this);
		btnAction106 = actionPanel3.skipTurnButton;
		btnAction106.setId(idAction106);
		btnAction106.setOnClickListener(this);
		btnAction107 = actionPanel3.doneButton;
		btnAction107.setId(idAction107);
		btnAction107.setOnClickListener(this);
		btnAction108 = actionPanel3.playButton;
		btnAction108.setId(idAction108);
		btnAction108.setOnClickListener(this);

		btnAction109 = actionPanel3.sortButton;
		btnAction109.setId(idAction109);
		btnAction109.setOnClickListener(this);

		btnAction110 = actionPanel3.toggleChatButton;
		btnAction110.setId(idAction110);
		btnAction110.setOnClickListener(this);

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.melvanix.bluesea.activity.BaseGameActivity#animateCardToTable(float,
	 * float, float, float, int, int, int, int)
	 */
	@Override
	protected void animateCardToTable(final float fromXSpeed,
			final float fromYSpeed,
			final float toXSpeed,
			final float toYSpeed,
			final int position,
			final int fromXDest,
			final int fromYDest,
			final int sourcePosition) {
		final View cardView = new View(getBaseContext());

		// The duration is the travel distance divided by pixelScale, cast to int. Example: a move
		// from (0,0) to (300,400) covers 500; with pixelScale 1 that is 500 ms, and with
		// pixelScale 4 it is 125, raised to 250.
		int duration = (int) (Math.sqrt((toXSpeed - fromXSpeed)
				* (toXSpeed - fromXSpeed)
				+ (toYSpeed - fromYSpeed) * (toYSpeed - fromYSpeed)) / pixelScale);
		if (duration < 250)
			duration = 250;

		cardView.setLayoutParams(new RelativeLayout.LayoutParams(cards6h.getwCard(),
				cards6h.gethCard()));
		// position indexes CardImages.resIds, so it must be a valid card image index.
		cardView.setBackgroundResource(CardImages.resIds[position]);
		animViews.add(cardView);
		int index = -1;
		// The new card is inserted at centerView's index, so it is drawn just beneath it, and the
		// last match wins. If centerView is absent, the index stays -1 and addView appends the
		// card at the end.
		for (int i = 0; i < tableRoot.getChildCount(); i++) {
			if (tableRoot.getChildAt(i).equals(centerView)) {
				index = i;
			}
		}
		// index is -1 when centerView is absent; addView then appends the card at the end.
		tableRoot.addView(cardView, index);
		TranslateAnimation anim = new TranslateAnimation(fromXSpeed,
				toXSpeed,
				fromYSpeed,
				toYSpeed);

		anim.setDuration(duration);
		cardView.startAnimation(anim);
		anim.setAnimationListener(new CardMoveEndListener(this,
				cardView,
				fromXDest,
				fromYDest,
				sourcePosition));
	}

	/*
	 * (non-Javadoc)
	 * @see com.melvanix.bluesea.activity.BaseGameActivity#animateCardBack(float,
	 * float, float, float, android.view.View, int, int)
	 */
	@Override
	protected void animateCardBack(final float fromXSpeed,
			final float fromYSpeed,
			final float toXSpeed,
			final float toYSpeed,
			final View destView,
			final int index,
			final int additionalRotation) {
		// Flies a card-back view the size of destView for a fixed 100 ms, and
		// DealAnimationListener takes over when it ends with destView, the moving card and index.
		final CardView2 cardView = new CardView2(appContext, 0, false);

		cardView.setLayoutParams(new RelativeLayout.LayoutParams(destView.getWidth(),
				destView.getHeight()));
		cardView.setBackgroundResource(R.drawable.card_back);
		animViews.add(cardView);
		tableRoot.addView(cardView);

		// All three temporary views are replaced on each call, so after several calls the fields
		// hold only the last three created.
		this.tempCardView1 = new ImageView(appContext);
		this.tempCardView2 = new ImageView(appContext);
		this.tempCardView3 = new ImageView(appContext);
		TranslateAnimation anim = new TranslateAnimation(fromXSpeed,
				toXSpeed,
				fromYSpeed,
				toYSpeed);

		anim.setDuration(100);

		cardView.startAnimation(anim);
		anim.setAnimationListener(new DealAnimationListener(this,
				destView,
				cardView,
				index));
	}

	/*
	 * (non-Javadoc)
	 * @see com.melvanix.bluesea.activity.BaseGameActivity#animateView(float,
	 * float, float, float, android.view.View, android.view.View)
	 */
	@Override
	protected void animateView(final float fromXSpeed,
			final float fromYSpeed,
			final float toXSpeed,
			final float toYSpeed,
			final View srcView,
			final View destView) {
		// Uses the same distance-over-pixelScale duration with a 250 ms floor as
		// animateCardToTable, then hands both views to ViewSwapAnimationListener.
		int duration = (int) (Math.sqrt((toXSpeed - fromXSpeed)
				* (toXSpeed - fromXSpeed)
				+ (toYSpeed - fromYSpeed) * (toYSpeed - fromYSpeed)) / pixelScale);
		if (duration < 250)
			duration = 250;

		TranslateAnimation anim = new TranslateAnimation(fromXSpeed,
				toXSpeed,
				fromYSpeed,
				toYSpeed);

		anim.setDuration(duration);
		srcView.startAnimation(anim);
		anim.setAnimationListener(new ViewSwapAnimationListener(this,
				srcView,
				destView));

	}

	/**
	 * Stores a player's ready flag in isFolded and refreshes the seats. The shared refresh is
	 * skipped while the panel is in action 1, the state command 14 sets. For the local user the
	 * panel is recomputed and the seats refreshed again regardless, so the local user's own change
	 * always redraws. The loop does not stop at the first match.
	 */
	protected void setPlayerReady(String username, final boolean ready) {
		for (int i = 0; i < players.players.size(); i++) {
			if (players.players.get(i).userName.equals(username)) {
				players.players.get(i).isFolded = ready;
				if (actionPanel3.getAction() != 1)
					refreshSeats(false);
				if (players.players.get(i).userName.equals(this.username)) {
					updateActionState();
					refreshSeats(false);
				}
			}
		}
	}

	/**
	 * Starts the deal animation. It hides the first cards.size() views of cards6h, which
	 * setCardsForRound has already filled from the same vector. It then removes leftover animation
	 * views and centres cardBack on the table before CardDealThread3 runs.
	 */
	@Override
	public void dealCardsToPlayers(Vector<Integer> cards,
			List<BasePlayer> players) {
		for (int i = 0; i < cards.size(); i++) {
			((CardView2) cards6h.getCards().get(i)).setVisibility(View.INVISIBLE);
		}

		for (int i = 0; i < animViews.size(); i++)
			tableRoot.removeView(animViews.get(i));

		animViews = new ArrayList<View>();

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cards6h.getwCard(),
				cards6h.gethCard());
		// Centring example: a 1080x720 table and a 90x120 card give a left margin of 495 and a top
		// margin of 300.
		params.leftMargin = (tableRoot.getWidth() - cards6h.getwCard()) / 2;
		params.topMargin = (tableRoot.getHeight() - cards6h.gethCard()) / 2;
		cardBack.setLayoutParams(params);
		cardBack.setBackgroundResource(R.drawable.card_back);
		cardBack.setVisibility(View.VISIBLE);

		CardDealThread3 cardDealThread = new CardDealThread3(this);
		cardDealThread.start();
	}

	/**
	 * cards6h gets the vector before the deal because dealCardsToPlayers hides views that already
	 * exist. opponentCards gets the same vector but is hidden card by card and as a whole, so it
	 * stays off screen.
	 */
	@Override
	public void setCardsForRound(Vector<Integer> cards,
			boolean deal,
			List<BasePlayer> players) {
		cards6h.setCardVector(cards);
		cardSpacingX = cards6h.getwCard() / 3;
		cardSpacingY = cards6h.gethCard() / 4;

		if (deal)
			dealCardsToPlayers(cards, players);
		opponentCards.setCardVector(cards);
		for (int i = 0; i < cards6h.getCards().size(); i++) {
			((CardView2) opponentCards.getCards().get(i)).setVisibility(View.INVISIBLE);
		}

		opponentCards.setVisibility(View.INVISIBLE);
	}

	/**
	 * Records the table owner as the username of the last isMuted player, then pushes each
	 * player's seat, name, coins and flags into the seat views. reset true first rebuilds the
	 * avatars and rotates seats back, which initData relies on for the first draw.
	 */
	public void refreshSeats(boolean reset) {

		int seatCount = players.players.size();

		for (int i = 0; i < seatCount; i++) {

			if (players.players.get(i).isMuted) {
				isMeCurrentOwner = players.players.get(i).userName;
			}
		}
		if (reset) {
			refreshAvatars();
			rotateSeatsBack(players.players);
		}

		for (int i = 0; i < seatCount; i++) {

			updatePlayerInfo(players.players.get(i).seat,
					players.players.get(i).displayName,
					players.players.get(i).coins,
					players.players.get(i).isActive,
					players.players.get(i).isMuted,
					players.players.get(i).isFolded,
					players.players.get(i).level);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.melvanix.bluesea.activity.BaseGameActivity#getAvatarSize(int)
	 */
	@Override
	public ScreenRect getAvatarSize(int serverPos) {
		// serverPos is matched against chips and mapped to a seat through seat. It must
		// match a player at seat 0, 3, 6 or 9.
		List<TienlenPlayer> playerList = players.players;
		int seat = -1;
		AvatarView targetAvatarView = null;
		for (int i = 0; i < playerList.size(); i++) {
			if (serverPos == playerList.get(i).chips) {
				seat = playerList.get(i).seat;
				switch (seat) {
				case 0:
					System.out.println("vi tri 12h");
					targetAvatarView = leftAvatar;
					break;
				case 9:
					System.out.println("vi tri 9h");
					targetAvatarView = rightAvatar;
					break;
				case 6:
					System.out.println("vi tri 6h");
					targetAvatarView = myAvatar;
					break;
				case 3:
					System.out.println("vi tri 3h");
					targetAvatarView = topAvatar;
					break;
				}
			}
		}
		// The starting {100, 100} is overwritten by getLocationInWindow, so the result is the
		// avatar's window position plus its current width and height.
		int avatarXY[] = new int[] { 100, 100 };
		targetAvatarView.getLocationInWindow(avatarXY);
		Logger.log("------ get avt pos : " + seat + " x:" + avatarXY[0]
				+ "  y:" + avatarXY[1]);
		return new ScreenRect(avatarXY[0], avatarXY[1],
				targetAvatarView.getWidth(), targetAvatarView.getHeight());
	}

	/*
	 * (non-Javadoc)
	 * @see com.melvanix.bluesea.activity.BaseGameActivity#initLayout()
	 */
	@Override
	protected void initLayout() {
		// Binds the layout. containerLayout and tableRoot both point at R.id.table. Order matters:
		// the badge table is filled before any message is handled, and the action buttons are
		// created before actionPanel3 is attached. Opponent card views get their seat through
		// setPos and are disabled, so only cards6h receives the drag listener. The 12h view
		// becomes leftAvatar, 3h topAvatar and 9h rightAvatar, and myAvatar gets no click
		// listener.
		setContentView(R.layout.activity_game_maubinh);
		containerLayout = (RelativeLayout) findViewById(R.id.table);
		screenDensity = getResources().getDisplayMetrics().density;
		initCardInfoTable();
		btnHelp = (Button) findViewById(R.id.btn_help);
		btnHelp.setOnClickListener(this);
		tableRoot = (RelativeLayout) findViewById(R.id.table);
		addTableInfo(tableRoot);

		bottomLayout2 = (LinearLayout) findViewById(R.id.action);

		initActionButtons();
		addButtonPanel();
		tableRoot.addView(buttonPanel);
		bottomLayout2.addView(actionPanel3);

		addTableButtons(tableRoot);
		addActionPanel(tableRoot);
		addTouchOverlay(tableRoot);

		cards6h = (MaubinhCardsView) findViewById(R.id.cards_6h);
		opponentCards = (CardsView) findViewById(R.id.cards_6h_tmp);
		thirdCards = (CardsView) findViewById(R.id.cards_dropped);
		thirdCards.setDroppedCardType(true);
		cards9h = (MaubinhCardsView) findViewById(R.id.cards_9h);
		cards9h.setPos(9);
		cards9h.setEnabled(false);
		cards3h = (MaubinhCardsView) findViewById(R.id.cards_3h);
		cards3h.setPos(3);
		cards3h.setEnabled(false);
		cards12h = (MaubinhCardsView) findViewById(R.id.cards_12h);
		cards12h.setPos(0);
		cards12h.setEnabled(false);

		cards6h.setOnTouchListener(cardTouchListener);

		centerView = findViewById(R.id.card_animation);
		cardAnimation2View = findViewById(R.id.card_animation2);
		cardBack = findViewById(R.id.card_moving);
		// centerView and cardAnimation2View share this one card-sized LayoutParams object.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cards6h.getwCard(),
				cards6h.gethCard());
		centerView.setLayoutParams(params);
		cardAnimation2View.setLayoutParams(params);

		leftAvatar = (AvatarView) findViewById(R.id.player_12h);
		leftAvatar.setOnClickListener(this.avatarClickListener);
		topAvatar = (AvatarView) findViewById(R.id.player_3h);
		topAvatar.setOnClickListener(this.avatarClickListener);
		myAvatar = (MyAvatarView) findViewById(R.id.player_6h);
		rightAvatar = (AvatarView) findViewById(R.id.player_9h);
		rightAvatar.setOnClickListener(this.avatarClickListener);

		layoutCard3h = (RelativeLayout) findViewById(R.id.layout_card_3h);
		layoutCard3h.setVisibility(View.INVISIBLE);
		layoutCard9h = (RelativeLayout) findViewById(R.id.layout_card_9h);
		layoutCard9h.setVisibility(View.INVISIBLE);
		layoutCard12h = (RelativeLayout) findViewById(R.id.layout_card_12h);
		layoutCard12h.setVisibility(View.INVISIBLE);

		addStickerViews();
		setupNoticeView();

	}

	/*
	 * (non-Javadoc)
	 * @see com.melvanix.bluesea.activity.BaseGameActivity#getRangeCircleSticker(
	 * int)
	 */
	@Override
	public PointF getRangeCircleSticker(int pos) {
		float x = 0, y = 0;

		// Each seat gets a span 150 wide, and the larger bound y is passed to PointF first.
		// Example: seat 0 gives y 345 and x 195. An unmatched pos gives (0, 0).
		List<TienlenPlayer> playerList = players.players;
		int seat = -1;
		for (int i = 0; i < playerList.size(); i++) {
			if (pos == playerList.get(i).chips) {
				seat = playerList.get(i).seat;
				switch (seat) {
				case 0:
					System.out.println("vi tri 12h");
					x = 195;
					y = 345;
					break;
				case 9:
					System.out.println("vi tri 9h");
					x = 285;
					y = 435;

					break;
				case 6:
					System.out.println("vi tri 6h");

					x = 15;
					y = 165;

					break;
				case 3:
					System.out.println("vi tri 3h");
					x = 105;
					y = 255;
					break;

				}
			}
		}
		return new PointF(y, x);
	}

	/*
	 * (non-Javadoc)
	 * @see com.melvanix.bluesea.activity.BaseGameActivity#initData()
	 */
	@Override
	protected void initData() {
		// Every step after reading the Intent is skipped when no players extra arrived, which
		// leaves players null for later handlers.
		super.initData();
		Intent intent = getIntent();
		if (intent != null) {
			players = (TienlenPlayers) intent.getParcelableExtra("players");
			deposit = intent.getLongExtra("deposit", 0);
			tableName = intent.getStringExtra("tblname");
		}

		if (players != null) {
			setBetText(deposit);
			setTableInfoText(tableName);
			setTimerForAll(60000);

			for (int i = 0; i < players.players.size(); i++) {
				if (players.players.get(i).userName.equals(this.username)) {
					// seatRotation ends as the local user's seat, taken from the last matching
					// entry.
					seatRotation = players.players.get(i).seat;
				}
			}

			// refresh seat view
			boolean roundFlag = false;

			for (int i = 0; i < players.players.size(); i++) {
				if (players.players.get(i).isActive) {
					roundFlag = true;
				}
			}
			// A round counts as running if any player is active.
			roundStarted = roundFlag;

			// refreshSeats runs before updateActionState and the owner check below because it sets
			// isMeCurrentOwner, which both of them read.
			refreshSeats(true);

			updateActionState();

			// A running round gets a toast, name refresh and greeting sound. Otherwise only a user
			// who is not the owner gets the other toast.
			if (roundStarted) {
				Toast.makeText(GameMaubinhActivity.this,
						"Bàn đang chơi. Hãy chờ ít phút",
						Toast.LENGTH_SHORT).show();
				updateNamesByPosition(players.players);
				SoundEffects.playGreeting(GameClient.state.gender, GameMaubinhActivity.this);
			} else if (!this.username.equals(isMeCurrentOwner)) {
				Toast.makeText(GameMaubinhActivity.this,
						"Sẵn sàng đi bạn",
						Toast.LENGTH_SHORT).show();
			}

			for (BasePlayer player : players.players) {
				loadAvatar(player.seat, player.token, player.rank);
			}

		}

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.melvanix.bluesea.activity.BaseGameActivity#getRangeCircleStickerOverride
	 * (int)
	 */
	@Override
	public void getRangeCircleStickerOverride(int pos) {
		// Opens the info dialog for the first player whose chips equals pos and then stops.
		// Nothing opens when no player matches or the seat is not 0, 3, 6 or 9. The dialog also
		// receives whether the local user owns the table and whether the player's avatar type is
		// 1.
		AvatarView targetAvatarView = null;

		List<TienlenPlayer> playerList = players.players;
		int seat = -1;

		TienlenPlayer selectedPlayer = null;
		for (int i = 0; i < playerList.size(); i++) {
			if (pos == playerList.get(i).chips) {
				seat = playerList.get(i).seat;

				switch (seat) {
				case 0:
					System.out.println("vi tri 12h");
					targetAvatarView = leftAvatar;
					break;
				case 9:

					targetAvatarView = rightAvatar;
					break;
				case 6:
					System.out.println("vi tri 6h");
					targetAvatarView = myAvatar;
					break;
				case 3:
					System.out.println("vi tri 3h");
					targetAvatarView = topAvatar;
					break;

				}
				selectedPlayer = players.players.get(i);
				break;
			}
		}
		if (targetAvatarView != null && selectedPlayer != null)
			showPlayerInfoDialog(
					targetAvatarView.avatarImage.getDrawable(),
					this.username.equals(isMeCurrentOwner),
					selectedPlayer.displayName,
					selectedPlayer.userName,
					selectedPlayer.coins,
					selectedPlayer.avatar.type == 1);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.melvanix.bluesea.activity.BaseGameActivity#getServerPosFromUsername
	 * (java.lang.String)
	 */
	@Override
	public int getServerPosFromUsername(String name) {
		// Returns the chips of the last player with that username, or 0 when none matches; the
		// local variable named seat holds chips, not a seat.
		List<TienlenPlayer> playerList = players.players;
		int seat = 0;
		for (int i = 0; i < playerList.size(); i++) {
			if (playerList.get(i).userName.equals(name)) {
				seat = playerList.get(i).chips;
			}
		}
		return seat;
	}

	/**
	 * Runs the base back handling and then reports the press as consumed in every case.
	 */
	@Override
	protected boolean handleBackPress() {
		super.handleBackPress();
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The base class sees every click first, then the id decides the table action. Ids 1100 to
		// 1103 are handled here and also close buttonPanel.
		super.onClick(v);
		switch (v.getId()) {

		// Both buttons send the same code 53 request under a blocking load.
		case idAction100:
		case idAction101:

			startBlockingLoad();
			GameClient.state.controller.sendCode53();
			break;
		case idAction102:
			showKickDialog(players.players);
			break;
		case idAction103:
			showBlindDialog(0L,
					GameClient.state.money);
			break;
		case idAction104:

			showPlayerCountDialog();
			break;
		case idAction105:
			showSetPasswordDialog();
			break;
		// Sends code 63 under a blocking load and collapses the local hand at once, without
		// waiting for the reply.
		case idAction106:

			startBlockingLoad();
			GameClient.state.controller.sendCode63();
			cards6h.collapseCards();
			break;

		// Resets the table for the next round: it restores opponent avatars, clears active flags,
		// hides the reveal containers, empties every card view and removes the temporary card
		// views. The owner gets panel state 4, and any other player sends code 53, the same
		// request as button 100.
		case idAction107:

			// This must run before the isActive flags below are cleared, because
			// setAvatarVisibility only touches active players; after clearing, no avatar would
			// come back.
			setAvatarVisibility(false);

			for (int i = 0; i < players.players.size(); i++) {
				players.players.get(i).isActive = false;
			}

			refreshSeats(false);
			layoutCard3h.setVisibility(View.INVISIBLE);
			layoutCard9h.setVisibility(View.INVISIBLE);
			layoutCard12h.setVisibility(View.INVISIBLE);
			cards6h.clearCards();
			opponentCards.clearCards();
			thirdCards.clearCards();
			thirdCards.setCardVector(new Vector<Integer>());
			cards6h.setCardVector(new Vector<Integer>());
			opponentCards.setCardVector(new Vector<Integer>());
			this.animViews.remove(this.tempCardView1);
			this.animViews.remove(this.tempCardView2);
			this.animViews.remove(this.tempCardView3);
			this.tableRoot.removeView(this.tempCardView1);
			this.tableRoot.removeView(this.tempCardView2);
			this.tableRoot.removeView(this.tempCardView3);
			if (this.isMeCurrentOwner.equals(this.username)) {
				this.actionPanel3
						.setActiveAction(4);
			}
			if (!this.username.equals(isMeCurrentOwner)) {
				GameClient.state.controller.sendCode53();
			}
			collectGarbage();
			break;
		// 108 submits with the cancel flag set and hides the temporary views; 109 submits without
		// it and shows them.
		case idAction108:
			submitArrangement(true);
			tempCardView1.setVisibility(View.INVISIBLE);
			tempCardView2.setVisibility(View.INVISIBLE);
			tempCardView3.setVisibility(View.INVISIBLE);
			break;
		case idAction109:
			submitArrangement(false);
			tempCardView1.setVisibility(View.VISIBLE);
			tempCardView2.setVisibility(View.VISIBLE);
			tempCardView3.setVisibility(View.VISIBLE);
			break;
		case idAction110:
			buttonPanel.setShowing(!buttonPanel.isShowing() ? true : false);
			break;
		case 1100:
			showBlindDialog(
					deposit,
					GameClient.state.money);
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
		// The help button flips the touch overlay between shown and hidden.
		case R.id.btn_help:
			if (touchOverlay.isShowing()) {
				touchOverlay.setShowing(false);
			} else {
				touchOverlay.setShowing(true);
			}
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
		Logger.logScreen(this, "Mậu binh");
	}

	/**
	 * Re-adds the sticker views on every focus change, whether focus is gained or lost.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Logger.log("--------------------- window focus changed");
		addStickerViews();

	}

	@Override
	public void handleGameMessage(ServerMessage msg) {
		// The base class handles each message first, and the switch below adds this table's
		// response by command number.
		super.handleGameMessage(msg);

		int result = msg.getCommand();
		Object[] params = msg.getArgs();

		switch (result) {

		case 5: {
			// params[0] holds the joining players. After rotateSeats assigns their seats, only the
			// first entry's avatar is loaded and its rank passed to the greeting sound.
			TienlenPlayer[] playerIds = (TienlenPlayer[]) params[0];
			rotateSeats(playerIds, (List) players.players);
			refreshSeats(false);
			loadAvatar(playerIds[0].seat,
					playerIds[0].token,
					playerIds[0].rank);
			SoundEffects.playGreeting(playerIds[0].rank, this);
		}
			break;
		// chat message
		case 6:
		{
			ActionData data = (ActionData) msg.getArgs()[0];
			int playerPos = -1;
			for (int i = 0; i < players.players.size(); i++) {
				// data.type holds the sender's username and data.value the text. The chat list
				// labels the entry with that player's displayName field.
				if (players.players.get(i).userName.equals(data.type)) {
					playerPos = players.players.get(i).seat;
					showChatBubble(playerPos, data.value);
					networkManager.items.add(new ActionData(
							players.players.get(i).displayName,
							data.value));
					networkManager.notifyDataSetChanged();
				}
			}
		}
			break;
		case 7: {

			dismissWaitDialog();

			Object[] information = msg.getArgs();
			// Each argument is a NamedFlag whose name and enabled flag go straight to
			// setPlayerReady.
			for (int i = 0; i < information.length; i++) {
				NamedFlag result1 = (NamedFlag) information[i];
				setPlayerReady(result1.name, result1.enabled);
			}

			break;
		}
		// Starts a round: it clears the per-round flags and counters, makes the local hand
		// interactive, takes the dealt cards from params[0] and the owner from params[1], then
		// marks every player active and not ready.
		case 8: {
			this.resultPending = false;
			specialHandDone = false;
			updateNamesByPosition(this.players.players);
			this.cards6h.setVisibility(View.VISIBLE);
			this.cards6h.interactive = true;
			this.opponentCards.setVisibility(View.INVISIBLE);
			roundCount = 0;
			dismissWaitDialog();

			@SuppressWarnings("unchecked")
			Vector<Integer> cardVector = (Vector<Integer>) params[0];
			ownerName = (String) params[1];
			// The deal runs before the flags below change, so the seat refresh inside
			// setPlayerReady and later handlers see the new round state.
			setCardsForRound(cardVector, true, (List) this.players.players);

			roundStarted = true;

			for (int i = 0; i < players.players.size(); i++) {
				players.players.get(i).isActive = true;
				players.players.get(i).isFolded = false;
			}
			// Panel state 5 is the one 1801 and owner handover in 17 also use while arranging.
			actionPanel3.setActiveAction(5);
			startPlayerTimers((List) players.players);
			break;
		}

		// Ends a round. It sets panel state 1, which setPlayerReady checks, uncovers the local
		// cards and writes each result amount into that player's money label and coins; the local
		// user's amount also becomes GameClient.state.money. A second pass adds badges 22 and 23
		// and chip flights.
		case 14: {
			resetAvatarTimers();
			roundStarted = false;
			actionPanel3.setActiveAction(1);
			@SuppressWarnings("unchecked")
			Vector<GameResult> results = (Vector<GameResult>) params[0];
			for (int i = 0; i < this.cards6h.getCards().size(); i++) {
				((CardView2) cards6h.getCards().get(i)).setHide(false);
			}
			for (int i = 0; i < results.size(); i++) {
				for (int j = 0; j < this.players.players.size(); j++) {
					if (results.get(i).username.equals(this.players.players.get(j).userName)) {
						TextView playerStatusView = null;
						System.out.println("BIG WINNER ="
								+ results.get(i).winValue);
						switch (this.players.players.get(j).seat) {
						case 0:
							playerStatusView = this.leftAvatar.moneyText;
							break;
						case 3:
							playerStatusView = this.topAvatar.moneyText;
							break;
						case 6:
							playerStatusView = this.myAvatar.moneyText;
							break;
						case 9:
							playerStatusView = this.rightAvatar.moneyText;
							break;
						}
						if (playerStatusView != null) {
							playerStatusView.setText(
									MoneyFormatter.format(
											results.get(i).amount));
							// coins is only updated when the player's seat maps to a label, that
							// is seat 0, 3, 6 or 9.
							this.players.players.get(j).coins = results.get(i).amount;
							if (results.get(i).username.equals(this.username)) {
								GameClient.state.money = results.get(i).amount;
							}
						}
					}
				}
			}
			// A result is processed when its type is 22 or 23, when chipsAdded is non-zero, or for
			// every result while resultPending is set.
			for (int i = 0; i < results.size(); i++) {
				if ((results.get(i).resultType == 22)
						|| (results.get(i).chipsAdded != 0)
						|| (this.resultPending)
						|| (results.get(i).resultType == 23)) {
					if (results.get(i).resultType == 22) {
						animateCardPlay(22, results.get(i).username);
					}
					if (results.get(i).resultType == 23) {
						animateCardPlay(23, results.get(i).username);
					}
					// atrePos is overwritten for each player in turn, so it ends as the seat of
					// the last listed player at 0, 3, 6 or 9, and stays -1 only when no player has
					// one of those seats.
					int atrePos = -1;
					for (int j = 0; j < players.players.size(); j++) {
						switch (players.players.get(j).seat) {
						case 0:
							atrePos = 0;
							break;
						case 3:
							atrePos = 3;
							break;
						case 6:
							atrePos = 6;
							break;
						case 9:
							atrePos = 9;
							break;
						}
					}
					// The chip flight goes from the avatar centre to its top edge, sized by
					// topAvatar like the one in showDealtCards.
					if ((atrePos != -1) && (results.get(i).chipsAdded != 0)) {
						Point localPoint = getAvatarPointByName(
								(List) players.players,
								results.get(i).username);
						Point start1 = new Point();
						start1.x = (localPoint.x + topAvatar.getWidth() / 2);
						start1.y = (localPoint.y + topAvatar.getHeight() / 2);
						Point end1 = new Point();
						end1.x = (localPoint.x + topAvatar.getWidth() / 2);
						end1.y = localPoint.y;
						ChipAnimator.animate(
								tableRoot,
								results.get(i).chipsAdded,
								start1,
								end1);
					}

					// Uses the same path as above but flies secondaryAmount, so a result can
					// trigger two flights.
					if ((atrePos != -1) && (this.resultPending)) {
						Point localPoint = getAvatarPointByName(
								(List) this.players.players,
								results.get(i).username);
						Point start1 = new Point();
						start1.x = (localPoint.x + this.topAvatar.getWidth() / 2);
						start1.y = (localPoint.y + this.topAvatar.getHeight() / 2);
						Point end1 = new Point();
						end1.x = (localPoint.x + this.topAvatar.getWidth() / 2);
						end1.y = localPoint.y;
						ChipAnimator.animate(
								this.tableRoot,
								results.get(i).secondaryAmount,
								start1,
								end1);
					}
				}
			}
		}
			break;
		// a player left or was kicked from the table
		case 17: {
			// params2 holds the leaving name, the new owner, a name for the status update and an
			// Integer reason code.
			Object[] params2 = msg.getArgs();
			String leftName = (String) params2[0];
			String newOwnerName = (String) params2[1];
			String updatedName = (String) params2[2];
			int reason = ((Integer) params2[3]).intValue();
			// Reasons 1 and 2 count as kicks; only reason 2 sets AppConfig.kicked.
			boolean kicked = reason == 1 || reason == 2;

			// When the local user is the one leaving, the screen leaves the game and sends code 52
			// whatever the reason; a kick only adds a toast first.
			if (leftName.equals(this.username)) {
				if (kicked) {
					if (this.username.equals(newOwnerName)) {
						Toast.makeText(this,
								"B\u1ea1n b\u1ecb kick v\u00ec sau 30s kh\u00f4ng b\u1eaft \u0111\u1ea7u b\u00e0n ch\u01a1i khi m\u1ecdi ng\u01b0\u1eddi \u0111\u00e3 s\u1eb5n s\u00e0ng ",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(this,
								"B\u1ea1n b\u1ecb kick kh\u1ecfi b\u00e0n",
								Toast.LENGTH_LONG).show();
					}
				}
				if (reason == 2) {
					AppConfig.kicked = true;
				}
				leaveGame();
				GameClient.state.controller.sendCode52();
			} else {
				if (kicked) {
					for (int i = 0; i < players.players.size(); i++) {
						if (players.players.get(i).userName.equals(leftName)) {
							Toast.makeText(this,
									players.players.get(i).displayName
											+ " b\u1ecb kick kh\u1ecfi b\u00e0n",
									Toast.LENGTH_LONG).show();
						}
					}
				}
				// leftSeat stays -1 when no player has leftName, and that value is passed on to
				// clearPlayerSlot.
				int leftSeat = -1;
				for (int i = 0; i < players.players.size(); i++) {
					if (players.players.get(i).userName.equals(leftName)) {
						leftSeat = players.players.get(i).seat;
						players.players.remove(i);
					}
				}
				clearPlayerSlot(leftSeat);
				// Only when the local user becomes owner and was not already isMuted is there a
				// toast and a panel change: 5 during a round, or 4 with an emptied hand otherwise.
				// The new owner is then marked isMuted, the flag refreshSeats reads as ownership.
				for (int i = 0; i < players.players.size(); i++) {
					if (players.players.get(i).userName.equals(newOwnerName)) {
						if (players.players.get(i).userName.equals(this.username)
								&& !players.players.get(i).isMuted) {
							Toast.makeText(this,
									"B\u1ea1n \u0111\u00e3 tr\u1edf th\u00e0nh ch\u1ee7 ph\u00f2ng",
									Toast.LENGTH_SHORT).show();
							if (roundStarted && ownerName.equals(this.username)) {
								actionPanel3.setActiveAction(5);
							}
							if (!roundStarted) {
								actionPanel3.setActiveAction(4);
								cards6h.setCardVector(new Vector<Integer>());
							}
							if (roundStarted) {
								actionPanel3.setActiveAction(5);
							}
							if (!roundStarted) {
								actionPanel3.setActiveAction(4);
								cards6h.setCardVector(new Vector<Integer>());
							}
						}
						players.players.get(i).isMuted = true;
					}
				}
				showPlayerReady((List) players.players, newOwnerName);
			}
			// This call passes the player list and a name, unlike the two-argument
			// updatePlayerStatus declared here.
			updatePlayerStatus((List) players.players, updatedName);
			break;
		}
		case 96: {
			// The payload's number list holds three Long values in order: duration, sticker id and
			// event id.
			EventListResponse evList = (EventListResponse) msg.getPayload();
			List<?> timeoutEvent = evList.getNumbers();
			long duration = (Long) timeoutEvent.get(0);
			long stickerId = (Long) timeoutEvent.get(1);
			System.out.println("StickerID: " + stickerId);
			long EventId = (Long) timeoutEvent.get(2);
			// Only sticker ids up to 300 are shown. An event id above -1 routes to the card
			// effect, anything else to the avatar effect. Example: sticker 215 with event 3 gives
			// showCardEffect(15, duration, 3); sticker 120 with event -1 gives
			// showAvatarSticker(20, ...).
			if (stickerId <= 300) {
				if (EventId > -1) {
					showCardEffect((int) stickerId - 200,
							(int) duration,
							(int) EventId);
				} else {
					showAvatarSticker((int) (stickerId - 100),
							(int) duration,
							(List) this.players.players);
				}
			}
		}
			break;
		case 1706: {
			this.dismissWaitDialog();
			// The first argument is a Long bet amount shown as the new bet text.
			setBetText(((Long) msg.getArgs()[0]).longValue());
			break;
		}
		case 1801: {

			this.dismissWaitDialog();
			Object[] params2 = msg.getArgs();
			// Each listed user is marked done when isContinue is true and in progress when it is
			// false, because updatePlayerStatus receives the inverse flag.
			boolean isContinue = ((Boolean) params2[0]).booleanValue();

			@SuppressWarnings("unchecked")
			Vector<String> playerList = (Vector<String>) params2[1];
			int size = playerList.size();
			for (int i = 0; i < size; i++) {
				updatePlayerStatus(playerList.get(i), !isContinue);

				// For the local user, isContinue true sets panel state 6 and false sets 5.
				if (playerList.get(i).equals(this.username)) {
					if (isContinue)
						actionPanel3.setActiveAction(6);
					else
						actionPanel3.setActiveAction(5);
				}
			}

		}
			break;
		// Reveals one row of every listed hand. The temporary views may still be null here, which
		// is why each is checked.
		case 1802: {
			if (tempCardView1 != null) {
				tempCardView1.setVisibility(View.GONE);
			}
			if (tempCardView2 != null) {
				tempCardView2.setVisibility(View.GONE);
			}
			if (tempCardView3 != null) {
				tempCardView3.setVisibility(View.GONE);
			}

			roundCount++;

			// The hand collapses only on the first reveal, when no round is running and the local
			// user is active.
			if (roundCount == 1
					&& !roundStarted) {

				for (int i = 0; i < players.players.size(); i++) {
					if (players.players.get(i).userName.equals(this.username) && players.players.get(i).isActive)
						cards6h.collapseCards();
				}
			}
			// The first reveal of a round also hides opponent avatars and resets the timers.
			if (roundCount == 1) {
				updateNamesByPosition(players.players);
				setAvatarVisibility(true);
				resetAvatarTimers();
			}
			actionPanel3.setActiveAction(0);
			Object[] params2 = msg.getArgs();
			Vector cards = (Vector) params2[0];
			@SuppressWarnings("unchecked")
			Vector<String> playerList = (Vector<String>) params2[1];
			int playerCount;
			int cardCount;
			// Cards arrive as one flat list of Long values. A total divisible by 5 is split into
			// fives, anything else into threes. Example: 10 cards give 2 players of 5, 9 give 3 of
			// 3, and 15 are read as 3 players of 5 rather than 5 of 3.
			if (cards.size() % 5 == 0) {
				cardCount = 5;
				playerCount = cards.size() / 5;
			} else {
				cardCount = 3;
				playerCount = cards.size() / 3;
			}
			for (int i = 0; i < playerCount; i++) {
				Vector<Integer> cardVector = new Vector<Integer>();
				for (int j = 0; j < cardCount; j++) {
					cardVector.add(Integer.valueOf(((Long) cards.get(i
							* cardCount + j)).intValue()));
				}
				// playerList carries four strings per player in order: username, badge index, an
				// id and the chip token, so player i starts at i * 4.
				showDealtCards(playerList.get(i * 4 + 0),
						Integer.parseInt((String) playerList.get(i * 4 + 1)),
						playerList.get(i * 4 + 2),
						Integer.parseInt((String) playerList.get(i * 4 + 3)),
						cardVector,
						this.roundCount);
			}
		}
			break;

		// Reveals one player's full hand for the result phase. playerList[0] is the name and
		// playerList[1] the badge index, trimmed before parsing. Setting resultPending here makes
		// command 14 fly secondary amounts.
		case 1803: {
			resetAvatarTimers();
			resultPending = true;
			dismissWaitDialog();
			Object[] params2 = msg.getArgs();
			Vector cards = (Vector) params2[0];
			@SuppressWarnings("unchecked")
			Vector<String> playerList = (Vector<String>) params2[1];

			String playerName = playerList.get(0);
			int headCardIndex = Integer.valueOf(Integer.parseInt(playerList.get(1).trim()));
			// Every card arrives as a Long and is narrowed to int before it reaches the card view.
			Vector<Integer> cardVector = new Vector<Integer>();
			for (int i = 0; i < cards.size(); i++) {
				cardVector.add(Integer.valueOf(((Long) cards.get(i)).intValue()));
			}
			animateCardPlay(headCardIndex, playerName);
			for (int i = 0; i < this.players.players.size(); i++) {
				TienlenPlayer tienLenPlayer;

				if (this.players.players.get(i).userName.equals(playerName)) {
					tienLenPlayer = this.players.players.get(i);
					// Only seats 0, 3 and 9 are handled: that seat's avatar is hidden and its
					// container shows the cards. Seat 6 keeps the local hand as it is.
					switch (tienLenPlayer.seat) {
					case 0:
						this.layoutCard12h.setVisibility(View.VISIBLE);
						this.leftAvatar.setVisibility(View.INVISIBLE);
						this.cards12h.setCardVector(cardVector);
						break;
					case 3:
						this.layoutCard3h.setVisibility(View.VISIBLE);
						this.topAvatar.setVisibility(View.INVISIBLE);
						this.cards3h.setCardVector(cardVector);
						break;
					case 9:
						this.layoutCard9h.setVisibility(View.VISIBLE);
						this.rightAvatar.setVisibility(View.INVISIBLE);
						this.cards9h.setCardVector(cardVector);
						break;
					}
				}
			}
		}
			break;
		default:
			break;
		}

	}

}
