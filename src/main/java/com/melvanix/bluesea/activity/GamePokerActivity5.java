/*
 * Drives a five-seat poker table screen: it builds the seat views and the board and deck card
 * rows, maps each player's absolute seat to a display seat relative to the local player, and
 * animates players sliding between seats. onWindowFocusChanged loads a table snapshot from the
 * launching Intent once, guarded by isActive, then fills seats, pot, bets and face-down cards.
 * onPlayersChanged writes displaySeat, and startRound compares it with lastDisplaySeat to move a
 * temporary avatar around the ring. Lookups by serverPos or user name resolve a player through
 * displaySeat to one of avatar0..avatar4, and shared state such as players, myIndex, seatAvatars
 * and those avatar fields comes from the base class.
 */
package com.melvanix.bluesea.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.gambling.PokerPlayer;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.model.PointF;
import com.melvanix.bluesea.model.ScreenRect;
import com.melvanix.bluesea.object.AvaMapPos;
import com.melvanix.bluesea.parceableobject.PokerPlayers;
import com.melvanix.bluesea.util.Logger;
import com.melvanix.bluesea.views.AvatarPokerView;
import com.melvanix.bluesea.views.CardView2;
import com.melvanix.bluesea.views.CardsPokerView;
import com.melvanix.bluesea.views.PotView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Five-seat poker table. Positions 0..4 are counted from the local player, who ends up at position
 * 0. seat is the absolute seat, and serverPos is the id used for avatar and sticker lookups.
 */
public class GamePokerActivity5 extends GamePokerActivityBase {

