/*
 * Drives a nine-seat poker table screen on top of GamePokerActivityBase, binding seat views
 * avatar0 to avatar8 to display seats 0 to 8 and rotating server seats so the local player's seat
 * shows as display seat 0. Server and display seat numbers are converted modulo 9 through the
 * shared myIndex offset. onWindowFocusChanged loads the table snapshot (players, pot, board cards,
 * owner) from the launching Intent once and draws it. startRound slides each player's avatar seat
 * by seat from lastDisplaySeat to displaySeat, and enableMyTurn toggles the empty seats for invite
 * mode. The seat fields are looked up in initLayout, so the methods that touch seats need it to
 * have run first.
 */
package com.melvanix.bluesea.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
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
 * Every seat computation here treats the table as nine display seats, 0 to 8, held in avatar0 to
 * avatar8 and wrapped modulo 9.
 */
public class GamePokerActivity9 extends GamePokerActivityBase {
	/**
	 * Bound to R.id.test in initLayout, where it gets a PokerResetClickListener.
	 */
	Button testButton;

	/**
	 * Builds a fresh AvatarPokerView for each player and slides it from lastDisplaySeat to
	 * displaySeat one seat at a time, with PokerAnimationEndListener9 attached to the whole move.
	 * A player whose two seats are equal gets no animation and is redrawn in place. The raw
	 * ArrayList used for the path and for resetting seatAvatars is why the warnings are
	 * suppressed.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected void startRound() {
		List<PokerPlayer> onlinePlayers;

		onlinePlayers = players.players;
		int sz=onlinePlayers.size();
		AvatarPokerView avatarByUser;
		// Resets the turn timer of each player's current seat view before any new view is created;
		// players for which getAvatarByUser returns null are skipped.
		for(int i=0; i<sz;i++){
			avatarByUser = getAvatarByUser(onlinePlayers.get(i).userName);
			if(avatarByUser!=null){
				avatarByUser.timer.reset();
			}
		}
		for (int i = 0; i < onlinePlayers.size(); i++) {
			PokerPlayer player;

			// moveCount restarts at zero for every player each round.
			players.players.get(i).moveCount = 0;

			// needFlip is false only when the player's previous display seat was 7, and is handed
			// to the new view's constructor.
			boolean needFlip = (players.players.get(i).lastDisplaySeat != 7);

			final AvatarPokerView tmpSeat = new AvatarPokerView(getBaseContext(), needFlip);

			player = onlinePlayers.get(i);

			tmpSeat.nameText.setText(onlinePlayers.get(i).userName);
			tmpSeat.moneyText.setText(MoneyFormatter.format(onlinePlayers.get(i).money, false));
			// State 2 gives setMo(false); every other state gives setMo(true).
			if (onlinePlayers.get(i).state == 2) {
				tmpSeat.setMo(false);
			} else {
				tmpSeat.setMo(true);
			}

			// A blind replaces the username in the label, small blind checked first; a player with
			// only a bet keeps the username set above.
			if (onlinePlayers.get(i).smallBlind != 0) {
				tmpSeat.nameText.setText(smallBlindLabel);
			} else if (onlinePlayers.get(i).bigBlind != 0) {
				tmpSeat.nameText.setText(bigBlindLabel);
			} else if (onlinePlayers.get(i).bet != 0) {
				tmpSeat.nameText.setText(onlinePlayers.get(i).userName);
			}

			// The new view also joins seatAvatars so all of them can be detached in one sweep
			// later.
			tableRoot.addView(tmpSeat);
			seatAvatars.add(tmpSeat);

			int startPos = -1;
			int endPos = -1;

			// Both switches copy a seat 0 to 8 through unchanged and leave -1 for any other value.
			switch (onlinePlayers.get(i).lastDisplaySeat) {
			case 0:
				startPos = 0;
				break;
			case 1:
				startPos = 1;
				break;
			case 2:
				startPos = 2;
				break;
			case 3:
				startPos = 3;
				break;
			case 4:
				startPos = 4;
				break;
			case 5:
				startPos = 5;
				break;
			case 6:
				startPos = 6;
				break;
			case 7:
				startPos = 7;
				break;
			case 8:
				startPos = 8;
				break;
			}

			switch (onlinePlayers.get(i).displaySeat) {
			case 0:
				endPos = 0;
				break;
			case 1:
				endPos = 1;
				break;
			case 2:
				endPos = 2;
				break;
			case 3:
				endPos = 3;
				break;
			case 4:
				endPos = 4;
				break;
			case 5:
				endPos = 5;
				break;
			case 6:
				endPos = 6;
				break;
			case 7:
				endPos = 7;
				break;
			case 8:
				endPos = 8;
				break;
			}

			// Both ends must be valid seats; otherwise the player gets a view but no move, and
			// lastDisplaySeat is left as it was.
			if ((startPos != -1) && (endPos != -1)) {

				ArrayList animationCells = new ArrayList();
				// The path runs from start to end inclusive, wrapping past seat 8: start 7, end 2
				// collects seats 7, 8, 0, 1, 2, which is five views and four moves. Equal seats
				// collect nothing.
				if (startPos < endPos) {
					for (int j = startPos; j <= endPos; j++) {
						animationCells.add(getCardPair(j));
					}
				} else if (startPos > endPos) {
					// wrap around the table past the last seat
					for (int j = startPos; j <= 8; j++) {
						animationCells.add(getCardPair(j));
					}

					for (int j = 0; j <= endPos; j++) {
						animationCells.add(getCardPair(j));
					}
				}
				// Updated before the animation, so the next startRound begins its path where this
				// one ends.
				players.players.get(i).lastDisplaySeat = players.players.get(i).displaySeat;
				// Start equal to end: the new view is hidden, the seat is drawn in place through
				// updatePokerPlayer, and every view in seatAvatars, including ones added for
				// earlier players in this loop, is detached and the list replaced.
				if (animationCells.size() == 0) {
					tmpSeat.setVisibility(View.GONE);
					players.players.get(i).lastDisplaySeat = players.players.get(i).displaySeat;
					updatePokerPlayer(player.displaySeat, player.displayName,
							player.money, player.isActive, player.isMuted, player.isFolded, player,
							player.actionState, player.smallBlind, player.bigBlind, player.bet,
							player.cards);
					for (int k = 0; k < seatAvatars.size(); k++) {
						tableRoot.removeView(seatAvatars.get(k));
					}
					seatAvatars = new ArrayList();
					continue;
				}
				
				if (animationCells.size() > 0) {
					// queueEvents is set true before the animation begins, and the first seat on
					// the path has its avatar image cleared while the new view travels away from
					// it.
					queueEvents = true;
					((AvatarPokerView) animationCells.get(0)).avatarImage.setImageDrawable(null);
					

					// One AnimationSet collects a TranslateAnimation for each hop between
					// consecutive seats on the path.
					final AnimationSet avatarAnimation = new AnimationSet(true);
					avatarAnimation.setFillEnabled(true);

					// Hop j moves from path view j to j+1, lasts 300 ms and starts at 300*j ms, so
					// the four hops from seat 7 to seat 2 finish after 1200 ms. Destinations are
					// measured on each seat's timer view; sources too, except avatar7, whose whole
					// view is measured.
					for (int j = 0; j < animationCells.size() - 1; j++) {
						int[] currentCoord = new int[2];
						if(((AvatarPokerView)animationCells.get(j)).equals(avatar7)){
							((AvatarPokerView) animationCells.get(j)).getLocationOnScreen(currentCoord);
						}else{
							((AvatarPokerView) animationCells.get(j)).timer.getLocationOnScreen(currentCoord);
						}
						

						// Only the first hop places the new view: absolute margins at the first
						// seat's screen location, with avatar0's width and height.
						if (j == 0) {
							RelativeLayout.LayoutParams nameLp = new RelativeLayout.LayoutParams(
									avatar0.getWidth(),
									avatar0.getHeight());
							
							nameLp.leftMargin = currentCoord[0];
							nameLp.topMargin = currentCoord[1];
							tmpSeat.setLayoutParams(nameLp);
						}
						final int[] nextCoord = new int[2];
						((AvatarPokerView) animationCells.get(j + 1)).timer.getLocationOnScreen(nextCoord);
						

						// The delta is next minus current screen coordinate, so each hop spans
						// exactly the gap between two neighbouring seats.
						final TranslateAnimation moveAnimation = new TranslateAnimation(0, nextCoord[0] - currentCoord[0], 0, nextCoord[1] - currentCoord[1]);
						moveAnimation.setInterpolator(new DecelerateInterpolator());
						moveAnimation.setDuration(300);
						moveAnimation.setStartOffset(300 * j);
						avatarAnimation.addAnimation(moveAnimation);
					}
					
					// Any animation left on the view is cleared before the set starts.
					tmpSeat.clearAnimation();
					tmpSeat.startAnimation(avatarAnimation);

					
					// The listener receives the moving view, the player, its index i and the whole
					// player list.
					avatarAnimation.setAnimationListener(new PokerAnimationEndListener9(
							this, tmpSeat, player, i, onlinePlayers));
				}
			}
		}
	}

	/**
	 * Passes every server message straight to the base handler.
	 */
	@Override
	public void handleGameMessage(final ServerMessage currentServerMsg) {
		super.handleGameMessage(currentServerMsg);
	}

