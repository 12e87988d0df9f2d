/*
 * Runs the table screen for a four-seat card game. It builds the table views and keeps the
 * TienlenPlayers list from the launch intent as the shared model of every seat. Avatars,
 * card-count badges, the local hand, the played-card area and the action panel are redrawn as
 * server messages arrive. Seats are on-screen positions 0, 3, 6 and 9, with 6 the local player,
 * and most handlers turn a username into a seat with getPlayerPosition before picking a view.
 * handleGameMessage dispatches on the command number into helpers such as setTurnPlayer,
 * setCardLeftWarning and setPlayerBalance, while onClick sends controller codes. Every handler
 * reads players, which initData fills, and the first window focus asks for a resume snapshot when
 * resumeFlag is set.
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
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.gambling.PlayerBet;
import com.melvanix.bluesea.gambling.RoundResult;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.model.ActionData;
import com.melvanix.bluesea.model.NamedFlag;
import com.melvanix.bluesea.model.PointF;
import com.melvanix.bluesea.model.ScreenRect;
import com.melvanix.bluesea.parceableobject.BasePlayer;
import com.melvanix.bluesea.parceableobject.TienlenPlayer;
import com.melvanix.bluesea.parceableobject.TienlenPlayers;
import com.melvanix.bluesea.sound.SoundEffects;
import com.melvanix.bluesea.util.Logger;
import com.melvanix.bluesea.views.AvatarView;
import com.melvanix.bluesea.views.CardPhom6hLayout;
import com.melvanix.bluesea.views.CardView3;
import com.melvanix.bluesea.views.MyAvatarView;
import com.melvanix.bluesea.views.TlCardLayout;
import com.melvanix.bluesea.views.TlCardLeftView;
import com.melvanix.bluesea.views.XamActionLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Fields used here but not declared here, such as leftAvatar, myAvatar, username, gameStarted,
 * isMeCurrentOwner, buttonPanel and resumeFlag, are inherited from BaseGameActivity.
 */
public class GameXamActivity extends BaseGameActivity {
	public RelativeLayout effectLayout;
	XamActionLayout actionPanel;

	/**
	 * cardLayout shows cards played to the table, while phomLayout holds the local player's own
	 * hand.
	 */
	TlCardLayout cardLayout;
	private CardPhom6hLayout phomLayout;
	/**
	 * Card-count badges exist only for the three other seats: cardLeft12h serves seat 0,
	 * cardLeft3h seat 3 and cardLeft9h seat 9.
	 */
	private TlCardLeftView cardLeft3h;
	private TlCardLeftView cardLeft9h;
	private TlCardLeftView cardLeft12h;
	/**
	 * Table bet read from the intent, shown by setBetText and passed to showBlindDialog.
	 */
	long deposit;

	Button btnPlay;
	Button btnHint;
	Button btnPass;
	Button btnSkip;
	Button btnStickers;
	Button btnChat;
	Button btnSound;
	Button btnLeave;

	Button btnCallSam;
	Button btnRefuseSam;
	/**
	 * These ids replace the buttons' own view ids so onClick can switch on them, so they must not
	 * clash with 1100 to 1103 or R.id.btn_start_round, which share that switch.
	 */
	final int idBtnPlay = 100;
	final int idBtnHint = 101;
	final int idBtnPass = 106;
	final int idBtnSkip = 107;
	final int idBtnStickers = 108;
	final int idBtnChat = 111;
	final int idBtnSound = 109;
	final int idBtnLeave = 110;
	final int idBtnCallSam = 112;
	final int idBtnRefuseSam = 113;
	/**
	 * Name of the first player to reach zero cards this round, used as the win marker when no
	 * PlayerBet has a positive winAmount, and cleared at game over.
	 */
	String lastWinner = "";
	public TienlenPlayers	players;
	/**
	 * Turn length in milliseconds, handed to setTimerForAll in initData.
	 */
	int turnTimeout	= 30000;
	/**
	 * Request code for the sam confirmation popup; handleSystemMessage compares the popup's first
	 * option against it before sending sendCode85(2).
	 */
	int dialogRequestCode = 10101;
	/**
	 * Makes onWindowFocusChanged do its setup only on the first focus.
	 */
	private boolean hasFocused = false;	
	public View.OnClickListener avatarClickListener = new XamPlayerButtonListener(
			this);
	/**
	 * Used only to delay the round-result display by 2000 ms after game over.
	 */
	private Handler handler = new Handler();

	/**
	 * Avatar whose turn timer is running; setTurnPlayer stops it when the turn moves to another
	 * avatar.
	 */
	private AvatarView activeAvatar = null;
	
	private String turnPlayer = "";

	private void enableSelectableCards() {
		actionPanel.setActiveAction(5);
		Integer[] arr1 = { 0, 1, 2, 4, 5, 6, 7, 8, 9, 11 };
		List<Integer> cardsUp = Arrays.asList(arr1);
		phomLayout.setCards(cardsUp, true);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_game_xam);
		containerLayout = (RelativeLayout) findViewById(R.id.table);
		tableRoot = (RelativeLayout) findViewById(R.id.table);

		addTableInfo(tableRoot);
		bottomLayout2 = (LinearLayout) findViewById(R.id.action);
		initActionPanel();
		addButtonPanel();
		tableRoot.addView(buttonPanel);
		bottomLayout2.addView(actionPanel);