	/**
	 * Rebuilds the seat display for a new round: it resets the existing seat views, then gives
	 * each player a temporary AvatarPokerView that either settles at once or animates along the
	 * seats between its last and current display seat.
	 */
	@Override
	protected void startRound() {
		// temp aliases players.players, so the writes below through players.players.get(i) change
		// the same objects that temp returns.
		List<PokerPlayer> temp = players.players;
		// The first pass stops timers and clears state on every player's current view before any
		// temporary avatar is created; players with no view from getAvatarByUser are skipped.
		for (int i = 0; i < temp.size(); i++) {
			AvatarPokerView av = getAvatarByUser(temp.get(i).userName);
			if (av != null) {
				av.timer.stop();
				av.clearState();
			}
		}

		for (int i = 0; i < temp.size(); i++) {
			temp.get(i).moveCount = 0;

			final AvatarPokerView tempAvatar = new AvatarPokerView(
					getBaseContext());

			final PokerPlayer tempOf = temp.get(i);

			tempAvatar.nameText.setText(temp.get(i).userName);
			tempAvatar.moneyText.setText(MoneyFormatter.format(temp.get(i).money, false));

			// State 2 passes false to setMo and any other state passes true.
			if (temp.get(i).state == 2) {
				tempAvatar.setMo(false);
			} else {
				tempAvatar.setMo(true);
			}

			// Label precedence: a nonzero smallBlind shows allInLabel, otherwise a nonzero
			// bigBlind shows foldLabel; in every other case the user name set above stays.
			if (temp.get(i).smallBlind != 0) {
				tempAvatar.nameText.setText(allInLabel);
			} else if (temp.get(i).bigBlind != 0) {
				tempAvatar.nameText.setText(foldLabel);
			} else if (temp.get(i).bet != 0) {
				tempAvatar.nameText.setText(temp.get(i).userName);
			}
			tableRoot.addView(tempAvatar);
			seatAvatars.add(tempAvatar);

			/** XOAY 5 **/
			int from = -1;
			int to = -1;
			int position = -1;

			// Both switches accept only 0..4; any other lastDisplaySeat or displaySeat leaves -1
			// and the player is skipped without a move or an update.
			switch (temp.get(i).lastDisplaySeat) {
			case 0:
				from = 0;
				break;
			case 1:
				from = 1;
				break;
			case 2:
				from = 2;
				break;
			case 3:
				from = 3;
				break;
			case 4:
				from = 4;
				break;
			default:
				break;
			}

			switch (temp.get(i).displaySeat) {
			case 0:
				to = 0;
				break;
			case 1:
				to = 1;
				break;
			case 2:
				to = 2;
				break;
			case 3:
				to = 3;
				break;
			case 4:
				to = 4;
				break;
			default:
				break;
			}

			if (from != -1 && to != -1) {
				ArrayList<AvatarPokerView> listView = new ArrayList<AvatarPokerView>();

				// The path lists seat views from "from" to "to" inclusive, wrapping past 4 back to
				// 0. Example: from 3 to 1 collects positions 3, 4, 0, 1, giving four views and
				// three steps. When from equals to, neither branch runs and the list stays empty.
				if (from < to) {
					for (position = from; position <= to; position++) {
						AvatarPokerView temp_av = getCardPair(position);
						listView.add(temp_av);
					}
				} else if (from > to) {

					for (position = from; position <= 4; position++) {
						AvatarPokerView temp_av = getCardPair(position);
						listView.add(temp_av);
					}
					for (position = 0; position <= to; position++) {
						AvatarPokerView temp_av = getCardPair(position);
						listView.add(temp_av);
					}
				}
				// lastDisplaySeat is brought up to date before any animation starts, so a later
				// round treats this move as already made.
				players.players.get(i).lastDisplaySeat = players.players.get(i).displaySeat;

				// An empty path means the player has not moved: the temporary avatar is hidden,
				// the real seat is redrawn through updatePokerPlayer, and every view held in
				// seatAvatars is taken off tableRoot before the list is replaced.
				if (listView.size() == 0) {
					tempAvatar.setVisibility(View.GONE);
					players.players.get(i).lastDisplaySeat = players.players.get(i).displaySeat;
					updatePokerPlayer(tempOf.displaySeat, tempOf.displayName, tempOf.money, tempOf.isActive, tempOf.isMuted,
							tempOf.isFolded, tempOf, tempOf.actionState, tempOf.smallBlind, tempOf.bigBlind,
							tempOf.bet, tempOf.cards);
					for (int a = 0; a < seatAvatars.size(); a++) {
						tableRoot.removeView(seatAvatars.get(a));
					}
					seatAvatars = new ArrayList<AvatarPokerView>();

				} else if (listView.size() > 0) {
					// queueEvents is switched off while the move runs; the listener receives the
					// moving avatar, the player, its index and the list for the finishing work.
					queueEvents = false;
					listView.get(0).avatarImage.setImageDrawable(null);
					AnimationSet animationSet = new AnimationSet(true);
					animationSet.setFillEnabled(true);
					animationSet.setFillAfter(true);
					// Move the avatar seat by seat along the path, one step every 300 ms
					for (int a = 0; a < listView.size() - 1; a++) {
						// Waypoints are the screen coordinates of each seat's timer view. The
						// moving avatar takes avatar0's size and is placed at the first waypoint
						// through its margins.
						int[] init = new int[2];
						listView.get(a).timer.getLocationOnScreen(init);

						if (a == 0) {
							RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
									avatar0.getWidth(), avatar0.getHeight());
							rl.leftMargin = (int) init[0];
							rl.topMargin = (int) init[1];

							tempAvatar.setLayoutParams(rl);
						}

						int[] finit = new int[2];
						listView.get(a + 1).timer.getLocationOnScreen(finit);

						// Each step translates by the difference between two neighbouring
						// waypoints. The set composes its children and keeps their end state, so
						// offsets add up and the avatar ends at the last seat. With three steps,
						// the offsets are 0, 300 and 600 ms, for 900 ms in all.
						TranslateAnimation animation = new TranslateAnimation(
								0, finit[0] - init[0], 0, finit[1] - init[1]);

						animation
								.setInterpolator(new AccelerateDecelerateInterpolator());
						animation.setDuration(300);
						animation.setStartOffset(a * 300);
						animationSet.addAnimation(animation);
					}
					// Any animation still on the view is cleared first, so the new set starts from
					// the layout position set above.
					tempAvatar.clearAnimation();
					tempAvatar.startAnimation(animationSet);
					animationSet
							.setAnimationListener(new PokerAnimationEndListener5(
									this, tempAvatar, tempOf, i, temp));
				}
			}
		}
	}

	/**
	 * All message handling is left to the base class.
	 */
	@Override
	public void handleGameMessage(ServerMessage msg) {
		super.handleGameMessage(msg);
	}

	/**
	 * Converts an absolute seat into a position, using the first player's seat minus pos as
	 * the offset. This also overwrites myIndex with that offset. There is only one wrap by 5, so
	 * shifted values must fall in -5..9. Example: seat 3 at pos 1 gives offset 2, and seat 1
	 * becomes -1, then 4. An empty list returns first unchanged.
	 */
	@Override
	public int findFirstActor(List<PokerPlayer> items, int first) {
		if (items.size() != 0) {
			myIndex = items.get(0).seat - items.get(0).displaySeat;
			first = first - myIndex;

			if (first >= 5) {
				first -= 5;
			} else if (first < 0) {
				first += 5;
			}
		}
		return first;
	}

	/**
	 * Starting from all five seats with their positions, every position held by a player's
	 * displaySeat is removed, which leaves only the empty seats.
	 */
	@Override
	protected void enableMyTurn(boolean enable) {
		if (enable)
			inviteMode = true;

		ArrayList<AvaMapPos> mapPos = new ArrayList<AvaMapPos>();
		mapPos.add(new AvaMapPos(avatar0, 0));
		mapPos.add(new AvaMapPos(avatar1, 1));
		mapPos.add(new AvaMapPos(avatar2, 2));
		mapPos.add(new AvaMapPos(avatar3, 3));
		mapPos.add(new AvaMapPos(avatar4, 4));

		List<PokerPlayer> temp = players.players;
		for (int a = 0; a < temp.size(); a++) {
			// b is stepped back after a removal because remove shifts the next entry into index b.
			for (int b = 0; b < mapPos.size(); b++) {
				if (temp.get(a).displaySeat == mapPos.get(b).pos) {
					mapPos.remove(b);
					b--;
				}
			}
		}
		// When enabled, each empty seat is shown as a blank sit spot with no cards, chips, badge,
		// image, name or money.
		if (enable) {
			// load avatar
			for (int a = 0; a < mapPos.size(); a++) {
				mapPos.get(a).avatar.setVisibility(View.VISIBLE);

				mapPos.get(a).avatar.seatBackground
						.setBackgroundResource(R.drawable.user_sit);
				mapPos.get(a).avatar.clearState();
				mapPos.get(a).avatar.setMo(false);
				mapPos.get(a).avatar.hiddenCards.setCardVector(new Vector<Integer>());
				mapPos.get(a).avatar.backCards.setCardVector(new Vector<Integer>());
				mapPos.get(a).avatar.faceCards.setCardVector(new Vector<Integer>());

				mapPos.get(a).avatar.avatarImage.setVisibility(View.INVISIBLE);
				mapPos.get(a).avatar.betChips.setVisibility(View.INVISIBLE);
				mapPos.get(a).avatar.badgeView.setVisibility(View.INVISIBLE);

				mapPos.get(a).avatar.nameText.setText("");
				mapPos.get(a).avatar.moneyText.setText("");

				mapPos.get(a).avatar.hiddenCards.setVisibility(View.INVISIBLE);
				mapPos.get(a).avatar.faceCards.setVisibility(View.INVISIBLE);
			}
		} else {
			// When disabled, all five seats are hidden with GONE and cleared, and then only the
			// empty ones are set to INVISIBLE, so they keep their layout space while occupied
			// seats stay GONE.
			inviteMode = false;

			avatar0.setVisibility(View.GONE);
			avatar0.clearState();
			avatar1.setVisibility(View.GONE);
			avatar1.clearState();
			avatar2.setVisibility(View.GONE);
			avatar2.clearState();
			avatar3.setVisibility(View.GONE);
			avatar3.clearState();
			avatar4.setVisibility(View.GONE);
			avatar4.clearState();

			for (int a = 0; a < mapPos.size(); a++) {
				mapPos.get(a).avatar.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void backActivity(View view) {
		onBackPressedAction();
	}

	/**
	 * Removes the local player's entries from items in place, so the caller's list changes, then
	 * turns a position back into an absolute seat using the first remaining player's seat minus
	 * its displaySeat, which is the reverse of findFirstActor. Example: seat 3 at position 1 gives
	 * offset 2, and next 4 becomes 6 and then 1. If no entries remain, it returns 0 and myIndex is
	 * left unchanged.
	 */
	@Override
	public int findNextActor(List<PokerPlayer> items, int next) {
		int result = 0;

		int a = 0;
		while (a < items.size()) {
			if (items.get(a).userName.equals(username)) {
				items.remove(a);
				// The index is not advanced after a removal, because the next entry has shifted
				// into slot a.
				continue;
			}
			a++;
		}
		if (items.size() != 0) {
			myIndex = items.get(0).seat - items.get(0).displaySeat;
			System.out.println("XOAY=" + myIndex);

			result = next + myIndex;

			if (result >= 5) {
				result -= 5;

			} else if (result < 0) {
				result += 5;
			}
		}
		return result;
	}

	/**
	 * Returns the window rectangle of the seat background for the player whose serverPos is u; if
	 * several players match, the last one wins.
	 */
	@Override
	public ScreenRect getAvatarSize(int u) {
		List<PokerPlayer> pp = players.players;
		AvatarPokerView src = null;
		int a_pos = -1;
		for (int i = 0; i < pp.size(); i++) {
			if (u == pp.get(i).serverPos) {
				a_pos = pp.get(i).displaySeat;
				// displaySeat 5..8 map to avatar5..avatar8. With no match, or any other value, src
				// stays null and the next lines throw NullPointerException, so u must belong to a
				// seated player.
				switch (a_pos) {
				case 0:
					src = avatar0;
					break;
				case 1:
					src = avatar1;
					break;
				case 2:
					src = avatar2;
					break;
				case 3:
					src = avatar3;
					break;
				case 4:
					src = avatar4;
					break;
				case 5:
					src = avatar5;
					break;
				case 6:
					src = avatar6;
					break;
				case 7:
					src = avatar7;
					break;
				case 8:
					src = avatar8;
					break;
				default:
					break;
				}
			}
		}
		// The initial values are overwritten by getLocationInWindow, so the rectangle is in window
		// coordinates and uses the background's current width and height.
		int[] from = { 100, 100 };
		src.seatBackground.getLocationInWindow(from);
		Logger.log("------ get avt pos : " + a_pos + " x:" + from[0] + "  y:"
				+ from[1]);
		ScreenRect poker_size = new ScreenRect(from[0], from[1],
				src.seatBackground.getWidth(), src.seatBackground.getHeight());
		return poker_size;
	}

	@Override
	protected void initLayout() {
		// containerLayout and tableRoot both end up holding the same R.id.table view.
		setContentView(R.layout.activity_game_poker_5);
		density2 = this.getResources().getDisplayMetrics().density;

		containerLayout = ((RelativeLayout) findViewById(R.id.table));

		pot = ((PotView) findViewById(R.id.pot_1));

		tableRoot = (RelativeLayout) findViewById(R.id.table);
		addTableInfo(tableRoot);

		bottomLayout2 = (LinearLayout) findViewById(R.id.action);

		/** Add Overlay */
		addOverlay(tableRoot, bottomLayout2);

		/** ActionPanel */
		initActionPanel();
		bottomLayout2.addView(actionPanel4);

		/** Add chat - info button panel */
		addButtonPanel();
		tableRoot.addView(buttonPanel);

		/** Add table buttons */
		addTableButtons(tableRoot);

		/** Add action panel */
		addActionPanel(tableRoot);

		/** Add touch overlay */
		addTouchOverlay(tableRoot);

		actionButton = ((Button) findViewById(R.id.btn_help));
		actionButton.setOnClickListener(this);

		// init layout avatar
		avatar0 = (AvatarPokerView) findViewById(R.id.player_1);
		avatar0.setOnClickListener(onTableClick);

		avatar1 = (AvatarPokerView) findViewById(R.id.player_2);
		avatar1.setOnClickListener(onTableClick);

		avatar2 = (AvatarPokerView) findViewById(R.id.player_3);
		avatar2.setOnClickListener(onTableClick);

		avatar3 = (AvatarPokerView) findViewById(R.id.player_4);
		avatar3.setOnClickListener(onTableClick);

		avatar4 = (AvatarPokerView) findViewById(R.id.player_5);
		avatar4.setOnClickListener(onTableClick);

		boardCards = (CardsPokerView) findViewById(R.id.deal_cards);
		// The board is first set to an empty list and then to five -1 entries; each resulting card
		// view is hidden, so five slots exist but none show.
		boardCards.setCardArr(new ArrayList<Integer>());
		boardCards.setCardArr(Arrays
				.asList(new Integer[] { -1, -1, -1, -1, -1 }));
		boardCards.setVisibility(View.VISIBLE);
		for (int b = 0; b < boardCards.getCards().size(); b++) {
			((CardView2) boardCards.getCards().get(b)).setVisibility(View.INVISIBLE);
		}

		// The deck row is prepared the same way: five hidden slots.
		deckCards = (CardsPokerView) findViewById(R.id.deal_cards_tmp);
		deckCards.setCardArr(new ArrayList<Integer>());
		deckCards.setCardArr(Arrays
				.asList(new Integer[] { -1, -1, -1, -1, -1 }));
		deckCards.setVisibility(View.VISIBLE);

		for (int b = 0; b < deckCards.getCards().size(); b++) {
			((CardView2) deckCards.getCards().get(b)).setVisibility(View.INVISIBLE);
		}

		setupNoticeView();
	}

	/**
	 * Returns fixed coordinates chosen by the matching player's displaySeat, for example (360,
	 * 270) for position 2; with no match or a position outside 0..4 it returns (0, 0). The last
	 * matching player wins.
	 */
	@Override
	public PointF getRangeCircleSticker(int pos_src) {
		List<PokerPlayer> pp = players.players;
		float x = 0;
		float y = 0;
		for (int i = 0; i < pp.size(); i++) {
			if (pos_src == pp.get(i).serverPos) {

				switch (pp.get(i).displaySeat) {
				case 0:
					System.out.println("vi tri 0");
					x = 135;
					y = 45;
					break;
				case 1:
					System.out.println("vi tri 1");
					x = 405;
					y = 315;
					break;
				case 2:
					System.out.println("vi tri 2");
					x = 360;
					y = 270;
					break;
				case 3:
					System.out.println("vi tri 3");
					x = 270;
					y = 180;
					break;
				case 4:
					System.out.println("vi tri 4");
					x = 225;
					y = 135;
					break;
				default:
					break;
				}
			}
		}
		PointF sticker = new PointF(x, y);
		return sticker;
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onPlayersChanged(List<PokerPlayer> tempPlayers) {
		// Positions are made relative to the local player, who takes position 0
		for (int i = 0; i < tempPlayers.size(); i++) {
			// If the local player's state is 0, the method returns before any display seat
			// changes. If the local user is not in the list, myIndex keeps its previous value.
			if (tempPlayers.get(i).userName.equals(username)) {
				if (tempPlayers.get(i).state == 0) {
					return;
				}
				myIndex = tempPlayers.get(i).seat;
			}
		}

		for (int j = 0; j < tempPlayers.size(); j++) {
			// Only one wrap by 5 is applied, which is enough while seats and myIndex lie in 0..4.
			// Example: myIndex 3 and seat 1 give -2, then 3.
			int temp = tempPlayers.get(j).seat - myIndex;
			if (temp < 0) {
				temp += 5;
			} else if (temp > 4) {
				temp -= 5;
			}
			// displaySeat and seatIndex always receive the same value.
			tempPlayers.get(j).displaySeat = temp;
			tempPlayers.get(j).seatIndex = temp;
		}
	}

	/**
	 * Opens the player info dialog for the first player whose serverPos matches; unlike the other
	 * lookups, it stops at the first match.
	 */
	@Override
	public void getRangeCircleStickerOverride(int pos_src) {
		AvatarPokerView src = null;
		boolean isMoving = false;
		List<PokerPlayer> pp = players.players;
		PokerPlayer of = null;

		for (int i = 0; i < pp.size(); i++) {
			if (pos_src == pp.get(i).serverPos) {

				switch (pp.get(i).displaySeat) {
				case 0:
					src = avatar0;
					break;
				case 1:
					src = avatar1;
					break;
				case 2:
					src = avatar2;
					break;
				case 3:
					src = avatar3;
					break;
				case 4:
					src = avatar4;
					break;
				case 5:
					src = avatar5;
					break;
				case 6:
					src = avatar6;
					break;
				case 7:
					src = avatar7;
					break;
				case 8:
					src = avatar8;
					break;
				default:
					break;
				}
				of = players.players.get(i);
				break;
			}
		}
		// isMoving is never changed from false, so the last argument is true only when the
		// player's avatar type is 1. The second argument tells whether the local user is
		// ownerName.
		if (src != null && of != null) {
			// the name his seat shows: one who bought in after the join has no display name
			showPlayerInfoDialog(src.avatarImage.getDrawable(),
					username.equals(ownerName), of.message, of.userName, of.level,
					of.avatar.type == 1 ? true
							: isMoving);
		}
	}

	/**
	 * Returns the serverPos of the last player with that user name, or 0 when none matches, which
	 * cannot be told apart from a real serverPos of 0.
	 */
	@Override
	public int getServerPosFromUsername(String un) {
		List<PokerPlayer> pp = players.players;
		int a_pos = 0;
		for (int i = 0; i < pp.size(); i++) {
			if (pp.get(i).userName.equals(un)) {
				a_pos = pp.get(i).serverPos;
			}
		}
		return a_pos;
	}

	@Override
	protected boolean handleBackPress() {
		// super is still called for its side effects, but the method returns true on both paths.
		if (super.handleBackPress()) {
			return true;
		}
		return true;
	}

	/**
	 * Resets all five seat views to an empty sit background with empty name, money and card lists,
	 * and hides badge, marker, chips and cards; the visibility of the seat itself and of its image
	 * is left unchanged.
	 */
	@Override
	public void refreshAvatars() {
		avatar0.seatBackground.setBackgroundResource(R.drawable.user_sit);
		avatar0.badgeView.setVisibility(View.INVISIBLE);
		avatar0.moneyText.setText("");
		avatar0.nameText.setText("");
		avatar0.hiddenCards.setCardArr(new ArrayList<Integer>());
		avatar0.faceCards.setCardArr(new ArrayList<Integer>());
		avatar0.hiddenCards.setVisibility(View.INVISIBLE);
		avatar0.backCards.setCardArr(new ArrayList<Integer>());
		avatar0.backCards.setVisibility(View.INVISIBLE);
		avatar0.faceCards.setVisibility(View.INVISIBLE);
		avatar0.markerView.setVisibility(View.INVISIBLE);
		avatar0.betChips.setVisibility(View.INVISIBLE);

		avatar1.seatBackground.setBackgroundResource(R.drawable.user_sit);
		avatar1.badgeView.setVisibility(View.INVISIBLE);
		avatar1.moneyText.setText("");
		avatar1.nameText.setText("");
		avatar1.backCards.setCardArr(new ArrayList<Integer>());
		avatar1.backCards.setVisibility(View.INVISIBLE);
		avatar1.hiddenCards.setCardArr(new ArrayList<Integer>());
		avatar1.faceCards.setCardArr(new ArrayList<Integer>());
		avatar1.hiddenCards.setVisibility(View.INVISIBLE);
		avatar1.faceCards.setVisibility(View.INVISIBLE);
		avatar1.markerView.setVisibility(View.INVISIBLE);
		avatar1.betChips.setVisibility(View.INVISIBLE);

		avatar2.seatBackground.setBackgroundResource(R.drawable.user_sit);
		avatar2.badgeView.setVisibility(View.INVISIBLE);
		avatar2.moneyText.setText("");
		avatar2.nameText.setText("");
		avatar2.hiddenCards.setCardArr(new ArrayList<Integer>());
		avatar2.markerView.setVisibility(View.INVISIBLE);
		avatar2.backCards.setCardArr(new ArrayList<Integer>());
		avatar2.backCards.setVisibility(View.INVISIBLE);
		avatar2.faceCards.setCardArr(new ArrayList<Integer>());
		avatar2.hiddenCards.setVisibility(View.INVISIBLE);
		avatar2.faceCards.setVisibility(View.INVISIBLE);
		avatar2.betChips.setVisibility(View.INVISIBLE);

		avatar3.seatBackground.setBackgroundResource(R.drawable.user_sit);
		avatar3.badgeView.setVisibility(View.INVISIBLE);
		avatar3.moneyText.setText("");
		avatar3.nameText.setText("");
		avatar3.hiddenCards.setCardArr(new ArrayList<Integer>());
		avatar3.backCards.setCardArr(new ArrayList<Integer>());
		avatar3.backCards.setVisibility(View.INVISIBLE);
		avatar3.faceCards.setCardArr(new ArrayList<Integer>());
		avatar3.hiddenCards.setVisibility(View.INVISIBLE);
		avatar3.faceCards.setVisibility(View.INVISIBLE);
		avatar3.markerView.setVisibility(View.INVISIBLE);
		avatar3.betChips.setVisibility(View.INVISIBLE);

		avatar4.seatBackground.setBackgroundResource(R.drawable.user_sit);
		avatar4.badgeView.setVisibility(View.INVISIBLE);
		avatar4.moneyText.setText("");
		avatar4.nameText.setText("");
		avatar4.hiddenCards.setCardArr(new ArrayList<Integer>());
		avatar4.faceCards.setCardArr(new ArrayList<Integer>());
		avatar4.hiddenCards.setVisibility(View.INVISIBLE);
		avatar4.faceCards.setVisibility(View.INVISIBLE);
		avatar4.markerView.setVisibility(View.INVISIBLE);
		avatar4.betChips.setVisibility(View.INVISIBLE);
		avatar4.backCards.setCardArr(new ArrayList<Integer>());
		avatar4.backCards.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Logger.log("--------------------- window focus changed");

		// createStickers runs on each focus change, but the snapshot below is read only while
		// isActive is true, which is then cleared so later calls skip it.
		createStickers(5);
		if (isActive) {
			isActive = false;
			Intent myIntent = getIntent();
			ArrayList<Integer> cards = null;
			if (myIntent != null) {
				players = (PokerPlayers) myIntent.getParcelableExtra("players");
				roundId = myIntent.getLongExtra("deposit", 0);
				tableName = myIntent.getStringExtra("tblname");
				lastCommand = myIntent.getStringExtra("turn");
				roundBet = myIntent.getLongExtra("pot", 0);
				System.out.println("COMMONPOT=" + roundBet);
				cards = myIntent.getIntegerArrayListExtra("cards");
				ownerName = myIntent.getStringExtra("owner");
			}

			pot.setVisibility(View.INVISIBLE);
			// When no players extra arrives, seat setup is skipped, but the action buttons below
			// are still disabled.
			if (players != null) {
				setBetText(roundId);

				setTableInfoText(tableName);
				setTurnTimers(30000, 5);
				List<PokerPlayer> temp = players.players;
				for (int i = 0; i < temp.size(); i++) {
					// prevPos starts at the absolute seat. The table owner's seat is stored in
					// dealerSeat.
					temp.get(i).lastDisplaySeat = temp.get(i).seat;

					if (isOwner(temp.get(i).userName)) {
						dealerSeat = temp.get(i).seat;
					}
				}
				// refreshSeats runs after lastDisplaySeat has been seeded from the absolute seats.
				refreshSeats(true);

				// Avatars are loaded for every player whose state is not 2.
				for (PokerPlayer player : temp) {
					if (player.state != 2) {
						loadAvatar(player.seat, player.token, player.avatarFrame);
					}
				}

				gameStarted = false;
				// The game counts as started if any player has playing set.
				for (int i = 0; i < temp.size(); i++) {
					if (temp.get(i).playing) {
						gameStarted = true;
					}
				}

				if (gameStarted) {
					// splitChips breaks roundBet into pieces that are stacked on the pot; the pot
					// is made visible only when roundBet is positive.
					long[] tt = splitChips(roundBet);
					for (int i = 0; i < tt.length; i++) {
						pot.addChip(roundBet, tt[i]);
					}

					updateBetAction(lastCommand, "", new Vector<Long>(), new Vector<Long>(), 0);
					if (roundBet > 0) {
						pot.setVisibility(View.VISIBLE);
					}

					Vector<Long> c = new Vector<Long>();

					// cards is read without a null check here, so the "cards" extra must be
					// present whenever a player is playing; each Integer is unboxed and then
					// widened to long.
					for (int i = 0; i < cards.size(); i++) {
						c.add(((long) (int) cards.get(i)));
					}
					dealCards(roundBet, c);

					// avt show
					for (int i = 0; i < temp.size(); i++) {
						AvatarPokerView av = getAvatarByUser(temp.get(i).userName);
						if (av != null) {
							if (temp.get(i).bet > 0) {
								// chipstack stuff here:
								long[] ts = splitChips(temp.get(i).bet);
								for (int d = 0; d < ts.length; d++) {
									av.betChips.addChip(temp.get(i).bet, ts[d]);
								}
								av.betChips.setVisibility(View.VISIBLE);
							}
							// One fixed-size list of two -1 entries is shared by the back and face
							// rows; the two backs are shown and the face cards are hidden.
							List<Integer> pArrayList = Arrays
									.asList(new Integer[] { -1, -1 });
							av.backCards.setCardArr(pArrayList);
							av.backCards.setVisibility(View.VISIBLE);

							for (int b = 0; b < av.backCards.getCards().size(); b++) {
								((CardView2) av.backCards.getCards().get(b))
										.setVisibility(View.VISIBLE);
							}

							av.faceCards.setCardArr(pArrayList);
							for (int b = 0; b < av.faceCards.getCards().size(); b++) {
								((CardView2) av.faceCards.getCards().get(b))
										.setVisibility(View.INVISIBLE);
							}
						}
					}
				}

			}
			// The action buttons start grey and disabled, with the check or call button showing
			// checkLabel.
			actionPanel4.btnCheckCall.setText(checkLabel);
			actionPanel4.btnCheckCall.setTextColor(Color.GRAY);
			actionPanel4.btnCheckCall.setEnabled(false);

			actionPanel4.btnRaise.setTextColor(Color.GRAY);
			actionPanel4.btnRaise.setEnabled(false);

			actionPanel4.btnBet.setTextColor(Color.GRAY);
			actionPanel4.btnBet.setEnabled(false);
			actionPanel4.btnFold.setTextColor(Color.GRAY);
			actionPanel4.btnFold.setEnabled(false);
			actionPanel4.btnAllIn.setTextColor(Color.GRAY);
			actionPanel4.btnAllIn.setEnabled(false);
		}
	}
}