	/**
	 * Turns a server seat into a display seat by subtracting the rotation offset and wrapping into
	 * 0 to 8: a first player at seat 5 shown at display seat 2 gives offset 3, so startPos 1
	 * becomes -2, then 7. With no players startPos is returned unchanged.
	 */
	@Override
	public int findFirstActor(List<PokerPlayer> onlinePlayers, int startPos) {
		int turn = startPos;
		if (onlinePlayers.size() != 0) {
			
			// The offset comes from the first player only and overwrites the shared myIndex; it
			// matches every player when display seats came from onPlayersChanged, which rotates
			// all of them by one offset.
			myIndex = onlinePlayers.get(0).seat - onlinePlayers.get(0).displaySeat;

			System.out.println("XOAY=" + myIndex);
			turn -= myIndex;
			// One correction is enough while startPos and the offset both lie in 0 to 8, since
			// their difference stays within -8 to 8.
			if (turn >= 9)
				turn -= 9;
			else if (turn < 0) {
				turn += 9;
			}
		}
		return turn;
	}

	/**
	 * True enters invite mode and redraws every unoccupied seat as a blank seat; false leaves
	 * invite mode with occupied seats GONE and unoccupied seats INVISIBLE.
	 */
	@Override
	protected void enableMyTurn(boolean b) {
		if(b)
		inviteMode = true;

		// Starts from all nine seat views, each tagged with its display seat.
		List<AvaMapPos> mPlayer = new ArrayList<AvaMapPos>();
		mPlayer.add(new AvaMapPos(avatar0, 0));
		mPlayer.add(new AvaMapPos(avatar1, 1));
		mPlayer.add(new AvaMapPos(avatar2, 2));
		mPlayer.add(new AvaMapPos(avatar3, 3));
		mPlayer.add(new AvaMapPos(avatar4, 4));
		mPlayer.add(new AvaMapPos(avatar5, 5));
		mPlayer.add(new AvaMapPos(avatar6, 6));
		mPlayer.add(new AvaMapPos(avatar7, 7));
		mPlayer.add(new AvaMapPos(avatar8, 8));

		// Drops seat views whose position a player occupies.
		for (int i = 0; i < players.players.size(); i++) {
			// Walking j downward keeps remove(j) from shifting entries not yet compared.
			for (int j = mPlayer.size() - 1; j >= 0; j--)
				if (players.players.get(i).displaySeat == mPlayer.get(j).pos)
					mPlayer.remove(j);
		}

		if (b) {
			// Each free seat is made visible with the user_sit background, its state cleared, and
			// its badge, avatar image, chips, cards and text hidden or emptied.
			for (int i = 0; i < mPlayer.size(); i++) {
				mPlayer.get(i).avatar.setVisibility(View.VISIBLE);
				mPlayer.get(i).avatar.seatBackground
						.setBackgroundResource(R.drawable.user_sit);
				mPlayer.get(i).avatar.clearState();
				mPlayer.get(i).avatar.badgeView.setVisibility(View.INVISIBLE);
				mPlayer.get(i).avatar.setMo(false);
				mPlayer.get(i).avatar.avatarImage.setVisibility(View.INVISIBLE);
				mPlayer.get(i).avatar.betChips.setVisibility(View.INVISIBLE);
				mPlayer.get(i).avatar.nameText.setText("");
				mPlayer.get(i).avatar.moneyText.setText("");
				mPlayer.get(i).avatar.faceCards.setVisibility(View.INVISIBLE);
				mPlayer.get(i).avatar.hiddenCards.setVisibility(View.INVISIBLE);
			}

		} else {
			inviteMode = false;
			// All nine seats are hidden first, then the free ones are switched to INVISIBLE, which
			// keeps their layout space.
			avatar0.setVisibility(View.GONE);
			avatar1.setVisibility(View.GONE);
			avatar2.setVisibility(View.GONE);
			avatar3.setVisibility(View.GONE);
			avatar4.setVisibility(View.GONE);
			avatar5.setVisibility(View.GONE);
			avatar6.setVisibility(View.GONE);
			avatar7.setVisibility(View.GONE);
			avatar8.setVisibility(View.GONE);

			for (int i = 0; i < mPlayer.size(); i++) {
				mPlayer.get(i).avatar.setVisibility(View.INVISIBLE);
			}
		}
	}

	
	/**
	 * Back button clicks take the same path as a back key press through onBackPressedAction.
	 */
	@Override
	public void backActivity(View v) {
		onBackPressedAction();
	}