		addTableButtons(tableRoot);
		addActionPanel(tableRoot);
		// Avatars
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
		cardLeft12h.reset();
		cardLeft3h.reset();
		cardLeft9h.reset();
		cardLayout = (TlCardLayout) findViewById(R.id.tlCardLayout);
		phomLayout = (CardPhom6hLayout) findViewById(R.id.tlLayout6h);
		phomLayout.setMode(CardPhom6hLayout.MODE_SINGLE);
		effectLayout = (RelativeLayout) findViewById(R.id.layoutEffect);

		hideAllCardLefts();
		setupNoticeView();
		if (GameClient.state.gameType.equals("solosam")) {
			topAvatar.setVisibility(View.GONE);
			rightAvatar.setVisibility(View.GONE);
		}
	}

	private void hideAllCardLefts() {
		cardLeft12h.setVisibility(View.INVISIBLE);
		cardLeft3h.setVisibility(View.INVISIBLE);
		cardLeft9h.setVisibility(View.INVISIBLE);
	}

	private boolean isMeOwner() {
		// isMeCurrentOwner holds the owner's username, set by updateRoomState and by command 17.
		return GameClient.state.username.equals(isMeCurrentOwner);
	}

	void setCardLeftWarning(int pos, int count) {
		// Only a count of exactly 1 does anything: it sets the badge and shows a bubble at that
		// seat. Any other count, such as 13 at the deal, is ignored, and seat 6 has no badge.
		if (count == 1) {
			switch (pos) {
			case 0:
				cardLeft12h.setCardLeft(count);
				showChatBubble(0, "B\u00E1o 1");
				break;

			case 3:
				cardLeft3h.setCardLeft(count);
				showChatBubble(3, "B\u00E1o 1");
				break;

			case 9:
				cardLeft9h.setCardLeft(count);
				showChatBubble(9, "B\u00E1o 1");
				break;

			default:
				break;
			}
		}
	}

	private void setPlayerBalance(String playerName, long balance) {
		// Updates the model coins of the first matching player. For the local player it also
		// updates GameClient.state.money, and it refreshes the avatar's money text when the name
		// has a seat.
		for (TienlenPlayer p : players.players) {
			if (p.userName.equals(playerName)) {
				p.coins = balance;
				break;
			}
		}

		if (playerName.equals(username)) {
			GameClient.state.money = balance;
		}
		AvatarView av = findAvatarByName(playerName);
		if (av != null)
			av.moneyText.setText(MoneyFormatter.format(balance));
	}

	private void setTurnPlayer(String player, boolean autoword) {
		// An empty name is ignored entirely, so a message without a next turn leaves timers and
		// the panel as they are.
		if (!player.equals("")) {
			dismissWaitDialog();
			turnPlayer = player;
			int pos = getPlayerPosition(player);
			AvatarView av = null;
			if (pos == 0)
				av = leftAvatar;
			else if (pos == 3)
				av = topAvatar;
			else if (pos == 6)
				av = myAvatar;
			else if (pos == 9)
				av = rightAvatar;

			// The timer restarts only when the turn moves to a different avatar; if the same
			// avatar stays on turn, its running timer is kept. The local player's timer is started
			// with true.
			if (av != null && av != activeAvatar) {
					if (turnPlayer.equals(username)){
						av.timer.start(true);
					}
					else{
						av.timer.start();
					}
				if (activeAvatar != null)
					activeAvatar.timer.stop();

				activeAvatar = av;
			}

			// The panel changes even when the name has no seat: the local player gets state 5, or
			// state 6 when autoword is set, and anyone else gets state 0.
			if (username.equals(player)) {
				if (!autoword)
					actionPanel.setActiveAction(5);
				else
					actionPanel.setActiveAction(6);
			} else
				actionPanel.setActiveAction(0);
		}

	}

	private void hideCardLeft(int pos) {
		// Seat 6 and the unknown seat -1 fall to default, so nothing changes for them.
		switch (pos) {
		case 0:
			cardLeft12h.setVisibility(View.INVISIBLE);
			break;

		case 3:
			cardLeft3h.setVisibility(View.INVISIBLE);
			break;

		case 9:
			cardLeft9h.setVisibility(View.INVISIBLE);
			break;

		default:
			break;
		}
	}

	private void showCardLeft(int pos) {
		// As in hideCardLeft, seat 6 and -1 are ignored.
		switch (pos) {
		case 0:
			cardLeft12h.setVisibility(View.VISIBLE);
			break;

		case 3:
			cardLeft3h.setVisibility(View.VISIBLE);
			break;

		case 9:
			cardLeft9h.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * Returns the on-screen seat stored in seat: 0 leftAvatar, 3 topAvatar, 6 the local player, 9
	 * rightAvatar, or -1 for an unknown name.
	 */
	final int getPlayerPosition(String playerName) {
		int ret = -1;
		for (TienlenPlayer p : players.players) {
			if (p.userName.equals(playerName)) {
				return p.seat;
			}
		}
		return ret;
	}

	private AvatarView findAvatarByName(String name) {
		// Stops at the first name match; a seat outside 0, 3, 6 and 9, or an unknown name, returns
		// null.
		AvatarView ret = null;
		for (TienlenPlayer p : players.players) {
			if (p.userName.equals(name)) {
				switch (p.seat) {
				case 0:
					ret = leftAvatar;
					break;
				case 3:
					ret = topAvatar;
					break;
				case 6:
					ret = myAvatar;
					break;
				case 9:
					ret = rightAvatar;
					break;
				}
				break;
			}
		}

		return ret;
	}

	protected void playSelectedCards() {
		// Sends the ids of the raised cards in the hand as one Vector; with nothing raised it only
		// shows a toast and sends nothing.
		List<Integer> cardsUp = phomLayout.getListUpCardInCardId();

		if (cardsUp.size() > 0) {
			GameClient.state.controller.sendCode57Vector(new Vector(cardsUp));
		} else {
			Toast.makeText(getBaseContext(), "Cần chọn bài để đánh",
					Toast.LENGTH_SHORT).show();
		}
	}

	protected void updateActionPanel() {
		// isMuted marks the owner here, since command 17 sets it only on the master. The outcomes
		// are: owner before the game gives state 4; non-owner during the game gives state 0;
		// non-owner before the game gives 2 when isFolded, used as the ready flag, is set,
		// otherwise 3. An owner during the game matches no branch and leaves the panel unchanged.
		List<TienlenPlayer> userInfos = players.players;
		for (int i = 0; i < userInfos.size(); i++) {
			if (userInfos.get(i).userName
					.equals(GameClient.state.username)) {
				if (userInfos.get(i).isMuted && !gameStarted) {
					actionPanel.setActiveAction(4);
					return;
				} else if (!userInfos.get(i).isMuted && gameStarted) {
					actionPanel.setActiveAction(0);
					return;
				} else if (!userInfos.get(i).isMuted && !gameStarted) {
					if (players.players.get(i).isFolded)
						actionPanel.setActiveAction(2);
					else
						actionPanel.setActiveAction(3);
					return;
				}
			}
		}
	}

	protected void initActionPanel() {
		// Every button is routed to this activity's onClick and told apart by the ids above, not
		// by the field that holds it; for example btnPlay holds the panel's btnReady.
		actionPanel = new XamActionLayout(this);

		btnCallSam = actionPanel.btnBaoXam;
		btnCallSam.setId(idBtnCallSam);
		btnCallSam.setOnClickListener(this);

		btnRefuseSam = actionPanel.btnBoXam;
		btnRefuseSam.setId(idBtnRefuseSam);
		btnRefuseSam.setOnClickListener(this);

		btnPlay = actionPanel.btnReady;
		btnPlay.setId(idBtnPlay);
		btnPlay.setOnClickListener(this);

		btnHint = actionPanel.btnUnready;
		btnHint.setId(idBtnHint);
		btnHint.setOnClickListener(this);

		btnPass = actionPanel.btnStart;
		btnPass.setId(idBtnPass);
		btnPass.setOnClickListener(this);

		// the owner's start, shown in state 4
		actionPanel.findViewById(R.id.btn_start_round).setOnClickListener(this);

		btnSkip = actionPanel.btnDone;
		btnSkip.setId(idBtnSkip);
		btnSkip.setOnClickListener(this);

		btnSound = actionPanel.btnCancel;
		btnSound.setId(idBtnSound);
		btnSound.setOnClickListener(this);

		btnLeave = actionPanel.btnOptions;
		btnLeave.setId(idBtnLeave);
		btnLeave.setOnClickListener(this);
		
		btnStickers = actionPanel.btnDrop;
		btnStickers.setId(idBtnStickers);
		btnStickers.setOnClickListener(this);

		btnChat = actionPanel.btnDrop2;
		btnChat.setId(idBtnChat);
		btnChat.setOnClickListener(this);
	}

	protected void refreshAllPlayers() {
		// Rewrites every seat label with its displayName and false, replacing status labels such
		// as "Hết bài" that were set with true.
		for (TienlenPlayer p : players.players) {
			setPlayerName(p.seat, p.displayName, false);
		}
	}

	protected void restorePlayerCards(int pos, Vector cards, Vector cardsUp) {
		// pos is the status value from command 222 and picks both the avatar and the username
		// through base helpers. That avatar's timer starts and it becomes activeAvatar. If it is
		// the local player, the panel shows 6 when no cards are on the table and 5 otherwise.
		AvatarView pl6hImage = getAvatarForPosition(players.players, pos);
		String uName = getUsernameById(players.players, pos);
		System.out.println("RESUME USERNAME =" + uName + "|" + username + "|" + pl6hImage);
		if (pl6hImage != null) {
				pl6hImage.timer.start();
				activeAvatar = pl6hImage;
				if (uName.equals(username)){
					if (cardsUp != null) {
						if (cardsUp.size() == 0) {
							actionPanel.setActiveAction(6);
						} else {
							actionPanel.setActiveAction(5);
						}
					}
				}
				
		}
			
		// A non-empty hand means a round is in progress, so gameStarted is set.
		if (cards != null && cards.size() > 0) {	
			phomLayout.setCards(cards, false);
			gameStarted = true;
		}
		// Cards already on the table are drawn with seat -1, since the snapshot does not say who
		// played them.
		if (cardsUp != null && cardsUp.size() > 0) {
			cardLayout.reset();
			cardLayout.showPlayedCards(-1, new ArrayList(cardsUp));
		}
		System.out.println("--------------my cards:");
		for (int i = 0; cards != null && i < cards.size(); i++) {
			System.out.print(cards.get(i) + "|");
		}
		System.out.println("---------------");
	}

	@Override
	public void handleGameMessage(ServerMessage sm) {
		// The base class handles the message first, then the game-specific commands are applied.
		super.handleGameMessage(sm);
		Object[] params = sm.getArgs();

		switch (sm.getCommand()) {
		case 5: // game started
			// The first entry of the array is treated as the local player when loading its avatar;
			// rotateSeats receives both the array and the current list before the room is redrawn.
			TienlenPlayer[] playerss = (TienlenPlayer[]) params[0];
			TienlenPlayer me = playerss[0];
			rotateSeats(playerss, (List) players.players);
			updateRoomState(false);
			loadAvatar(me.seat, me.token, me.rank);
			break;

		case 6: // chat message
			ActionData ad = (ActionData) params[0];
			for(int i = 0; i < players.players.size(); i++){
				// ad.type carries the sender's username; the chat log shows the display name from
				// the displayName field.
				if(players.players.get(i).userName.equals(ad.type)){
					 networkManager.items.add(new ActionData(players.players.get(i).displayName, ad.value));
					 networkManager.notifyDataSetChanged();
				}
			}
			// The bubble is placed by sender username; a sender not in the list gives seat -1.
			showChatBubble(getPlayerPosition(ad.type), ad.value);
			break;

		case 7: // ready states
			dismissWaitDialog();
			for (int i = 0; i < params.length; i++) {
				// Each argument is one NamedFlag naming a player and its ready flag.
				NamedFlag flag = (NamedFlag) params[i];
				setPlayerReady(flag.name, flag.enabled);
			}
			break;

		case 8: // cards dealt
			// The old hand and table are cleared and the button panel is hidden before the new
			// deal. setCardLeftWarning with 13 shows no warning, since only a count of 1 acts.
			dismissWaitDialog();
			phomLayout.clearCards();
			cardLayout.reset();
			if (buttonPanel.isShowing())
				buttonPanel.setShowing(false);
			refreshAllPlayers();
			for (TienlenPlayer player : players.players) {
				showCardLeft(player.seat);
				setCardLeftWarning(player.seat, 13);
			}
			Vector cards = (Vector) params[0];
			String turn = (String) params[1];

			phomLayout.setCards(cards, true);
			gameStarted = true;
			// Every player becomes active and unready for the new round; isFolded doubles as the
			// ready flag, so clearing it resets readiness.
			for (int i = 0; i < players.players.size(); i++) {
				players.players.get(i).isActive = true;
				players.players.get(i).isFolded = false;
			}
			actionPanel.setActiveAction(7);
			startPlayerTimers((List) players.players);
			break;

		case 17: // player left or was kicked
			params = sm.getArgs();
			// Arguments are the target name, the new master, the next turn player and an event
			// code, where 1 means a kick.
			String eventTargetName = (String) params[0];
			String masterName = (String) params[1];
			String nextTurnPlayer = (String) params[2];
			isMeCurrentOwner = masterName;
			int event = (Integer) params[3];
			boolean isKick = false;
			if (event == 1)
				isKick = true;
			// When the local player is the target, the screen is left, sendCode52 is sent and the
			// break skips all seat cleanup below.
			if (eventTargetName.equals(username)) {
				if (isKick) {
					Toast.makeText(this, "Bạn bị kick khỏi bản", Toast.LENGTH_LONG)
							.show();
				}
				if (!resumeFlag) {
					leaveGame();
				} else {
					backToLobby();
				}
				GameClient.state.controller.sendCode52();
				break;
			} else {
				if (isKick) {
					for (int i = 0; i < players.players.size(); i++) {
						if (players.players.get(i).userName
								.equals(eventTargetName)) {
							Toast.makeText(
									this,
									players.players.get(i).displayName
											+ " bị kick khỏi bàn",
									Toast.LENGTH_LONG).show();
						}
					}
				}
			}
			List<TienlenPlayer> ll = players.players;
			int kickedPos = -1;
			// The seat is captured before the player is removed so its badge and slot can still be
			// cleared; if the name is absent, kickedPos stays -1 and hideCardLeft ignores it.
			for (int i = 0; i < ll.size(); i++) {
				if (ll.get(i).userName.equals(eventTargetName)) {
					kickedPos = ll.get(i).seat;
					ll.remove(i);
					break;
				}
			}
			hideCardLeft(kickedPos);
			clearPlayerSlot(kickedPos);
			// Ownership moves to masterName: only that player keeps isMuted true. The toast
			// appears when the local player becomes master and was not already muted.
			for (int i = 0; i < ll.size(); i++) {
				if (ll.get(i).userName.equals(masterName)) {
					if (ll.get(i).userName.equals(username)
							&& !ll.get(i).isMuted) {
						Toast.makeText(this, "Bạn đã trở thành chủ phòng",
								Toast.LENGTH_SHORT).show();
					}
					ll.get(i).isMuted = true;
				} else {
					ll.get(i).isMuted = false;
				}
			}
			showPlayerReady((List) ll, masterName);
			if (masterName.equals(username) && !gameStarted) {
				// A new owner before the game gets panel state 4, unless the panel is already in
				// state 1.
				if(actionPanel.currentAction != 1){
					actionPanel.setActiveAction(4);
				}
			}
			// During a game the turn passes to the server's next player, and a leaving lastWinner
			// is forgotten so the win marker does not point to an empty seat.
			if (gameStarted) {
				setTurnPlayer(nextTurnPlayer, false);
				if(eventTargetName.equals(lastWinner)){
					lastWinner = "";
				}
			}
			break;

		case 9: // cards played
			RoundResult rr = (RoundResult) params[0];
			System.out.println("CARD LEFT=" + rr.cardsLeft);
			String nextTurn = rr.nextPlayerName;
			// Only the first player to reach zero cards is recorded; later finishers do not
			// replace lastWinner.
			if (rr.cardsLeft == 0 && lastWinner.equals(""))
				lastWinner = rr.playerName;
			int pos = getPlayerPosition(rr.playerName);
			showCardLeft(pos);
			// A positive count reaches setCardLeftWarning, which acts only on 1; zero hides the
			// badge and labels the seat with "Hết bài".
			if (rr.cardsLeft > 0) {
				setCardLeftWarning(pos, rr.cardsLeft);
			} else {
				hideCardLeft(pos);
				setPlayerName(pos, "Hết bài", true);
			}
			SoundEffects.playCardDeal2(this);
			// For the local player the played cards are taken out of the hand, and the left and
			// top of each removed view become the start points of the move animation.
			if (pos == 6) {
				List<CardView3> cards2 = phomLayout
						.removeCardsByIds(new ArrayList(rr.cards));
				List<Point> pts = new ArrayList<Point>();
				for (CardView3 cv : cards2) {
					pts.add(new Point(cv.getLeft(), cv.getTop()));
				}
				cardLayout.showPlayedCardsFrom(pos, new ArrayList(rr.cards), pts);
			} else {
				cardLayout.showPlayedCards(pos, new ArrayList(rr.cards));
			}

			setTurnPlayer(nextTurn, false);
			// A non-zero chopAmount marks a chop: the gain is drawn at the player's seat and the
			// negated loss at the victim's seat. For example, chopAmount 500 and chopLoss 500 draw
			// 500 and -500, and both balances are then updated.
			if (rr.chopAmount != 0) {
				SoundEffects.playTuQuy(this);
				phomLayout.drawEffectAtSeat(effectLayout, rr.chopAmount,
						getPlayerPosition(rr.playerName));
				phomLayout.drawEffectAtSeat(effectLayout, -rr.chopLoss,
						getPlayerPosition(rr.victimName));
				setPlayerBalance(rr.playerName, rr.playerMoney);
				setPlayerBalance(rr.victimName, rr.victimMoney);
			}
			break;

		case 14: // game over
			// Stops the running turn timer so no avatar keeps counting after the round.
			if(this.activeAvatar != null) {
				this.activeAvatar.timer.stop();
				this.activeAvatar = null;
			}
			hideAllCardLefts();
			gameStarted = false;
			refreshAllPlayers();
			Vector<PlayerBet> arr = (Vector) sm.getArgs()[0];
			// The per-player results are handed to XamDealRunnable 2000 ms later, while the win
			// marker below is drawn at once.
			handler.postDelayed(new XamDealRunnable(this, arr), 2000);
			boolean hasThang = false;
			// The marker goes to the first PlayerBet with a positive winAmount; if none has one,
			// it goes to lastWinner, whose seat is -1 when lastWinner is empty.
			for (int i = 0; i < arr.size(); i++) {
				PlayerBet pb = arr.get(i);
				if (pb.winAmount > 0) {
					hasThang = true;
					int dstPos = getPlayerPosition(pb.userName);
					phomLayout.drawThang(effectLayout, dstPos);
					break;
				}
			}
			if(!hasThang){
				int dstPos = getPlayerPosition(lastWinner);
				phomLayout.drawThang(effectLayout, dstPos);
			}
			lastWinner = "";
			break;

		case 85: // sam decision
			// The payload carries the result in numbers[0], where 1 and 2 pick the bubble text,
			// and the current and next players in strings[0] and strings[1].
			EventListResponse esmtt = (EventListResponse) sm
					.getPayload();
			int result = ((Long) esmtt.getNumbers().get(0)).intValue();
			String currentTurnPlayer = (String) esmtt.getStrings().get(0);
			String nextTurn2 = (String) esmtt.getStrings().get(1);
			for (int i = 0; i < players.players.size(); i++) {
				stopTimer(getPlayerPosition(currentTurnPlayer));
			}
			int pos2 = getPlayerPosition(currentTurnPlayer);
			if (result == 1)
				showChatBubble(pos2, "Bỏ Sâm");
			else if (result == 2)
				showChatBubble(pos2, "Báo Sâm");
			// The next turn is set with autoword true, so a local next player gets panel state 6.
			if(!nextTurn2.equals(""))
				setTurnPlayer(nextTurn2, true);
			break;

		case 96: { // sticker

			// numbers[0] is the sender, numbers[1] the sticker id and numbers[2] the target, all
			// read as Long.
			EventListResponse ers = (EventListResponse) sm.getPayload();
			long userPos = 0;
			userPos = (Long) ers.getNumbers().get(0);
			long staId = 0;
			staId = (Long) ers.getNumbers().get(1);
			System.out.println("StickerID: " + staId);
			long hostPos = 0;
			hostPos = (Long) ers.getNumbers().get(2);
			// Ids above 300 are ignored. With a target above -1, the id minus 200 goes to
			// showCardEffect, so id 250 with target 2 calls showCardEffect(50, sender, 2).
			// Otherwise the id minus 100 goes to showAvatarSticker, so id 150 gives 50.
			if (staId <= 300) {
				if (hostPos > -1) {
					int startPosId = (int) userPos;
					int targetPosId = (int) hostPos;
					int staticId = (int) staId;
					showCardEffect(staticId - 200, startPosId, targetPosId);
				} else {
					showAvatarSticker((int) (staId - 100), (int) userPos,(List) players.players);
				}
			}

			break;
		}

		case 222: // own status after resume
			// The status is also passed to restorePlayerCards as the seat; -1 additionally sets
			// panel state 7 before restoring.
			int userStatus = (int) ((Long) params[0]).longValue();
			if (userStatus == -1)
				actionPanel.setActiveAction(7);
			restorePlayerCards((int) userStatus, (Vector) params[1],
					(Vector) params[2]);
			break;

		case 1706: // deposit changed
			dismissWaitDialog();
			// Only the displayed bet text is changed here; the deposit field keeps the value read
			// in initData.
			long betMoney = (Long)sm.getArgs()[0];
			setBetText(betMoney);
			Toast.makeText(this, "Tiền cược thay đổi. Mức cược mới " + betMoney, Toast.LENGTH_SHORT).show();
			SoundEffects.playBlindChanged(this);
		break;
		
		case 1707:{ // turn skipped
			String turnPlayer = (String)params[0];
			String nextPlayer = (String)params[1];
			boolean isAutoWord = (Boolean)params[2];
			showChatBubble(getPlayerPosition(turnPlayer), "Bỏ lượt");
			setTurnPlayer(nextPlayer, isAutoWord);
			// An automatic skip also clears the table for the next player.
			if(isAutoWord)
			{
				cardLayout.clearPlayedCards();
			}
		}
		break;
		}
	}

	protected void setPlayerReady(String playerName, boolean isSkip) {
		// The flag is stored in isFolded. If the name is absent, the raw username is used as the
		// label.
		List<TienlenPlayer> ll = players.players;
		String shown = playerName;
		for (int i = 0; i < ll.size(); i++) {
			if (ll.get(i).userName.equals(playerName)) {
				ll.get(i).isFolded = isSkip;
				shown = ll.get(i).displayName;
			}
		}

		int pos = getPlayerPosition(playerName);
		if (isSkip)
			setPlayerName(pos, "Sẵn sàng", true);
		else
			setPlayerName(pos, shown, false);

		// Only a local player who is not the owner gets the ready or unready panel, 2 or 3, and
		// then the room is redrawn.
		if (pos == 6 && !isMeOwner()) {
			if (isSkip)
				actionPanel.setActiveAction(2);
			else
				actionPanel.setActiveAction(3);
			updateRoomState(false);
		}

	}

	@Override
	public void handleSystemMessage(String message, Object[] options) {
		// options[0] must print as an integer or parseInt throws. A match with dialogRequestCode
		// means the sam popup was confirmed, so code 85 is sent with 2 before the base class
		// handles the message.
		if (options != null && options.length > 0) {
			int evt = Integer.parseInt(options[0].toString());
			if (evt == dialogRequestCode) {
				GameClient.state.controller.sendCode85(2);
			}
		}
		super.handleSystemMessage(message, options);
	}

	// SPLASHEFFECTS
	public void showRoundResults(Vector<PlayerBet> resultsList) {

		for (int i = 0; i < resultsList.size(); i++) {
			PlayerBet obj = resultsList.get(i);

			int pos = getPlayerPosition(obj.userName);
			int flags = obj.flags;
			// flags is a bit mask, and each set bit draws one banner at the seat. Each draw
			// returns a height that is added to yOff so the banners stack. For example, flags 6
			// sets bits 2 and 4, drawing drawThuaCong at 0 and then drawThoiTuQuy below it.
			boolean hasClear = (flags & 1) == 1;
			boolean hasThuaCong = (flags & 2) == 2;
			boolean hasThuaTu = (flags & 4) == 4;
			boolean hasClear2 = (flags & 8) == 8;
			boolean hasThuaTu2 = (flags & 16) == 16;
			int yOff = 0;
			if (hasClear) {
				yOff += phomLayout.drawThoiDoiThong2(effectLayout, pos, yOff);
			}

			if (hasThuaCong)
				yOff += phomLayout.drawThuaCong(effectLayout, pos, yOff);

		
			if (hasThuaTu)
				yOff += phomLayout.drawThoiTuQuy(effectLayout, pos, yOff);

			if (hasClear2) {
				yOff += phomLayout.drawThoiDoiThong(effectLayout, pos, yOff);
			}

			if (hasThuaTu2)
				yOff += phomLayout.drawThoi4DoiThong(effectLayout, pos, yOff);

			setPlayerBalance(obj.userName, obj.money);
			System.out.println("DIFFBALANCE=" + obj.winAmount);
			// The amount change is drawn only when non-zero; the balance itself was updated just
			// above.
			if (obj.winAmount != 0)
				phomLayout.drawEffectAtSeat(effectLayout, obj.winAmount, pos);
			
			// This switch tests the whole flags value, not single bits, so only values of exactly
			// 4, 5 or 6 add a bubble on top of the banners above.
			switch(obj.flags)
			{
			case 4:
				//Bao sam thanh cong
				showChatBubble(pos, "Báo Sâm thành công");
				break;
			case 5:
				//Bao sam that bai
				showChatBubble(pos, "Báo Sâm thất bại");
				break;
			case 6:
				showChatBubble(pos, "Phạt báo 1");
				break;
			}
		}
	}

	public void updateRoomState(boolean refreshUI) {
		// The owner becomes the last player with isMuted set, and any active player sets
		// gameStarted. This method never sets gameStarted back to false.
		int slotFull = players.players.size();
		List<TienlenPlayer> ll = players.players;
		for (int i = 0; i < slotFull; i++) {
			if (ll.get(i).isMuted)
				isMeCurrentOwner = ll.get(i).userName;
			if (ll.get(i).isActive)
				gameStarted = true;
		}
		// During a game nobody counts as ready, so every isFolded flag is cleared.
		if (gameStarted) {
			for (int i = 0; i < slotFull; i++) {
				ll.get(i).isFolded = false;
			}
		}

		// With refreshUI the avatars are refreshed and rotateSeatsBack is applied to the list
		// before the per-seat info is drawn.
		if (refreshUI) {
			refreshAvatars();
			rotateSeatsBack(ll);
		}

		for (int i = 0; i < slotFull; i++) {
			TienlenPlayer pl = ll.get(i);
			updatePlayerInfo(pl.seat, pl.displayName, pl.coins, pl.isActive,
					pl.isMuted, pl.isFolded, pl.level);
		}
	}

	@Override
	public ScreenRect getAvatarSize(int indexSeat) {
		int tempPoint = -1;

		List<TienlenPlayer> lls = players.players;
		AvatarView avtView = null;
		for (int i = 0; i < lls.size(); i++) {
			// indexSeat is a server seat matched against chips, then mapped to the on-screen
			// seat held in seat.
			if (indexSeat == lls.get(i).chips) {
				tempPoint = lls.get(i).seat;
				switch (tempPoint) {
				case 0:
					System.out.println("vi tri 12h");
					avtView = leftAvatar;
					break;
				case 3:
					System.out.println("vi tri 3h");
					avtView = topAvatar;
					break;
				case 6:
					System.out.println("vi tri 6h");
					avtView = myAvatar;
					break;
				case 9:
					System.out.println("vi tri 9h");
					avtView = rightAvatar;
					break;
				}
			}
		}
		// The preset 100 values are overwritten by getLocationInWindow, so the returned rectangle
		// is in window coordinates.
		int[] loc = new int[2];
		loc[0] = 100;
		loc[1] = 100;

		avtView.getLocationInWindow(loc);
		Logger.log("------ get avt pos : " + tempPoint + " x:" +loc[0] + "  y:"
				+loc[1]);
		ScreenRect sv = new ScreenRect(loc[0], loc[1], avtView.getWidth(), avtView.getHeight());
		return sv;
	}

	@Override
	public PointF getRangeCircleSticker(int indexSeat) {
		int tempPoint = -1;
		List<TienlenPlayer> lls = players.players;
		PointF pointF;
		float realX = 0;
		float realY = 0;
		// Uses fixed coordinates per on-screen seat for the server seat matched in chips, with the
		// last match winning. For example, seat 3 gives (255, 105), and no match returns (0, 0).
		for (int i = 0; i < lls.size(); i++) {
			if (indexSeat == lls.get(i).chips) {
				tempPoint = lls.get(i).seat;
				switch (tempPoint) {
				case 0:
					realX = 345;
					realY = 195;
					System.out.println("vi tri 12h");
					break;
				case 3:
					realX = 255;
					realY = 105;
					System.out.println("vi tri 3h");
					break;
				case 6:
					realX = 165;
					realY = 15;
					System.out.println("vi tri 6h");
					break;
				case 9:
					realX = 435;
					realY = 285;
					System.out.println("vi tri 9h");
					break;
				}
			}
		}
		pointF = new PointF(realX, realY);
		return pointF;
	}

	@Override
	protected boolean handleBackPress() {
		// Returning true after the base handling marks the back press as consumed.
		super.handleBackPress();
		return true;
	}

	@Override
	protected void initData() {
		// initalize players
		super.initData();
		Intent intent = this.getIntent();
		if (intent != null) {
			players = (TienlenPlayers) intent.getParcelableExtra("players");
			deposit = intent.getLongExtra("deposit", 0);
			tableName = intent.getStringExtra("tblname");
			// The resume flag defaults to its current value when the extra is absent.
			resumeFlag = intent.getBooleanExtra("resume", resumeFlag);
		}
		if (players != null) {
			setBetText(deposit);
			setTableInfoText(tableName);
			setTimerForAll(turnTimeout);
			List<TienlenPlayer> ll = players.players;
			for (int i = 0; i < ll.size(); i++) {
				// seatRotation is set to the local player's on-screen seat.
				if (ll.get(i).userName.equals(username)) {
					seatRotation = ll.get(i).seat;
				}
			}
			updateRoomState(true);
			// gameStarted is recomputed from isActive, since updateRoomState can only set it to
			// true.
			gameStarted = false;
			for (int i = 0; i < ll.size(); i++) {
				if (ll.get(i).isActive)
					gameStarted = true;
			}
			if (gameStarted)
				Toast.makeText(this, "Bàn đang chơi. Hãy chờ ít phút",
						Toast.LENGTH_SHORT).show();
			else if (!username.equals(isMeCurrentOwner))
				Toast.makeText(this, "Sẵn sàng đi bạn", Toast.LENGTH_SHORT)
						.show();

			for (int i = 0, size = ll.size(); i < size; i++) {
				TienlenPlayer pl = ll.get(i);
				if (pl.isActive) {
					// For an active player, score is used as the number of cards left: a positive
					// value shows the badge, and zero labels the seat "Hết bài".
					if (pl.score > 0) {
						showCardLeft(pl.seat);
						setCardLeftWarning(pl.seat, pl.score);
					} else {
						setPlayerName(pl.seat, "Hết bài", true);
					}
				}

			}
			for (BasePlayer p : ll) {
				loadAvatar(p.seat, p.token, p.rank);
			}
			
			updateActionPanel();
		}
	}

	@Override
	public void getRangeCircleStickerOverride(int indexSeat) {
		int tempPoint = -1;
		List<TienlenPlayer> lls = players.players;
		AvatarView avtView = null;
		TienlenPlayer tienlenPlayer = null;
		// Takes the first player whose chips matches the server seat. The dialog's second argument
		// is whether the local player owns the table, and its last argument is whether the avatar
		// type is 1.
		for (int i = 0; i < lls.size(); i++) {
			if (indexSeat == lls.get(i).chips) {
				tempPoint = lls.get(i).seat;
				switch (tempPoint) {
				case 0:
					System.out.println("vi tri 12h");
					avtView = leftAvatar;
					break;
				case 3:
					System.out.println("vi tri 3h");
					avtView = topAvatar;
					break;
				case 6:
					System.out.println("vi tri 6h");
					avtView = myAvatar;
					break;
				case 9:
					avtView = rightAvatar;
					break;
				}
				tienlenPlayer = players.players.get(i);
				break;
			}
		}
		showPlayerInfoDialog(avtView.avatarImage.getDrawable(),
				username.equals(isMeCurrentOwner),
				tienlenPlayer.displayName, tienlenPlayer.userName,
				tienlenPlayer.coins,
				tienlenPlayer.avatar.type == 1);
	}

	@Override
	public int getServerPosFromUsername(String userName) {
		List<TienlenPlayer> lls = players.players;
		int startChip = 0;
		// This is the reverse of the chips lookup and keeps the last match; an unknown name
		// returns 0, the same as a player whose chips is 0.
		for (int i = 0; i < lls.size(); i++) {
			if (lls.get(i).userName.equals(userName)) {

				startChip = lls.get(i).chips;
			}
		}
		return startChip;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// These buttons send the same turn action; the server decides its meaning.
		case idBtnPlay:
		case idBtnHint:
		case R.id.btn_start_round:
			startBlockingLoad();
			GameClient.state.controller.sendCode53();
			break;

		case idBtnPass:
			startBlockingLoad();
			GameClient.state.controller.sendCode72();
			break;

		// Clears the hand and table and marks everyone inactive. The owner gets panel state 4,
		// while any other player sends code 53.
		case idBtnSkip:
			phomLayout.clearCards();
			cardLayout.reset();
			for (int i = 0; i < players.players.size(); i++) {
				players.players.get(i).isActive = false;
			}
			if (isMeCurrentOwner.equals(username)){
				actionPanel.setActiveAction(4);
			}
			if (!username.equals(isMeCurrentOwner))
				GameClient.state.controller.sendCode53();
			collectGarbage();
			break;

		// Both drop buttons play the raised cards.
		case idBtnStickers:
			playSelectedCards();
			break;

		case idBtnChat:
			playSelectedCards();
			break;

		case idBtnSound:
			phomLayout.resetCounter();
			break;

		case idBtnLeave:
			// Toggles the button panel; the 1100 to 1103 cases below each close it after opening
			// their dialog.
			buttonPanel.setShowing(buttonPanel.isShowing() ? false : true);
			break;

		// Calling sam waits for the confirm popup, answered in handleSystemMessage, while refusing
		// sends code 85 with 1 at once.
		case idBtnCallSam:
			showConfirmPopup(dialogRequestCode, "Đồng ý",
					"Bạn có chắc chắn báo sâm không?");
			break;

		case idBtnRefuseSam:
			GameClient.state.controller.sendCode85(1);
			break;

		case 1100:{
			 showBlindDialog(deposit, GameClient.state.money);
			 buttonPanel.setShowing(false);
		}
			break;
		case 1101:{
			 showKickDialog(players.players);
			 buttonPanel.setShowing(false);
		}
			break;
		case 1102:{
			showSetPasswordDialog();
			 buttonPanel.setShowing(false);
		}
			break;
		case 1103:{
			showPlayerCountDialog();
			 buttonPanel.setShowing(false);
		}
		break;
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// Runs once. With resumeFlag set it asks for the resume snapshot, which returns as command
		// 222, and the sticker views are added only after the window first has focus.
		if (!hasFocused) {
			hasFocused = true;
			if (resumeFlag)
				GameClient.state.controller.sendCode222();
			addStickerViews();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Logs this screen under the name "Sâm".
		Logger.logScreen(this, "Sâm");
	}
}
