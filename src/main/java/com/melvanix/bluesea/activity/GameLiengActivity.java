/*
 * Runs the client screen for one table of the Liêng card game, with four seats whose seat values
 * 0, 3, 6 and 9 map to the left, top, own and right avatars and to the 12h, 3h, 6h and 9h card and
 * deposit views. initData reads the seated players, stakes and table name from the launching
 * Intent and draws the table. From then on, handleGameMessage applies numbered server commands to
 * the shared players list, the action bar state and the card views. onClick turns button ids into
 * controller send calls or dialogs. A Handler built in the constructor receives the card-reveal
 * messages that dealCards posts.
 */
package com.melvanix.bluesea.activity;

import com.melvanix.bluesea.util.MiscUtils;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.activity.animation.FlipAnimationListener;
import com.melvanix.bluesea.activity.animation.Rotate3dAnimation;
import com.melvanix.bluesea.effect.ChipAnimator;
import com.melvanix.bluesea.gambling.PotWinner;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.model.ActionData;
import com.melvanix.bluesea.model.PlayerCards;
import com.melvanix.bluesea.model.ScreenRect;
import com.melvanix.bluesea.model.PointF;
import com.melvanix.bluesea.parceableobject.BasePlayer;
import com.melvanix.bluesea.parceableobject.LiengPlayer;
import com.melvanix.bluesea.parceableobject.LiengPlayers;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.sound.SoundEffects;
import com.melvanix.bluesea.util.Logger;
import com.melvanix.bluesea.views.ActionBarView2;
import com.melvanix.bluesea.views.AvatarView;
import com.melvanix.bluesea.views.CardView2;
import com.melvanix.bluesea.views.CardsView;
import com.melvanix.bluesea.views.MyAvatarView;
import com.melvanix.bluesea.views.SliderDatTienView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class GameLiengActivity extends BaseGameActivity{

	public LiengPlayers players;
	/**
	 * Per-player stake: initData and server command 1701 set it, showDeposits copies it into every
	 * active player's bet, and the raise dialog steps by it.
	 */
	long deposit; //tien
	/**
	 * Amount shown in depositLabel; when the Intent gives 0, initData falls back to deposit.
	 */
	long chicken; // ga
	ActionBarView2 actionBar;
	/**
	 * Amount to call: reset to 0 at game start, replaced by the first number of each 1851 bet
	 * message, and sent as is by the idBet button.
	 */
	long minBet; // tien de call
	/**
	 * Read from the Intent, then overwritten by each showBlindDialog2 call with the upper end of
	 * the slider range.
	 */
	long maxTo ; // max bet
	/**
	 * These ids are set on the action bar buttons in bindActionButtons and are also the case
	 * labels of onClick, so a value change must stay unique among the view ids onClick can
	 * receive, including 1100 to 1103.
	 */
	final int idSit = 100;
	final int idStand = 101;
	final int idFold = 102;
	final int idCall = 103;
	final int idRaise = 104;
	final int idAllIn = 105;
	final int idShowCards = 106;
	final int idLeave = 107;
	final int idDeposit = 108;
	final int idBet = 109;
	final int idOptions = 110;
	final int idMenu = 111;
	Button btnSit, btnStand, btnFold, btnCall, btnBet, btnRaise, btnAllIn, btnMenu;
	CardsView cards9h, cards9hTmp, cards12h, cards12hTmp, cards3h, cards3hTmp;
	TextView deposit12h, deposit3h, deposit9h,deposit6h;
	private TextView depositLabel;
	private int turnCount;
	/**
	 * Passed to setTimerForAll in initData as the turn timer length for every avatar.
	 */
	public int timeoutMs = 15000;
	
	/**
	 * Shared by the left, top and right avatars; the own avatar gets no click listener in
	 * initLayout.
	 */
	public View.OnClickListener clickListener2 = new AvatarClickListener(this);
	

	/**
	 * The handler is made here, before any view exists, so it is ready when dealCards posts
	 * messages to it.
	 */
	public GameLiengActivity() {
		super();
		handler=new CardUpdateHandler(this);
	}

	

	@Override
	protected void onStart() {
		super.onStart();
		Logger.logScreen(this, "Liêng");
	}

	
	int selectedSeat = 0;
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_game_lieng_new);
		
		containerLayout = (RelativeLayout) findViewById(R.id.table);

		tableRoot = (RelativeLayout) findViewById(R.id.table);
		addTableInfo(tableRoot);

		bottomLayout2 = (LinearLayout) findViewById(R.id.action);
		bindActionButtons();
		addButtonPanel();
		tableRoot.addView(buttonPanel);
		bottomLayout2.addView(actionBar);

		addTableButtons(tableRoot);
		addActionPanel(tableRoot);

		myCards = (CardsView) findViewById(R.id.cards_6h);
		opponentCards = (CardsView) findViewById(R.id.cards_6h_tmp);
		cardBack = findViewById(R.id.card_moving);
		
		leftAvatar = (AvatarView) findViewById(R.id.player_12h);
		leftAvatar.setOnClickListener(clickListener2);
		topAvatar = (AvatarView) findViewById(R.id.player_3h);
		topAvatar.setOnClickListener(clickListener2);
		myAvatar = (MyAvatarView) findViewById(R.id.player_6h);
		rightAvatar = (AvatarView) findViewById(R.id.player_9h);
		rightAvatar.setOnClickListener(clickListener2);
		depositLabel = (TextView) findViewById(R.id.deposit);
		deposit3h = (TextView) findViewById(R.id.deposit_3h);
		deposit6h = (TextView) findViewById(R.id.deposit_6h);
		deposit9h = (TextView) findViewById(R.id.deposit_9h);
		deposit12h = (TextView) findViewById(R.id.deposit_12h);
		cards3h = (CardsView) findViewById(R.id.cards_3h);
		cards3hTmp = (CardsView) findViewById(R.id.cards_3h_tmp);
		
		// Opponent card views are disabled here, so only the own cards view keeps its default
		// enabled state.
		cards3h.setEnabled(false);
		cards3hTmp.setEnabled(false);
		
		cards3h.setDroppedCardType(true);
		cards3hTmp.setDroppedCardType(true);
		
		cards9h = (CardsView) findViewById(R.id.cards_9h);
		// The 9h pair is given gravity 2 and the other pairs keep their default.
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
		
		//add stickers
		addStickerViews();
		setupNoticeView();
	}
	
	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		if (intent != null) {
			players = (LiengPlayers) intent
					.getParcelableExtra("players");
			deposit = intent.getLongExtra("deposit", 0);
			chicken = intent.getLongExtra("chicken", 0);
			maxTo = intent.getLongExtra("maxto", 0);
			this.tableName = intent.getStringExtra("tblname");
		}

		/*
		 * hiển thị thông tin người chơi trên avatar, xác định vị trí
		 */
		if (this.players != null) {
			
			// Example: Intent deposit 500 and chicken missing give chicken 500, so depositLabel
			// shows the formatted 500.
			if(chicken == 0) 
			chicken = deposit;
			setBetText(deposit);
			setTableInfoText(tableName);
			setTimerForAll(timeoutMs);
			depositLabel.setText(MoneyFormatter.format(chicken));
			// If the local username is in no entry, seatRotation keeps its previous value before
			// refreshPlayers(true) lays the seats out.
			for (int i = 0; i < players.players.size(); i++) {
				Logger.log(players.toString());
				Logger.log( players.players.toString());
				Logger.log(players.players.get(i).toString());
				Logger.log(players.players.get(i).userName);
				Logger.log(username);
				// seatRotation is taken from the local user's seat value and is then used to
				// arrange the seats.
				if (players.players.get(i).userName.equals(username)) {
					seatRotation = players.players.get(i).seat;
				}
			}
			refreshPlayers(true);
			updateActionButtons();

			gameStarted = false;
			// The table counts as in play when at least one player is active; that choice picks
			// the toast and is read by updateActionButtons via gameStarted.
			for (int i = 0; i < players.players.size(); i++) {
				if (players.players.get(i).isActive)
					gameStarted = true;
			}

			if (gameStarted) {
				Toast.makeText(this, "Bàn đang chơi. Hãy chờ ít phút",
						Toast.LENGTH_SHORT).show();
				updateNamesByPosition(players.players);
				SoundEffects.playGreeting(GameClient.state.gender, this);
			} else {
				// isMeCurrentOwner was just filled by refreshPlayers, so a non-owner gets the
				// ready prompt.
				if (!username.equals(isMeCurrentOwner)) {
					Toast.makeText(this, "Sẵn sàng đi bạn", Toast.LENGTH_SHORT)
							.show();
				}
			}

			// Also resets every active player's bet to deposit before the avatars are loaded.
			showDeposits(true);
			for (BasePlayer player : players.players) {
				loadAvatar(player.seat, player.token, player.rank);
			}
		}
	}
	

	/**
	 * Every button gets an id and this activity as its listener; onClick then acts on the id. The
	 * pairings are startButton to idSit, playButton to idStand, readyButton to idShowCards (sends
	 * 54), optionButton to idLeave, followButton to idBet (sends minBet), raiseButton to idDeposit
	 * (opens the raise dialog), foldButton to idOptions (sends 78) and moreButton to idMenu.
	 */
	protected void bindActionButtons() {
		
		actionBar = new ActionBarView2(this);
		
		btnSit = actionBar.startButton;
		btnSit.setId(idSit);
		btnSit.setOnClickListener(this);

		btnStand = actionBar.playButton;
		btnStand.setId(idStand);
		btnStand.setOnClickListener(this);

		btnFold = actionBar.readyButton;
		btnFold.setId(idShowCards);
		btnFold.setOnClickListener(this);

		btnCall = actionBar.optionButton;
		btnCall.setId(idLeave);
		btnCall.setOnClickListener(this);

		btnBet = actionBar.followButton;
		btnBet.setId(idBet);
		btnBet.setOnClickListener(this);

		btnRaise = actionBar.raiseButton;
		btnRaise.setId(idDeposit);
		btnRaise.setOnClickListener(this);

		btnAllIn = actionBar.foldButton;
		btnAllIn.setId(idOptions);
		btnAllIn.setOnClickListener(this);
		
		btnMenu = actionBar.moreButton;
		btnMenu.setId(idMenu);
		btnMenu.setOnClickListener(this);
	}

	/**
	 * Picks the action bar state from the local player's isMuted flag, which marks the room
	 * master, and from gameStarted. Master before start gives 4; non-master during play gives 0;
	 * non-master before start gives 2 if folded, else 3. A master during play, or a local user not
	 * in the list, leaves the state unchanged.
	 */
	protected void updateActionButtons() {
		for (int i = 0; i < players.players.size(); i++) {
			if (players.players.get(i).userName.equals(GameClient.state.username)) {
				if (players.players.get(i).isMuted && !gameStarted) {
					actionBar.setActiveAction(4);
					return;
				}

				if (!players.players.get(i).isMuted && gameStarted) {
					actionBar.setActiveAction(0);
					return;
				}

				if (!players.players.get(i).isMuted && !gameStarted) {
					if (players.players.get(i).isFolded) {
						actionBar.setActiveAction(2);
						return;
					} else {
						actionBar.setActiveAction(3);
						return;
					}
				}
			}
		}
	}
	
	
	/**
	 * The flag is written into isFolded. Every entry with the name is handled. The general refresh
	 * is skipped while the action bar is in state 1, but the local player still gets a refresh
	 * together with updateActionButtons.
	 */
	protected void setPlayerActive(String pName, boolean active) {
		for (int i = 0; i < players.players.size(); i++) {
			if (players.players.get(i).userName.equals(pName)) {
				players.players.get(i).isFolded = active;
				if (actionBar.getAction() != 1) {
					refreshPlayers(false);
				}
				
				if (players.players.get(i).userName.equals(username)) {
					updateActionButtons();
					refreshPlayers(false);
				}
			}
		}
	}
	
	/**
	 * Starts a 200 ms 3D rotation of card pos in from, turning around the card's centre;
	 * FlipAnimationListener gets the matching card of both views. pos must be a valid index in
	 * both card lists.
	 */
	final void moveCard(float startDegree, float endDegree, int pos,
			CardsView from, CardsView to) {

		final float centerX = from.getwCard() / 2.0f;
		final float centerY = from.gethCard() / 2.0f;

		Rotate3dAnimation rotation = new Rotate3dAnimation(
				startDegree, endDegree, centerX, centerY);
		rotation.setDuration(200);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		FlipAnimationListener anim = new FlipAnimationListener(true,
				(CardView2) from.getCards().get(pos),
				(CardView2) to.getCards().get(pos));
		rotation.setAnimationListener(anim);
		((CardView2) from.getCards().get(pos)).startAnimation(rotation);
	}


	int roundCounter = 0;
	boolean waitingCall = false;
	/**
	 * chia bài cho người chơi khác
	 */
	
	private void dealCards(String pName, Vector<Integer> cards) {
		for (int i = 0; i < players.players.size(); i++) {
			if (players.players.get(i).userName.equals(pName)) {
				switch (players.players.get(i).seat) {
				case 0:
					for (int k = cards.size() - 1; k >= 0; k--) {
						for (int j = 0; j < cards12hTmp.getCards().size(); j++) {
							if (cards.get(k).intValue() == ((CardView2) cards12hTmp
									.getCards().get(j)).getCardId()) {
								cards.remove(k);
								break;
							}
						}
					}
					for (int k = 0; k < cards.size(); k++) {
						// The bound comes from cards12h while cards12hTmp is indexed, so both must
						// hold the same count; setCardsForRound fills both from one hidden vector.
						// A card for which no -1 slot is found is not shown.
						for (int j = 0; j < cards12h.getCards().size(); j++) {
							if (((CardView2) cards12hTmp.getCards().get(j)).getCardId() == -1) {
								((CardView2) cards12hTmp.getCards().get(j))
										.setCardId(cards.get(k).intValue());

								Message msg = handler.obtainMessage(
										0, Integer.valueOf(j));
								handler.sendMessage(msg);

								break;
							}
						}
					}
					break;
				
				case 3:
					for (int k = cards.size() - 1; k >= 0; k--) {
						for (int j = 0; j < cards3hTmp.getCards().size(); j++) {
							if (cards.get(k).intValue() == ((CardView2) cards3hTmp
									.getCards().get(j)).getCardId()) {
								cards.remove(k);
								break;
							}
						}
					}
					for (int k = 0; k < cards.size(); k++) {
						for (int j = 0; j < cards3h.getCards().size(); j++) {
							if (((CardView2) cards3hTmp.getCards().get(j)).getCardId() == -1) {
								((CardView2) cards3hTmp.getCards().get(j))
										.setCardId(cards.get(k).intValue());

								Message msg = handler.obtainMessage(
										3, Integer.valueOf(j));
								handler.sendMessage(msg);

								break;
							}
						}
					}

					break;
				case 9:
					for (int k = cards.size() - 1; k >= 0; k--) {
						for (int j = 0; j < cards9hTmp.getCards().size(); j++) {
							if (cards.get(k).intValue() == ((CardView2) cards9hTmp
									.getCards().get(j)).getCardId()) {
								cards.remove(k);
								break;
							}
						}
					}
					for (int k = 0; k < cards.size(); k++) {
						for (int j = 0; j < cards9h.getCards().size(); j++) {
							if (((CardView2) cards9hTmp.getCards().get(j)).getCardId() == -1) {
								((CardView2) cards9hTmp.getCards().get(j))
										.setCardId(cards.get(k).intValue());

								Message msg = handler.obtainMessage(
										9, Integer.valueOf(j));
								handler.sendMessage(msg);
								
								break;
							}
						}
					}
					break;
				}
			}
		}
	}
	
	
	
	@Override
	public void setCardsForRound(Vector<Integer> cards6h, boolean initialCard,
			List<BasePlayer> players) {
		
		// One -1 per own card, so each active opponent is shown the same number of face-down cards
		// as the local player holds.
		Vector<Integer> cardHidden = new Vector<Integer>();
		for (int i = 0; i < cards6h.size(); i++) {
			cardHidden.add(-1);
		}
		myCards.setCardVector(cards6h);

		for (int i = 0; i < this.players.players.size(); i++) {
			if (this.players.players.get(i).isActive) {
				switch (this.players.players.get(i).seat) {
				case 0:
					cards12h.setCardVector(cardHidden);
					cards12hTmp.setCardVector(cardHidden);
					
					// Each card in the tmp view starts invisible while the container is made
					// visible, so cards filled later by dealCards can be revealed slot by slot.
					for (int k = 0; k < cards12hTmp.getCards().size(); k++) { 
						((CardView2) cards12hTmp.getCards().get(k))
								.setVisibility(View.INVISIBLE); // ẩn card
					}
					cards12hTmp.setVisibility(View.VISIBLE);
					break;
				case 3:
					cards3h.setCardVector(cardHidden);
					cards3hTmp.setCardVector(cardHidden);
					for (int k = 0; k < cards3hTmp.getCards().size(); k++) {
						((CardView2) cards3hTmp.getCards().get(k))
								.setVisibility(View.INVISIBLE);
					}
					cards3hTmp.setVisibility(View.VISIBLE);
					break;
				case 9:
					cards9h.setCardVector(cardHidden);
					cards9hTmp.setCardVector(cardHidden);
					for (int k = 0; k < cards9hTmp.getCards().size(); k++) {
						((CardView2) cards9hTmp.getCards().get(k))
								.setVisibility(View.INVISIBLE);
					}
					cards9hTmp.setVisibility(View.VISIBLE);
					break;
				}
			}
		}

		// Only the first deal of a round runs the base class dealing animation; later calls just
		// reset the views.
		if(initialCard)
			dealCardsToPlayers(cards6h, players);
		
		// show để nhận cards trong thời gian ngắn
		opponentCards.setCardVector(cards6h);
		
		// The loop count comes from myCards while it indexes opponentCards, so both must hold the
		// same number of cards; both were just set from cards6h.
		for (int i = 0; i < myCards.getCards().size(); i++) {
			((CardView2) opponentCards.getCards().get(i)).setVisibility(View.GONE);
		}
		opponentCards.setVisibility(View.VISIBLE);
		
	}

	

	/**
	 * show deposit for all players each player
	 * 
	 * @param active
	 *            - hiện tạm thời
	 */
	protected void showDeposits(boolean active) {
		for (int i = 0; i < players.players.size(); i++) {
			if (players.players.get(i).isActive) {
				players.players.get(i).bet = deposit;
				switch (players.players.get(i).seat) {
				case 0:
					leftAvatar.nameText.setText(players.players.get(i).displayName);
					leftAvatar.nameText.setTextColor(Color.WHITE);
					if (active) {
						deposit12h.setVisibility(View.VISIBLE);
						deposit12h.setText(MoneyFormatter.format(players.players
								.get(i).bet));
					} else {
						deposit12h.setVisibility(View.INVISIBLE);
					}
					break;
				case 3:
					topAvatar.nameText.setText(players.players.get(i).displayName);
					topAvatar.nameText.setTextColor(Color.WHITE);
					if (active) {
						deposit3h.setVisibility(View.VISIBLE);
						deposit3h.setText(MoneyFormatter.format(players.players
								.get(i).bet));
					} else {
						deposit3h.setVisibility(View.INVISIBLE);
					}
					break;
				case 6:
					myAvatar.nameText.setText(players.players.get(i).displayName);
					myAvatar.nameText.setTextColor(Color.WHITE);
					if (active) {
						deposit6h.setVisibility(View.VISIBLE);
						deposit6h
								.setText(MoneyFormatter.format(
										players.players.get(i).bet));
					} else {
						deposit6h.setVisibility(View.INVISIBLE);
					}
					break;
				case 9:
					rightAvatar.nameText.setText(players.players.get(i).displayName);
					rightAvatar.nameText.setTextColor(Color.WHITE);
					if (active) {
						deposit9h.setVisibility(View.VISIBLE);
						deposit9h.setText(MoneyFormatter.format(players.players
								.get(i).bet));
					} else {
						deposit9h.setVisibility(View.INVISIBLE);
					}
					break;
				}
			}
		}
	}
	
	/**
	 * show dialog lựa chọn mức cược ( tố - xem- theo).
	 * 
	 * @param minyoutobet
	 *            - mức tối thiểu cho tố.
	 * @param maxyoutobet
	 *            - mức tối đa cho tố
	 */
	public void showBlindDialog2(long minyoutobet, long maxyoutobet) {
		// minBet is left as it is, so after the raise dialog opens, idBet still sends the server
		// value.
		maxTo = maxyoutobet;
		final FullScreenDialog dialog = new FullScreenDialog(GameLiengActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_set_blind_new);
		dialog.show();

		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new DismissListener(this, dialog));
		
		System.out.println(" MIN MAX ="+ minBet +"|" +maxTo);
		final SliderDatTienView slider = (SliderDatTienView) dialog.findViewById(R.id.slider_datien);
		// The slider runs between the two passed limits; SetBlindClickListener reads it and
		// handles the set button.
		slider.setRange(minyoutobet, maxyoutobet);

		Button set = (Button) dialog.findViewById(R.id.set);
		//set listener
		set.setOnClickListener(new SetBlindClickListener(this, slider, dialog)); 
	}
	
	@Override
	public void clearPlayerSlot(int startChips) {
		super.clearPlayerSlot(startChips);
		switch (startChips) {
		case 0:
			deposit12h.setVisibility(View.INVISIBLE);
			cards12h.setCardVector(new Vector<Integer>());
			cards12hTmp.setCardVector(new Vector<Integer>());
			break;
		case 3:
			deposit3h.setVisibility(View.INVISIBLE);
			cards3h.setCardVector(new Vector<Integer>());
			cards3hTmp.setCardVector(new Vector<Integer>());
			break;
		case 9:
			deposit9h.setVisibility(View.INVISIBLE);
			cards9h.setCardVector(new Vector<Integer>());
			cards9hTmp.setCardVector(new Vector<Integer>());
			break;
		}
	}
	/**
	 * Returns the first player with the exact username, or null when none matches.
	 */
	private LiengPlayer findPlayer(String name){
		LiengPlayer p=null;
		for (int i = 0; i < players.players.size(); i++) {
			p = players.players.get(i);
			if(p.userName.equals(name))
				return p;
		}
		
		return null;
	}
	@Override
	public void handleGameMessage(ServerMessage msg) {
		// The base class sees every message first, and the wait dialog is dismissed for every
		// command, including commands this switch ignores.
		super.handleGameMessage(msg);
		dismissWaitDialog();
		switch (msg.getCommand()) {
		
		/**
		 * bàn chơi kết thúc
		 */
		case 14: {
			// Game end: args[0] holds the winner list. setActiveAction(1) runs after showResults,
			// so the refreshes that showResults triggers through setPlayerActive still see the
			// previous action state.
			Vector<PotWinner> winners = (Vector<PotWinner>) msg.getArgs()[0];
			gameStarted = false;
			showResults(winners);
			actionBar.setActiveAction(1);
			for (int j = 0; j <  players.players.size(); j++) {
				players.players.get(j).isActive = false;
				players.players.get(j).isFolded = false;
			}
			//clear timers
			this.resetAvatarTimers();
			break;
		}
		case 5: {
			// New player: seat rotation from the base class is applied before the refresh. Only
			// the first array entry gets its avatar and greeting, and the greeting is given that
			// entry's rank.
			LiengPlayer[] lieng = (LiengPlayer[]) msg.getArgs()[0];
			rotateSeats(lieng, (List) this.players.players);
			refreshPlayers(false);
			loadAvatar(lieng[0].seat, lieng[0].token, lieng[0].rank);
			SoundEffects.playGreeting(lieng[0].rank, this);
			break;
		}
		/**
		 * nhận sticker
		 */
		case 96: {
			EventListResponse evt = (EventListResponse)msg.getPayload();
			// Numbers are read as [source, target, sticker id]. Targets above 300 are ignored.
			// With a sticker id of 0 or more, the card effect goes to target minus 200; with -1 or
			// less, the avatar sticker goes to target minus 100. Example: target 203 and sticker 5
			// call showCardEffect(3, source, 5); target 102 and sticker -1 show an avatar sticker
			// at 2.
			long pSrc = (Long) evt.getNumbers().get(0);
			long pDst = (Long) evt.getNumbers().get(1);
			System.out.println("StickerID: "+pDst);
			long stickerId = (Long) evt.getNumbers().get(2);
			if(pDst <= 300){
				if(stickerId > -1)
					showCardEffect((int)pDst-200, (int)pSrc, (int)stickerId);
				else
					showAvatarSticker((int)(pDst-100), (int)pSrc, (List) players.players);
			}	
			break;
		}

		
		/**
		 * bắt đầu ván bài
		 */
		case 8: {
			// Start of a round: counters and minBet go back to 0 and waitingCall to true. Every
			// listed player becomes active and not folded, and showDeposits then resets each bet
			// to deposit.
			gameStarted = true;
			turnCount = 0;
			roundCounter=0;
			minBet=0L;
			waitingCall=true;
			updateNamesByPosition(players.players);
			for (int i = 0; i < players.players.size(); i++) {
				players.players.get(i).isActive = true;
				players.players.get(i).isFolded = false;
			}
			showDeposits(true);
			Object[] params = msg.getArgs();
			((Long) params[0]).longValue();
			// params[1] is the hand value and is turned into a label: below 1000 gives "N điểm",
			// and 1000, 2000 and 3000 give "Ảnh", "Liêng" and "Sáp". Example: 7 gives "7 điểm";
			// any other value of 1000 or more gives an empty toast. showResults uses the same
			// scheme for points.
			int kind = (Integer) params[1];
			String attractive = (String) params[2];
			Vector cards = (Vector) params[3];
			String type = "";
			if(kind < 1000){ 
				type+=kind +" điểm";
			}
			else if(kind == 3000){
				type= "Sáp";
			}else if(kind == 2000){
				type= "Liêng";
			}else if(kind == 1000){
				type= "Ảnh";
			}
			
			Toast.makeText(
					this.getBaseContext(),
					type , Toast.LENGTH_LONG).show();

			this.setCardsForRound(cards, true, (List) players.players);
			// params[2] names the player whose turn it is: state 5 if that is the local user, else
			// 0, and updatePlayerStatus marks that player.
			if (attractive.equals(username)) {
				this.actionBar.setActiveAction(5);
			} else {
				this.actionBar.setActiveAction(0);
			}
			updatePlayerStatus((List) players.players, attractive);
			break;
		}
		
		/**
		 * người chơi bỏ bài
		 */
		case 1852:{
			// Strings are [folding player, next player]. The folder's cards are emptied and the
			// name shows "Úp bỏ" in yellow, then the turn passes to the second name the same way
			// as in a bet. A folder not in the list still moves the turn, but no sound is played.
			EventListResponse list2 = (EventListResponse) msg.getArgs()[0];
			Vector ins2 = list2.getStrings();
			String pName = (String) ins2.elementAt(0);
			String name2 = (String) ins2.elementAt(1);
			
			LiengPlayer lP = findPlayer(pName);
			if(lP != null){
				switch (lP.seat) {
				case 0:
					cards12h.setCardVector(new Vector<Integer>());
					cards12hTmp.setCardVector(new Vector<Integer>());
					leftAvatar.nameText.setText("Úp bỏ");
					leftAvatar.nameText.setTextColor(Color.YELLOW);
					break;
				case 3:
					cards3h.setCardVector(new Vector<Integer>());
					cards3hTmp.setCardVector(new Vector<Integer>());
					topAvatar.nameText.setText("Úp bỏ");
					topAvatar.nameText.setTextColor(Color.YELLOW);
					break;
				case 6:
					myCards.setCardVector(new Vector<Integer>());
					opponentCards.setCardVector(new Vector<Integer>());
					myAvatar.nameText.setText("Úp bỏ");
					myAvatar.nameText.setTextColor(Color.YELLOW);
					break;
				case 9:
					cards9h.setCardVector(new Vector<Integer>());
					cards9hTmp.setCardVector(new Vector<Integer>());
					rightAvatar.nameText.setText("Úp bỏ");
					rightAvatar.nameText.setTextColor(Color.YELLOW);
					break;
				}
			}
			if (name2.equals(username)) {
				this.actionBar.setActiveAction(5);
			} else {
				this.actionBar.setActiveAction(0);
			}
			updatePlayerStatus((List) players.players, name2);
			if (lP != null)
				SoundEffects.playBo(lP.rank, this);
			break;
		}
		/**
		 * tin nhắn chat
		 */
		case 6: {
			// data.type carries the sender's username and data.value the text; the chat list entry
			// uses the display name instead.
			ActionData data = (ActionData) msg.getArgs()[0];
			  for (int i = 0; i < players.players.size(); i++) { if
			    (players.players.get(i).userName.equals(data.type)) {
			    	showChatBubble(players.players.get(i).seat, data.value);
			    	networkManager.items.add(new ActionData(players.players.get(i).displayName, data.value));
			    	networkManager.notifyDataSetChanged();
			    } }
			 
			break;
		}
		/**
		 * bài của các người chơi
		 */
		case 7: {
			// Each argument is one player's cards and goes through dealCards, which reveals only
			// cards not already shown.
			Object[] cardParams = msg.getArgs();
			for (int i = 0; i < cardParams.length; i++) {
				PlayerCards playerCards = (PlayerCards) cardParams[i];
				dealCards(playerCards.userName, playerCards.cards);
			}
			break;
		}
			
		
		/**
		 * Kick player
		 */
		case 17: {
			Object[] par = msg.getArgs();
			// par[3] of 1 or 2 shows a kick warning, and 2 also sets AppConfig.kicked. When the
			// local user is kicked the screen leaves and sends 52; the list is not changed here.
			final String kicked = (String) par[0]; // ten nguoi bi kick
			String master = (String) par[1]; // chu phong moi
			String attrPlayer = (String) par[2]; // attracitve player
			boolean warning = false;
			if (((Integer) par[3] == 1) || ((Integer) par[3] == 2)) {
				warning = true;
			}

			// neu nguoi bi kick la client
			if (kicked.equals(username)) {
				if (warning) {
					if (username.equals(master)) {
						Toast.makeText(
								this,
								"Bạn bị kick vì sau 30s không bắt đầu bàn chơi khi mọi người đã sẵn sàng ",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(this,
								"Bạn bị kick khỏi bàn", Toast.LENGTH_LONG)
								.show();
					}
				}
				if (((Integer) par[3] == 2)) {
					AppConfig.kicked = true;
				}
				leaveGame();
				GameClient.state.controller.sendCode52(); // leave game
			} else {
				// neu nguoi bi kick la tay clients khác

				if (!kicked.equals(username)) {
					if (warning) {
						for (int i = 0; i < players.players.size(); i++)
							if (players.players.get(i).userName
									.equals(kicked))
								Toast.makeText(
										this,
										players.players.get(i).displayName
												+ " bị kick khỏi bàn",
										Toast.LENGTH_LONG).show();
					}

					// ch stays -1 when the kicked name is not listed, and clearPlayerSlot then
					// clears nothing seat-specific.
					int ch = -1;
					for (int i = 0; i < players.players.size(); i++) {
						if (players.players.get(i).userName
								.equals(kicked)) {
							ch = players.players.get(i).seat;
							players.players.remove(i);
						}
					}
					clearPlayerSlot(ch);
					// The new master gets isMuted set. The toast "Bạn đã trở thành chủ phòng"
					// shows only when that master is the local user and did not already have the
					// flag.
					for (int i = 0; i < players.players.size(); i++) {
						if (players.players.get(i).userName
								.equals(master)) {
							if (players.players.get(i).userName
									.equals(username))
								if (!players.players.get(i).isMuted) {
									Toast.makeText(this,
											"Bạn đã trở thành chủ phòng",
											Toast.LENGTH_SHORT).show();
								}
							// In this class isMuted marks the room master. refreshPlayers reads it
							// back into isMeCurrentOwner.
							players.players.get(i).isMuted = true;
						}
					}
				}
			}
			

			showPlayerReady((List) players.players, master);
			// A local master outside play gets the state 4 buttons and an empty hand, unless the
			// action bar is in result state 1.
			if (master.equals(username) && !gameStarted && actionBar.getAction() != 1) {
				actionBar.setActiveAction(4);
				myCards.setCardVector(new Vector<Integer>());
			}
			if (gameStarted && username.equals(attrPlayer)) {
				actionBar.setActiveAction(5);
			}
			updatePlayerStatus((List) players.players, attrPlayer);
			break;
		}
			
		/**
		 * money notification
		 */
		case 1701: {
			dismissWaitDialog();
			Object[] pt = msg.getArgs();
			String pName = (String) pt[0];
			// The new value replaces deposit outright; the name in pt[0] is not used.
			Long value = (Long) pt[1];
			deposit = value;
			setBetText(deposit);
			break;
		}
		
		/**
		 * người chơi đặt cược (theo - xem - tố)
		 */
		case 1851 :{
			EventListResponse list = (EventListResponse) msg.getArgs()[0];
			// Numbers are [new call amount, amount bet, max], and strings are [betting player,
			// next player].
			Vector ins = list.getNumbers();
			long callingbet = (Long) ins.elementAt(1);
			long maxBet = (Long) ins.elementAt(2);
			Vector ins1 = list.getStrings();
			String pName = (String) ins1.elementAt(0);
			String name = (String) ins1.elementAt(1);
			
			String loan="";
			System.out.println("BET" + callingbet +"| MIN TO"  +minBet);
			
			if(findPlayer(pName) != null)
			 {
				// The check uses minBet before the update below, so it compares against the
				// previous call amount. Example: minBet 100 and waitingCall false give "Theo:100"
				// for a bet of 100; a bet of 0 gives "Xem"; 300 gives "Tố" and clears waitingCall.
				// Right after a start, waitingCall is true, so a first bet of 0 shows "Xem" rather
				// than "Theo:0".
				if(minBet == callingbet && !waitingCall){
					 SoundEffects.playTheo(findPlayer(pName).rank, this);
					 loan = "Theo:" +callingbet;
				 }else{
					 if(callingbet == 0){
						 loan = "Xem";
					 }else{
						 waitingCall=false;
						 SoundEffects.playTo(findPlayer(pName).rank, this);
						 loan = "Tố";
					 }
				}
				 // Updated only when the betting player is listed; an unknown name leaves minBet
				 // and the labels as they were.
				 minBet = (Long) ins.elementAt(0);
				 showPlayerBet(pName, callingbet, loan);
			 }
			for (int i = 0; i < players.players.size(); i++) {
				LiengPlayer player = players.players.get(i);
			}
		
			
			if (name.equals(username)) {
				this.actionBar.setActiveAction(5);
			} else {
				this.actionBar.setActiveAction(0);
			}
			updatePlayerStatus((List) players.players, name);
			break;
		}
		}
	}
	
	/**
	 * Show kết quả ván đấu // Liêng
	 */
	public void showResults(Vector<PotWinner> winners) {
		// clear result images
		for (int i = 0; i < animViews.size(); i++) {
			tableRoot.removeView(animViews.get(i));
		}
		// Earlier result views are removed from the table before the list is replaced, so repeated
		// results do not pile up.
		animViews = new ArrayList<>();
		this.resetAvatarTimers();
		// Nothing beyond clearing is shown when the list has one entry or none.
		if (winners.size() > 1) {
			for (int k = 0; k < winners.size(); k++) {

				for (int i = 0; i < players.players.size(); i++) {
					if (winners.get(k).userName.equals(players.players.get(i).userName)) {
						// The entry's folded flag goes through setPlayerActive into isFolded
						// before the balance is applied.
						setPlayerActive(winners.get(k).userName, winners.get(k).folded);
						players.players.get(i).coins = winners.get(k).balance;
						TextView tv = null;
						switch (players.players.get(i).seat) {
						case 0:
							leftAvatar.moneyText.setText(MiscUtils.abbreviateNumber("" + 
									winners.get(k).balance));
							tv = leftAvatar.nameText;
							break;
						case 3:
							topAvatar.moneyText.setText(MiscUtils.abbreviateNumber("" + 
									winners.get(k).balance));
							tv = topAvatar.nameText;
							break;
						case 9:
							rightAvatar.moneyText.setText(MiscUtils.abbreviateNumber("" + 
									winners.get(k).balance));
							tv = rightAvatar.nameText;
							break;
						case 6:
							// For the own seat, the global money value also takes the new balance,
							// which the raise dialog limits in onClick read.
							GameClient.state.money = winners.get(k).balance;
							myAvatar.moneyText.setText(MiscUtils.abbreviateNumber("" + 
									winners.get(k).balance));
							tv = myAvatar.nameText;
							break;
						}
						// A points value of -1 leaves the name text as it was; a value between
						// 1000 and 3000 that is none of the three named ones blanks it.
						if(winners.get(k).points != -1 && tv != null){
							if(winners.get(k).points < 1000)
							tv.setText(""+winners.get(k).points+" điểm");
							else if(winners.get(k).points == 3000) tv.setText("Sáp");
							else if(winners.get(k).points == 2000) tv.setText("Liêng");
							else if(winners.get(k).points == 1000) tv.setText("Ảnh");
							else tv.setText("");
							tv.setTextColor(Color.YELLOW);
						} 
					}

				}
			}

			// Chips fly from the top centre to the centre of the winner's avatar. Every seat is
			// sized with topAvatar, which assumes all avatars share one size.
			for (int k = 0; k < winners.size(); k++) {
				Point position = getAvatarPointByName((List) players.players, winners.get(
						k).userName);
				
				//customized for liengactivity
				Point land = new Point();
				land.x = position.x + topAvatar.getWidth()/2;
				land.y = position.y + topAvatar.getHeight()/2;
				
				Point start = new Point();
				start.x = position.x + topAvatar.getWidth()/2;
				start.y = position.y ;
				ChipAnimator.animate(tableRoot,
						winners.get(k).change, land, start);
			}
		}
	}

	/**
	 * Adds the bet to the player's running total, which showDeposits seeded with deposit, and
	 * shows that total on the seat's deposit label. The bet word goes on the name in yellow. The
	 * wave animation runs only for a positive bet. An unknown name leaves chips at -1, so nothing
	 * is shown.
	 */
	protected void showPlayerBet(String pName, long bet, String betType) {
		int chips = -1;
		AvatarView a = null;
		TextView tv = null;
		LiengPlayer p = null;
		Animation anim;
		

		for (int i = 0; i < players.players.size(); i++) {
			if (players.players.get(i).userName.equals(pName)) {
				getAvatarPointByName((List) players.players, players.players.get(i)
						.userName);
				p = players.players.get(i);
				p.bet += bet;
				chips = players.players.get(i).seat;
			}
		}

		switch (chips) {
		case 0:
			a = leftAvatar;
			tv = deposit12h;
			break;
		case 3:
			a = topAvatar;
			tv = deposit3h;
			break;
		case 6:
			a = myAvatar;
			tv = deposit6h;
			break;
		case 9:
			a = rightAvatar;
			tv = deposit9h;
			break;
		}
		
		if (tv != null) {
			if (p != null) {
				tv.setText(MiscUtils.abbreviateNumber("" + p.bet));
			}
			a.nameText.setText(betType);
			a.nameText.setTextColor(Color.YELLOW);
			
			int[] loc = new int[2];
			tv.getLocationInWindow(loc);
			
			anim = AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.wave_scale);
			if(bet > 0)	tv.startAnimation(anim);
		}

		
	}

	@Override
	public ScreenRect getAvatarSize(int serverPos) {
		// The player is found by chips, not by seat; when several match, the last one decides the
		// avatar.
		List<LiengPlayer> list = players.players;
		AvatarView avt = null;
		int myiPos = -1;
		for (int i = 0; i < list.size(); i++) {
			// serverPos is matched against chips, and the on-screen seat comes from seat.
			// serverPos must match a listed player, because avt is used without a check.
			if (serverPos == list.get(i).chips) {
				myiPos = list.get(i).seat;
				switch (list.get(i).seat) {
				case 0:
					System.out.println("vi tri 12h");
					avt = leftAvatar;
					break;

				case 3:
					System.out.println("vi tri 3h");
					avt = topAvatar;
					break;
				case 6:
					System.out.println("vi tri 6h");
					avt = myAvatar;
					break;
				case 9:
					System.out.println("vi tri 9h");
					avt = rightAvatar;
					break;
				}
			}

		}

		// The start values are overwritten by getLocationInWindow, which fills window coordinates
		// of the avatar.
		int[] location = new int[] { 100, 100 };
		avt.getLocationInWindow(location);

		Logger.log("------ get avt pos : " + myiPos + " x:" + location[0] + "  y:"
				+ location[1]);
		return new ScreenRect(location[0], location[1], avt.getWidth(),
				avt.getHeight());
	}



	@Override
	public PointF getRangeCircleSticker(int serverPos) {
		List<LiengPlayer> list = players.players;
		float i = 0;
		float j = 0;

		for (int k = 0; k < list.size(); k++) {
			if (serverPos == list.get(k).chips) {
				switch (list.get(k).seat) {
				case 0:
					System.out.println("vi tri 12h");
					i = 345;
					j = 195;
					break;

				case 3:
					System.out.println("vi tri 3h");
					i = 255;
					j = 105;
					break;
				case 6:
					System.out.println("vi tri 6h");
					i = 165;
					j = 15;
					break;
				case 9:
					System.out.println("vi tri 9h");
					i = 435;
					j = 285;
					break;
				}
			}

		}
		return new PointF(i, j);
	}
	


	@Override
	public void getRangeCircleStickerOverride(int serverPos) {
		AvatarView view = null;
		LiengPlayer player = null;
		List<LiengPlayer> list = players.players;
		for (int i = 0; i < list.size(); i++) {
			if (serverPos == list.get(i).chips) {
				switch (list.get(i).seat) {
				case 0:
					System.out.println("vi tri 12h");
					view = leftAvatar;
					break;

				case 3:
					System.out.println("vi tri 3h");
					view = topAvatar;
					break;
				case 6:
					view = myAvatar;
					System.out.println("vi tri 6h");
					break;
				case 9:
					view = rightAvatar;
					break;
				}
				player = list.get(i);
				break;
			}

		}
		if(view == null || player == null) return;
		showPlayerInfoDialog(view.avatarImage.getDrawable(),
				(username.equals(isMeCurrentOwner) ? true : false),
				player.displayName,
				player.userName,
				player.coins,
				(player.avatar.type == 1 ? true : false));
	}
	
	@Override
	public int getServerPosFromUsername(String name){
		// This returns 0 when the name is absent, which cannot be told apart from chips 0.
		// When names repeat, the last match wins.
		int pos = 0;
		List<LiengPlayer> p = players.players;
		for (int i = 0; i < p.size(); i++) {
			if(p.get(i).userName.equals(name))
				pos = p.get(i).chips;
		}
		return pos;
	}
	
	/**
	 * isMeCurrentOwner is only assigned here, never cleared, so when no player has isMuted it
	 * keeps its earlier value. With fromScratch, the avatars are reset and the seats rotated back
	 * before each player's info is drawn.
	 */
	public void refreshPlayers(boolean fromScratch) {
		int count = players.players.size();
		// When several players carry isMuted, the last one becomes isMeCurrentOwner.
		for (int i = 0; i < count; i++) {
			if (players.players.get(i).isMuted) {
				isMeCurrentOwner =players.players.get(i).userName;
			}
		}

		if (fromScratch) {
			refreshAvatars(); 
			
			rotateSeatsBack(players.players);
		}

		for (int i = 0; i < count; i++) {
			updatePlayerInfo(
					players.players.get(i).seat,
					players.players.get(i).displayName,
					players.players.get(i).coins,
					players.players.get(i).isActive,
					players.players.get(i).isMuted,
					players.players.get(i).isFolded,
					players.players.get(i).level
			);
		}
	}
	

	@Override
	public void onClick(View v) {
		// The base class handles the click first; ids not listed here fall through without any
		// action.
		super.onClick(v);
		
		switch (v.getId()) {
		// Both ids send command 53 after the loading indicator starts.
		case idSit:
		case idStand:
			startLoadingThread();

			GameClient.state.controller.sendCode53();
			break;
		case idShowCards:
			startLoadingThread();

			GameClient.state.controller.sendCode54();
			break;
		case idLeave:
			// The master does not send 53 here. Everyone's local view is then cleared: deposits
			// hidden, players inactive, all card views emptied, and the master gets state 4 again.
			if (!username.equals(isMeCurrentOwner)) {
				GameClient.state.controller.sendCode53();
			}
				
			showDeposits(false);
			for (int i = 0; i < this.players.players.size(); i++) {
				players.players.get(i).isActive = false;
			}
			refreshPlayers(false);
			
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
			
			deposit3h.setVisibility(View.INVISIBLE);
			deposit6h.setVisibility(View.INVISIBLE);
			deposit9h.setVisibility(View.INVISIBLE);
			deposit12h.setVisibility(View.INVISIBLE);
			
			
			if(isMeCurrentOwner.equals(username))
			actionBar.setActiveAction(4);
			
			this.collectGarbage();
			break;
			
		case idFold:
			showKickDialog(players.players);
			break;
			
		case idCall:
			showBlindDialog(0, GameClient.state.money);
			break;
		case idDeposit:
			// Raise range: the low end is one stake above the call and the high end ten stakes
			// above it, both capped by the money left after the player's bet. Example: minBet 100,
			// deposit 50, money 1000, bet 200 give 150 to 600. With money 300 the 100 left is
			// below 150, so both ends become 100. The local user must be in the list.
			long youtobet = minBet + deposit;
			Long youtobet2 = minBet + 10*deposit;
			
			LiengPlayer me = this.findPlayer(username);
			
			if(youtobet > GameClient.state.money - me.bet){
				youtobet = (GameClient.state.money - me.bet);
				youtobet2 = (GameClient.state.money - me.bet);
			}else{
				if(youtobet2 > GameClient.state.money - me.bet)
					youtobet2 = (GameClient.state.money - me.bet);
			}
			
			this.showBlindDialog2(youtobet, youtobet2.longValue());
			break;
		case idBet:
			// Calls with the current minBet, which is 0 before any bet of the round.
			GameClient.state.controller.sendCode76Long(minBet);
			break;
		case idOptions:
			GameClient.state.controller.sendCode78();
			break;
		case idRaise:
			showPlayerCountDialog();
			break;
		case idAllIn:
			showSetPasswordDialog();
			break;
		case idMenu:
			// Toggles the button panel; ids 1100 to 1103 open their dialog and then hide the
			// panel.
			buttonPanel.setShowing(!buttonPanel.isShowing());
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
		case 1100:
			showBlindDialog(deposit, GameClient.state.money);
			buttonPanel.setShowing(false);
			break;
			
		}
		
	}






	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Logger.log("--------------------- window focus changed");
		addStickerViews();
	}
	
	

	/**
	 * Set in the constructor; dealCards posts messages to it with what set to the seat and obj set
	 * to the revealed slot index.
	 */
	Handler handler;
	
}