	/**
	 * Inverse of findFirstActor: adds the offset to turn a display seat into a server seat, so
	 * with offset 3 startPos 7 gives 10, then 1. Returns 0 when no other player remains.
	 */
	@Override
	public int findNextActor(List<PokerPlayer> onlinePlayers,int startPos) {
		int turn = 0;
	
		int i = 0;
		// Removes the local player's entries from the list passed in, so the caller's list changes
		// too; continue skips i++ after a removal so the shifted entry is still checked.
		while (i < onlinePlayers.size()) {
			if (onlinePlayers.get(i).userName.equals(this.username)) {
				onlinePlayers.remove(i);
				continue;
			}
			i++;
		}

		if (onlinePlayers.size() != 0) {
			// The offset is taken from the first remaining player and overwrites myIndex.
			myIndex = onlinePlayers.get(0).seat - onlinePlayers.get(0).displaySeat;

			System.out.println("XOAY=" + myIndex);
			turn = startPos + myIndex;
			if (turn >= 9)
				turn = turn - 9;
			else if (turn < 0) {
				turn += 9;
			}
		}
		return turn;
	}

	/**
	 * Returns the window rectangle of the seat background for the player whose serverPos is sPos;
	 * if several match, the last wins. sPos must belong to a player with display seat 0 to 8,
	 * since avt is dereferenced with no null check.
	 */
	@Override
	public ScreenRect getAvatarSize(int sPos) {
		List<PokerPlayer> onlinePlayers = players.players;
		AvatarPokerView avt = null;
		int index = -1;
		for (int i = 0; i < onlinePlayers.size(); i++) {
			if (sPos == onlinePlayers.get(i).serverPos) {
				index = onlinePlayers.get(i).displaySeat;
				switch (index) {
				case 0:
					avt = avatar0;
					break;
				case 1:
					avt = avatar1;
					break;
				case 2:
					avt = avatar2;
					break;
				case 3:
					avt = avatar3;
					break;
				case 4:
					avt = avatar4;
					break;
				case 5:
					avt = avatar5;
					break;
				case 6:
					avt = avatar6;
					break;
				case 7:
					avt = avatar7;
					break;
				case 8:
					avt = avatar8;
					break;
				}
			}
		}

		// The starting 100s are overwritten by getLocationInWindow.
		int[] pos = new int[] { 100, 100 };

		avt.seatBackground.getLocationInWindow(pos);
		
		Logger.log("------ get avt pos : " + index + " x:" + pos[0] + "  y:"
				+ pos[1]);
		ScreenRect avtSize = new ScreenRect(pos[0], pos[1],
				avt.seatBackground.getWidth(), avt.seatBackground.getHeight());
		return avtSize;
	}
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_game_poker);
		// init scale here
		density2 = getResources().getDisplayMetrics().density;
		// containerLayout and tableRoot both refer to the same R.id.table view; the action panel
		// goes into bottomLayout2, and the other panels, buttons and overlays go onto tableRoot.
		containerLayout = (RelativeLayout) findViewById(R.id.table);
		pot = (PotView) findViewById(R.id.pot_1);
		
		
		tableRoot = (RelativeLayout) findViewById(R.id.table);
		addTableInfo(tableRoot);
		// init button layout
		bottomLayout2 = (LinearLayout) findViewById(R.id.action);
		addOverlay(tableRoot, bottomLayout2);
		initActionPanel();
		bottomLayout2.addView(actionPanel4);
		addButtonPanel();
		tableRoot.addView(buttonPanel);
		addTableButtons(tableRoot);
		addActionPanel(tableRoot);
		addTouchOverlay(tableRoot);
		actionButton = (Button) findViewById(R.id.btn_help);
		actionButton.setOnClickListener(this);
		
		
		// Layout ids count from 1, so player_1 becomes avatar0 and player_9 becomes avatar8; all
		// nine share onTableClick.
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
		avatar5 = (AvatarPokerView) findViewById(R.id.player_6);
		avatar5.setOnClickListener(onTableClick);
		avatar6 = (AvatarPokerView) findViewById(R.id.player_7);
		avatar6.setOnClickListener(onTableClick);
		avatar7 = (AvatarPokerView) findViewById(R.id.player_8);
		avatar7.setOnClickListener(onTableClick);
		avatar8 = (AvatarPokerView) findViewById(R.id.player_9);
		avatar8.setOnClickListener(onTableClick);

		// The board row and the temporary deal row each get five -1 entries, then every card view
		// is hidden, so five slots exist but show nothing.
		boardCards = (CardsPokerView) findViewById(R.id.deal_cards);
		boardCards.setCardArr(new ArrayList<Integer>());

		boardCards.setCardArr(Arrays.asList(
				new Integer[] { -1, -1, -1, -1, -1 }));
		boardCards.setVisibility(View.VISIBLE);

		for (int i = 0; i < boardCards.getCards().size(); i++) {
			((CardView2) boardCards.getCards().get(i)).setVisibility(View.INVISIBLE);
		}
		deckCards = (CardsPokerView) findViewById(R.id.deal_cards_tmp);
		deckCards.setCardArr(new ArrayList<Integer>());

		deckCards.setCardArr(Arrays.asList(new Integer[] {
				-1, -1, -1, -1, -1 }));
		deckCards.setVisibility(View.VISIBLE);

		for (int i = 0; i < deckCards.getCards().size(); i++) {
			((CardView2) deckCards.getCards().get(i)).setVisibility(View.INVISIBLE);
		}

		testButton = (Button) findViewById(R.id.test);
		testButton
				.setOnClickListener(new PokerResetClickListener(this));
		
		setupNoticeView();
		
		
	}

	/**
	 * Picks a span 90 wide by the display seat of the player whose serverPos is sPos: seats 0, 1
	 * and 8 get 45 to 135, seat 7 gets 135 to 225, seats 3 to 6 get 225 to 315, and seat 2 gets
	 * 315 to 405. The PointF holds maxX first and minX second; with no match both are 0, and with
	 * several matches the last wins.
	 */
	@Override
	public PointF getRangeCircleSticker(int sPos) {
		List<PokerPlayer> onlinePlayers = players.players;
		float minX = 0;
		float maxX = 0;
		
		for (int i = 0; i < onlinePlayers.size(); i++) {
			if (sPos == onlinePlayers.get(i).serverPos) {
				switch (onlinePlayers.get(i).displaySeat) {
				case 0:
					System.out.println("vi tri 0");
					minX = 45;
					maxX = 135;
					break;
				
				case 1:
					System.out.println("vi tri 1");
					minX = 45;
					maxX = 135;
					break;
				
				case 2:
					System.out.println("vi tri 2");
					minX = 315;
					maxX = 405;
					break;
				case 3:
					System.out.println("vi tri 3");
					minX = 225;
					maxX = 315;
					break;
				case 4:
					System.out.println("vi tri 4");
					minX = 225;
					maxX = 315;
					break;
				case 5:
					System.out.println("vi tri 5");
					minX = 225;
					maxX = 315;
					break;
				case 6:
					System.out.println("vi tri 6");
					minX = 225;
					maxX = 315;
					break;
				case 7:
					System.out.println("vi tri 7");
					minX = 135;
					maxX = 225;
					break;
				case 8:
					System.out.println("vi tri 8");
					minX = 45;
					maxX = 135;
					break;
				}

			}
		}
		return new PointF(maxX,minX);
	}

	/**
	 * Takes the local player's seat as myIndex and rebases every seat on it, storing the result in
	 * both displaySeat and seatIndex. If the local player has state 0, it returns before any seat
	 * changes; if the local player is absent, the previous myIndex is used.
	 */
	@Override
	public void onPlayersChanged(List<PokerPlayer> playerList) {
		for (int i = 0; i < playerList.size(); i++) {
			if (playerList.get(i).userName.equals(username)) {

				if (playerList.get(i).state == 0) {
					return;
				}
				myIndex = playerList.get(i).seat;
			}
		}
		// rotate seats so that the local player's seat becomes display seat 0
		for (int i = 0; i < playerList.size(); i++) {
			// With myIndex 6: seat 2 gives -4, then 5; seat 6 gives 0; seat 8 gives 2.
			int temp = playerList.get(i).seat - myIndex;
			if (temp < 0) {
				temp = 9 + temp;
			} else if (temp > 8) {
				temp = temp - 9;
			}
			playerList.get(i).displaySeat = temp;
			playerList.get(i).seatIndex = temp;
		}
	}

	/**
	 * Opens the player info dialog for the first player whose serverPos is sPos, using that seat's
	 * avatar drawable. The break after the switch leaves the player loop; nothing is shown when no
	 * player matches or the display seat is outside 0 to 8.
	 */
	@Override
	public void getRangeCircleStickerOverride(int sPos) {
		AvatarPokerView avt = null;
		List<PokerPlayer> onlinePlayers = players.players;
		PokerPlayer player = null;
		// It stays false here, so the last dialog argument reduces to whether the player's avatar
		// type is 1.
		boolean isCurrentRoomOwner = false;
		for (int i = 0; i < onlinePlayers.size(); i++) {
			if (sPos == onlinePlayers.get(i).serverPos) {
				switch (onlinePlayers.get(i).displaySeat) {
				case 0:
					avt = avatar0;
					break;
				case 1:
					avt = avatar1;
					break;
				case 2:
					avt = avatar2;
					break;
				case 3:
					avt = avatar3;
					break;
				case 4:
					avt = avatar4;
					break;
				case 5:
					avt = avatar5;
					break;
				case 6:
					avt = avatar6;
					break;
				case 7:
					avt = avatar7;
					break;
				case 8:
					avt = avatar8;
					break;
				}
				player = players.players.get(i);
				break;
			}
		}
		if (avt != null && player != null) {
			showPlayerInfoDialog(avt.avatarImage.getDrawable(),
					username.equals(ownerName),
					// the name his seat shows: one who bought in after the join has no display name
					player.message, player.userName, player.level,
					player.avatar.type == 1 ? true : isCurrentRoomOwner);
		}
	}

	/**
	 * The last player with a matching userName wins; 0 is returned when none matches.
	 */
	@Override
	public int getServerPosFromUsername(String username) {
		List<PokerPlayer> playerList = players.players;
		int serverPos = 0;
		for (int i = 0; i < playerList.size(); i++) {
			if (playerList.get(i).userName.equals(username)) {
				serverPos = playerList.get(i).serverPos;
			}
		}
		return serverPos;
	}

	/**
	 * The base handler runs but its result is discarded; this override always returns true.
	 */
	@Override
	protected boolean handleBackPress() {
		super.handleBackPress();
		return true;
	}

	/**
	 * Puts all nine seats back to the empty look: user_sit background, empty name and money, empty
	 * face, hidden and back card arrays, and badge, marker, chips and all three card views
	 * invisible. The seat views' own visibility and avatar images are left unchanged.
	 */
	@Override
	public void refreshAvatars() {
		avatar0.seatBackground.setBackgroundResource(R.drawable.user_sit);
		avatar0.badgeView.setVisibility(View.INVISIBLE);
		avatar0.moneyText.setText("");
		avatar0.nameText.setText("");
		avatar0.faceCards.setCardArr(new ArrayList<Integer>());
		avatar0.hiddenCards.setCardArr(new ArrayList<Integer>());
		avatar0.faceCards.setVisibility(View.INVISIBLE);
		avatar0.backCards.setCardArr(new ArrayList<Integer>());
		avatar0.backCards.setVisibility(View.INVISIBLE);
		avatar0.hiddenCards.setVisibility(View.INVISIBLE);
		avatar0.markerView.setVisibility(View.INVISIBLE);

		avatar0.betChips.setVisibility(View.INVISIBLE);
		avatar1.seatBackground.setBackgroundResource(R.drawable.user_sit);
		avatar1.badgeView.setVisibility(View.INVISIBLE);
		avatar1.moneyText.setText("");
		avatar1.nameText.setText("");
		avatar1.faceCards.setCardArr(new ArrayList<Integer>());
		avatar1.hiddenCards.setCardArr(new ArrayList<Integer>());
		avatar1.faceCards.setVisibility(View.INVISIBLE);
		avatar1.hiddenCards.setVisibility(View.INVISIBLE);
		avatar1.markerView.setVisibility(View.INVISIBLE);

		avatar1.betChips.setVisibility(View.INVISIBLE);
		avatar1.backCards.setCardArr(new ArrayList<Integer>());
		avatar1.backCards.setVisibility(View.INVISIBLE);
		avatar2.seatBackground.setBackgroundResource(R.drawable.user_sit);
		avatar2.badgeView.setVisibility(View.INVISIBLE);
		avatar2.moneyText.setText("");
		avatar2.nameText.setText("");
		avatar2.faceCards.setCardArr(new ArrayList<Integer>());
		avatar2.markerView.setVisibility(View.INVISIBLE);

		avatar2.hiddenCards.setCardArr(new ArrayList<Integer>());
		avatar2.faceCards.setVisibility(View.INVISIBLE);
		avatar2.hiddenCards.setVisibility(View.INVISIBLE);

		avatar2.betChips.setVisibility(View.INVISIBLE);
		avatar2.backCards.setCardArr(new ArrayList<Integer>());
		avatar2.backCards.setVisibility(View.INVISIBLE);

		avatar3.seatBackground.setBackgroundResource(R.drawable.user_sit);
		avatar3.badgeView.setVisibility(View.INVISIBLE);
		avatar3.moneyText.setText("");
		avatar3.nameText.setText("");
		avatar3.faceCards.setCardArr(new ArrayList<Integer>());
		avatar3.hiddenCards.setCardArr(new ArrayList<Integer>());
		avatar3.faceCards.setVisibility(View.INVISIBLE);
		avatar3.hiddenCards.setVisibility(View.INVISIBLE);
		avatar3.markerView.setVisibility(View.INVISIBLE);

		avatar3.betChips.setVisibility(View.INVISIBLE);
		avatar3.backCards.setCardArr(new ArrayList<Integer>());
		avatar3.backCards.setVisibility(View.INVISIBLE);

		avatar4.seatBackground.setBackgroundResource(R.drawable.user_sit);
		avatar4.badgeView.setVisibility(View.INVISIBLE);
		avatar4.moneyText.setText("");
		avatar4.nameText.setText("");
		avatar4.faceCards.setCardArr(new ArrayList<Integer>());
		avatar4.hiddenCards.setCardArr(new ArrayList<Integer>());
		avatar4.faceCards.setVisibility(View.INVISIBLE);
		avatar4.hiddenCards.setVisibility(View.INVISIBLE);
		avatar4.markerView.setVisibility(View.INVISIBLE);

		avatar4.betChips.setVisibility(View.INVISIBLE);
		avatar4.backCards.setCardArr(new ArrayList<Integer>());
		avatar4.backCards.setVisibility(View.INVISIBLE);

		avatar5.seatBackground.setBackgroundResource(R.drawable.user_sit);
		avatar5.badgeView.setVisibility(View.INVISIBLE);
		avatar5.moneyText.setText("");
		avatar5.nameText.setText("");
		avatar5.faceCards.setCardArr(new ArrayList<Integer>());
		avatar5.markerView.setVisibility(View.INVISIBLE);

		avatar5.hiddenCards.setCardArr(new ArrayList<Integer>());
		avatar5.faceCards.setVisibility(View.INVISIBLE);
		avatar5.hiddenCards.setVisibility(View.INVISIBLE);

		avatar5.betChips.setVisibility(View.INVISIBLE);
		avatar5.backCards.setCardArr(new ArrayList<Integer>());
		avatar5.backCards.setVisibility(View.INVISIBLE);

		avatar6.seatBackground.setBackgroundResource(R.drawable.user_sit);
		avatar6.badgeView.setVisibility(View.INVISIBLE);
		avatar6.moneyText.setText("");
		avatar6.markerView.setVisibility(View.INVISIBLE);

		avatar6.nameText.setText("");
		avatar6.faceCards.setCardArr(new ArrayList<Integer>());
		avatar6.hiddenCards.setCardArr(new ArrayList<Integer>());
		avatar6.faceCards.setVisibility(View.INVISIBLE);
		avatar6.hiddenCards.setVisibility(View.INVISIBLE);

		avatar6.betChips.setVisibility(View.INVISIBLE);
		avatar6.backCards.setCardArr(new ArrayList<Integer>());
		avatar6.backCards.setVisibility(View.INVISIBLE);

		avatar7.backCards.setCardArr(new ArrayList<Integer>());
		avatar7.backCards.setVisibility(View.INVISIBLE);
		avatar7.seatBackground.setBackgroundResource(R.drawable.user_sit);
		avatar7.badgeView.setVisibility(View.INVISIBLE);
		avatar7.moneyText.setText("");
		avatar7.markerView.setVisibility(View.INVISIBLE);

		avatar7.nameText.setText("");
		avatar7.faceCards.setCardArr(new ArrayList<Integer>());
		avatar7.hiddenCards.setCardArr(new ArrayList<Integer>());
		avatar7.faceCards.setVisibility(View.INVISIBLE);
		avatar7.hiddenCards.setVisibility(View.INVISIBLE);

		avatar7.betChips.setVisibility(View.INVISIBLE);

		avatar8.seatBackground.setBackgroundResource(R.drawable.user_sit);
		avatar8.badgeView.setVisibility(View.INVISIBLE);
		avatar8.moneyText.setText("");
		avatar8.nameText.setText("");
		avatar8.faceCards.setCardArr(new ArrayList<Integer>());
		avatar8.hiddenCards.setCardArr(new ArrayList<Integer>());
		avatar8.faceCards.setVisibility(View.INVISIBLE);
		avatar8.markerView.setVisibility(View.INVISIBLE);

		avatar8.hiddenCards.setVisibility(View.INVISIBLE);

		avatar8.betChips.setVisibility(View.INVISIBLE);
		avatar8.backCards.setCardArr(new ArrayList<Integer>());
		avatar8.backCards.setVisibility(View.INVISIBLE);
	}

	/**
	 * Clicks go straight to the base handler.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * Runs createStickers(9) on every focus change, gained or lost. The Intent snapshot is loaded
	 * only while isActive is true, and isActive is cleared first, so later focus changes skip it
	 * unless it is set true again.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Logger.log("--------------------- window focus changed");
		this.createStickers(9);
		Intent intent;

		List<Integer> newList;

		List<Integer> boardList;

	
		if (isActive) {
			isActive = false;
			
			// Extras read: the players parcel, roundId from deposit, tableName, lastCommand from
			// turn, roundBet from pot, the board cards and the owner name.
			intent = getIntent();
			if (intent != null) {
				players = (PokerPlayers) intent
						.getParcelableExtra("players");
				roundId = intent.getLongExtra("deposit", 0);
				tableName = intent.getStringExtra("tblname");
				lastCommand = intent.getStringExtra("turn");
				roundBet = intent.getLongExtra("pot", 0);
				boardList = intent.getIntegerArrayListExtra("cards");
				ownerName = intent.getStringExtra("owner");
			} else
				boardList = null;

			pot.setVisibility(View.INVISIBLE);
			// Everything down to the action buttons needs a players parcel; the buttons are
			// disabled below whether or not one arrived.
			if (players != null) {
				System.out.println("PLayers=" + players.players.size());
				setBetText(roundId);
				setTableInfoText(tableName);
				setTurnTimers(30000, 9);

				List<PokerPlayer> onlinePlayers = players.players;
				for (int i = 0; i < onlinePlayers.size(); i++) {
					// lastDisplaySeat is seeded for every player; the owner's seat is stored in
					// dealerSeat.
					onlinePlayers.get(i).lastDisplaySeat = onlinePlayers.get(i).seat;
					if (isOwner(onlinePlayers.get(i).userName)) {
						dealerSeat = onlinePlayers.get(i).seat;
					}
				}

				// refreshSeats runs only after every lastDisplaySeat has been seeded.
				refreshSeats(true);

				for (PokerPlayer player : onlinePlayers) {
					// Avatars are loaded for every player whose state is not 2, by their seat.
					if (player.state != 2) {
						loadAvatar(player.seat,
								player.token, player.avatarFrame);
					}
				}	
				

				gameStarted = false;
				// The hand counts as started if any player has playing set.
				for (int i = 0; i < onlinePlayers.size(); i++) {

					if (onlinePlayers.get(i).playing)
						gameStarted = true;
				}

				
				if (gameStarted) {

					// The pot is rebuilt from the chip values splitChips returns for roundBet,
					// each added together with the full total.
					long[] potValues = splitChips(roundBet);

					for (int i = 0; i < potValues.length; i++) {
						this.pot.addChip(roundBet, potValues[i]);
					}

					// updateBetAction gets the saved last command, an empty string, two empty
					// vectors and 0.
					updateBetAction(lastCommand, "", new Vector<Long>(), new Vector<Long>(),
							0);

					if (roundBet > 0) {
						this.pot.setVisibility(View.VISIBLE);
					}

					// Board cards arrive as Integers and are widened to Long before dealCards.
					Vector<Long> xcards = new Vector<Long>();
					for (int i = 0; i < boardList.size(); i++) {
						xcards.add((long) boardList.get(i).intValue());
					}

					dealCards(roundBet, xcards);
					for (int i = 0; i < onlinePlayers.size(); i++) {
						AvatarPokerView avt = getAvatarByUser(onlinePlayers.get(i).userName);

						if (avt != null) {
							// A player's bet is drawn as chips only when it is positive.
							if (onlinePlayers.get(i).bet > 0) {

								long[] betValues = splitChips(onlinePlayers.get(i).bet);

								for (int j = 0; j < betValues.length; j++) {
									avt.betChips.addChip(onlinePlayers.get(i).bet,
											betValues[j]);
								}

								avt.betChips.setVisibility(View.VISIBLE);
							}

							// Each seated avatar shows two back card views, while hiddenCards gets
							// the same two-entry list with every card view kept invisible.
							newList = Arrays.asList(new Integer[] { -1, -1 });

							avt.backCards.setCardArr(newList);
							avt.backCards.setVisibility(View.VISIBLE);

							for (int k = 0; k < avt.backCards.getCards().size(); k++) {
								((CardView2) avt.backCards.getCards().get(k))
										.setVisibility(View.VISIBLE);
							}
							avt.hiddenCards.setCardArr(newList);
							for (int j = 0; j < avt.hiddenCards.getCards().size(); j++) {
								((CardView2) avt.hiddenCards.getCards().get(j))
										.setVisibility(View.INVISIBLE);
							}

						}
					}
				}

			}
			
			
			// All five action buttons start greyed and disabled, with the call button labelled
			// callLabel.
			actionPanel4.btnCheckCall.setText(callLabel);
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
