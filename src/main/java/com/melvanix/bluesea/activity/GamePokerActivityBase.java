/*
 * Runs a poker table screen. handleGameMessage decodes numbered server commands into player joins
 * and leaves, blinds, dealt cards, bet actions, board cards, pot updates and showdowns, and draws
 * them on up to nine seat avatars plus shared board, deck and pot views. The shared state is the
 * players.players list: seatIndex picks a player's avatar, chips is the server index that
 * getUserNameByIndex matches, and bet, money and actionState change as actions arrive. Most
 * animations and delayed updates run on helper Thread and Handler pairs. Subclasses supply seat
 * mapping (findFirstActor), round start, turn enabling, avatar refresh and the geometry methods
 * that throw here.
 */
package com.melvanix.bluesea.activity;

import com.melvanix.bluesea.util.MiscUtils;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.adapter.NumberAdapter;
import com.melvanix.bluesea.activity.animation.FlipAnimationListener;
import com.melvanix.bluesea.activity.animation.Rotate3dAnimation;
import com.melvanix.bluesea.effect.ChipAnimator;
import com.melvanix.bluesea.gambling.PokerPlayer;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.model.ActionData;
import com.melvanix.bluesea.model.PointF;
import com.melvanix.bluesea.model.ScreenRect;
import com.melvanix.bluesea.object.PokerEndgame;
import com.melvanix.bluesea.parceableobject.BasePlayer;
import com.melvanix.bluesea.parceableobject.PokerPlayers;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.util.Logger;
import com.melvanix.bluesea.views.ActionMenu;
import com.melvanix.bluesea.views.ActionPanel;
import com.melvanix.bluesea.views.AvatarPokerView;
import com.melvanix.bluesea.views.ButtonBar;
import com.melvanix.bluesea.views.CardView2;
import com.melvanix.bluesea.views.CardsPokerView;
import com.melvanix.bluesea.views.CardsView;
import com.melvanix.bluesea.views.ChatPanel;
import com.melvanix.bluesea.views.PotView;
import com.melvanix.bluesea.views.StickerView;
import com.melvanix.bluesea.views.TouchLayer;
import com.melvanix.bluesea.views.VerticalSeekBarPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public abstract class GamePokerActivityBase extends BaseGameActivity {

	public static int TYPE_CASH = 1;
	public static int TYPE_TOURNAMENT = 2;
	public ActionPanel actionPanel4;
	public CardsPokerView boardCards;
	public CardsPokerView deckCards;

	/**
	 * Created by addOverlay; hideTableOverlay checks it for null, so that method may run before
	 * the overlay exists.
	 */
	VerticalSeekBarPanel tableOverlay;
	public Button actionButton;

	public AvatarPokerView avatar0;
	public AvatarPokerView avatar1;
	public AvatarPokerView avatar2;
	public AvatarPokerView avatar3;
	public AvatarPokerView avatar4;
	public AvatarPokerView avatar5;
	public AvatarPokerView avatar6;
	public AvatarPokerView avatar7;
	public AvatarPokerView avatar8;


	/**
	 * Built by createStickers at each avatar's window position; showAvatarSticker picks one by
	 * seat index.
	 */
	StickerView sticker0, sticker1, sticker2, sticker3, sticker4, sticker5, sticker6, sticker7, sticker8;


	/**
	 * updateBetAction sets this to true when option 5 is offered and to false when option 6 is
	 * offered.
	 */
	boolean canCall = false;
	/**
	 * Holds the big blind amount taken from message 504.
	 */
	long lastBet =0;
	public PotView pot;

	public final int STATE_WAIT = 0;
	public final int STATE_PLAY = 1;
	public final int STATE_END = 2;

	public long roundId;
	public PokerPlayers players;
	/**
	 * resetTable and showEndgame set this to 0; updatePot compares each new pot value against it
	 * to decide whether to set potChanged.
	 */
	public long roundBet = 0;
	/**
	 * While true, handleGameMessage only appends incoming messages to pendingMessages and handles
	 * none of them, not even through super.
	 */
	boolean queueEvents = false;


	public int myIndex = 0;

	public boolean isActive = true;


	/**
	 * Indexed by the hand rank that message 514 passes to showPlayerAction, so valid ranks are 0
	 * to 9.
	 */
	public List<String> handLabels = Arrays.asList("Bài cao" , "Một đôi", "Hai đôi", "Ba lá", "Sảnh", "Đồng chất", "Cù lũ",
			"Tứ quý", "Sảnh đồng chất", "Sảnh chúa");
	String bigBlindLabel = "Big Blind";
	String okLabel = "OK";
	String allInLabel = "Tất tay";
	String smallBlindLabel = "Small Blind";
	String dealerLabel = "Dealer";
	String foldLabel = "Bỏ bài";
	String checkLabel = "Xem bài";
	String raiseLabel = "Cược";
	String addRaiseLabel = "Thêm cược";
	String callLabel = "Theo";
	/**
	 * Indexed by the action code that updateBetAction shows for the acting player: 0 is blank, 1
	 * and 2 are blinds, and 3 to 7 line up with ACTION_CHECK through ACTION_FOLD; code 8 has no
	 * entry in this list.
	 */
	public List<String> betLabels = Arrays.asList("",  "Small Blind", "Big Blind",  "Xem bài", "Theo", "Cược", "Thêm cược", "Bỏ bài");

	/**
	 * These are the option codes read by updateBetAction's switch: 4 and 6 are each followed by an
	 * amount in the option list, while 3, 5 and 7 stand alone.
	 */
	public final int ACTION_CHECK = 3;
	public final int ACTION_CALL = 4;
	public final int ACTION_RAISE = 5;
	public final int ACTION_ADD_RAISE = 6;
	public final int ACTION_FOLD = 7;
	public final int ACTION_ALL_IN = 8;


	/**
	 * Filled only while queueEvents is true.
	 */
	ArrayList<ServerMessage> pendingMessages = new ArrayList<ServerMessage>();
	/**
	 * updatePot sets this to true when a pot value exceeds roundBet; no code in this class resets
	 * it.
	 */
	boolean potChanged = false;



	/**
	 * updateBetAction sets this to false when option 3 is offered and to true when option 4 is
	 * offered.
	 */
	boolean canCheck = true;
	String lastCommand = "";
	/**
	 * refreshSeats sets this to true as soon as any player is active, and no code here sets it
	 * back; once it is true, updatePokerPlayer no longer shows the yellow ready text.
	 */
	boolean anyActive = false;
	final String MIME_ANY = "*/*";
	final String SEPARATOR = "|";
	int dealerSeat =0;



	ArrayList<AvatarPokerView> seatAvatars = new ArrayList<AvatarPokerView>();


	final int slot0 =     0;
	final int slot1 =     1;
	final int slot2 =     2;
	final int slot3 =     3;
	final int slot4 =     4;
	final int slot5 =     5;
	final int slot6 =     6;
	final int slot7 =     7;
	final int slot8 =     8;

	/**
	 * setTurnTimers and createStickers compare the table size with tableSizeLarge; only a size of
	 * 9 sets up seats 5 to 8, and any other size sets up seats 0 to 4 only.
	 */
	int tableSizeSmall = 5;
	int tableSizeLarge = 9;


	/**
	 * One listener serves all nine action-panel buttons wired in initActionPanel, so it has to
	 * tell them apart by the clicked view.
	 */
	public View.OnClickListener onDealClick = new PokerActionClickListener(this);

	/**
	 * When true, showGameMenu does nothing, and clearPlayerSlot and removePlayer turn an emptied
	 * seat into an invitable seat instead of hiding it.
	 */
	boolean inviteMode = false;

	/**
	 * Created when the field is initialised, so it is bound to the looper of the thread that
	 * constructs the activity.
	 */
	private Handler uiHandler = new Handler();

	public View.OnClickListener onTableClick = new PlayerSeatClickListener(this);

	/**
	 * dealerCandidate is the dealer named by the current message 504; showEndgame copies it into
	 * dealerUser, so the next showDealerButton can animate the chip from the previous dealer.
	 * lastActor holds the small-blind player, and dealHoleCards starts the deal order there.
	 */
	String dealerUser = "";
	String lastActor = "";
	String dealerCandidate = "";


	/**
	 * Opens a full-screen chat dialog containing the chat history list (networkManager is its
	 * adapter), a text field, a sticker grid and a done button. Each listener receives this
	 * activity and the dialog.
	 */
	@Override
	public void showGameMenu() {

		// No chat menu is shown while seats are in invite mode.
		if(inviteMode){
			return;
		}

		final FullScreenDialog dlg = new FullScreenDialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		Window window = dlg.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.windowAnimations = R.style.Animations_SmileWindow;
		dlg.setContentView(R.layout.input_text_chat);
		dlg.show();

		ListView lv = (ListView) dlg.findViewById(R.id.listViewChat);
		lv.setAdapter(networkManager);
		// Stacking from the bottom keeps the newest chat lines in view above the input field.
		lv.setStackFromBottom(true);
		final EditText t = (EditText) dlg.findViewById(R.id.txt);
		// IME_FLAG_NO_EXTRACT_UI stops the full-screen landscape editor from covering the dialog.
		// IME_ACTION_SEND turns the keyboard's enter key into a send action, which
		// ChatSendEditorListener receives.
		t.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND);
		if (t != null) {
			t.setOnEditorActionListener(new ChatSendEditorListener(this, t, dlg));

			GridView grid = (GridView) dlg.findViewById(R.id.gridview);
			NumberAdapter na = new NumberAdapter(getBaseContext(), 0, stickerDrawables);
			grid.setAdapter(na);
			na.notifyDataSetChanged();

			grid.setOnItemClickListener(new DialogItemClickListener(this, dlg));

			Button b = (Button) dlg.findViewById(R.id.done);
			b.setOnClickListener(new ChatSendClickListener(this, t, dlg));
		}

		// Forces the soft keyboard open as soon as the dialog is shown, so the user can type
		// without first tapping the field.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		InputMethodManager imm = (InputMethodManager) dlg.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

	}


	/**
	 * Called from message 500 when the local user joins, and from refreshSeats when the local user
	 * is absent or cannot sit.
	 */
	protected abstract void startRound();

	/**
	 * The four auto-action toggles act like radio buttons: switching one on turns the other three
	 * off and resets their backgrounds, and tapping the selected one again leaves none selected.
	 * updateBetAction reads these flags when the local player is to act: auto4 sends 506, auto1
	 * sends 507 when option 3 is offered and 506 otherwise, auto3 sends 510, and auto2 sends 507
	 * only when option 3 is offered.
	 */
	protected void toggleAutoAction1(){
		if(!actionPanel4.auto1On){
			actionPanel4.auto4On = false;
			actionPanel4.auto3On = false;
			actionPanel4.auto1On = true;
			actionPanel4.auto2On = false;

			actionPanel4.auto4Button.setBackgroundResource(R.drawable.selector_btn_uncheck);
			actionPanel4.auto3Button.setBackgroundResource(R.drawable.selector_btn_uncheck);
			actionPanel4.auto1Button.setBackgroundResource(R.drawable.selector_btn_checked);
			actionPanel4.auto2Button.setBackgroundResource(R.drawable.selector_btn_uncheck);
		}else{
			actionPanel4.auto1On = false;
			actionPanel4.auto1Button.setBackgroundResource(R.drawable.selector_btn_uncheck);
		}
	}

	/**
	 * Same exclusive toggle for auto2. updateBetAction relabels this button with the current
	 * amount to call and unchecks it whenever that amount changes between updates.
	 */
	protected void toggleAutoAction2(){
		if(!actionPanel4.auto2On){
			actionPanel4.auto4On = false;
			actionPanel4.auto2On = true;
			actionPanel4.auto1On = false;
			actionPanel4.auto3On = false;

			actionPanel4.auto4Button.setBackgroundResource(R.drawable.selector_btn_uncheck);
			actionPanel4.auto3Button.setBackgroundResource(R.drawable.selector_btn_uncheck);
			actionPanel4.auto1Button.setBackgroundResource(R.drawable.selector_btn_uncheck);
			actionPanel4.auto2Button.setBackgroundResource(R.drawable.selector_btn_checked);
		}else{
			actionPanel4.auto2On = false;
			actionPanel4.auto2Button.setBackgroundResource(R.drawable.selector_btn_uncheck);
		}
	}


	/**
	 * Same exclusive toggle for auto3, which makes updateBetAction send 510 on the local player's
	 * turn.
	 */
	protected void toggleAutoAction3(){
		if(!actionPanel4.auto3On){
			actionPanel4.auto3On = true;
			actionPanel4.auto2On = false;
			actionPanel4.auto1On = false;
			actionPanel4.auto4On = false;

			actionPanel4.auto4Button.setBackgroundResource(R.drawable.selector_btn_uncheck);
			actionPanel4.auto3Button.setBackgroundResource(R.drawable.selector_btn_checked);
			actionPanel4.auto1Button.setBackgroundResource(R.drawable.selector_btn_uncheck);
			actionPanel4.auto2Button.setBackgroundResource(R.drawable.selector_btn_uncheck);
		}else{
			actionPanel4.auto3On = false;
			actionPanel4.auto3Button.setBackgroundResource(R.drawable.selector_btn_uncheck);
		}
	}


	/**
	 * Same exclusive toggle for auto4, which updateBetAction checks first, so it takes priority
	 * over the other options.
	 */
	protected void toggleAutoAction4(){
		if(!actionPanel4.auto4On){
			actionPanel4.auto4On = true;
			actionPanel4.auto3On = false;
			actionPanel4.auto2On = false;
			actionPanel4.auto1On = false;

			actionPanel4.auto4Button.setBackgroundResource(R.drawable.selector_btn_checked);
			actionPanel4.auto1Button.setBackgroundResource(R.drawable.selector_btn_uncheck);
			actionPanel4.auto2Button.setBackgroundResource(R.drawable.selector_btn_uncheck);
			actionPanel4.auto3Button.setBackgroundResource(R.drawable.selector_btn_uncheck);
		}else{
			actionPanel4.auto4On = false;
			actionPanel4.auto4Button.setBackgroundResource(R.drawable.selector_btn_uncheck);
		}
	}

	/**
	 * Must run before resetTable, resetActionButtons, dealCards or updateBetAction, because all of
	 * them dereference actionPanel4 without a null check.
	 */
	protected void initActionPanel(){


		actionPanel4 = new ActionPanel(this);
		actionPanel4.btnCheckCall.setOnClickListener(onDealClick);
		actionPanel4.btnAllIn.setOnClickListener(onDealClick);
		actionPanel4.btnBet.setOnClickListener(onDealClick);
		actionPanel4.btnFold.setOnClickListener(onDealClick);
		actionPanel4.btnRaise.setOnClickListener(onDealClick);
		actionPanel4.auto2Button.setOnClickListener(onDealClick);
		actionPanel4.auto1Button.setOnClickListener(onDealClick);
		actionPanel4.auto3Button.setOnClickListener(onDealClick);
		actionPanel4.auto4Button.setOnClickListener(onDealClick);
	}


	/**
	 * Clears the visuals and blind state of the previous hand. It requires actionPanel4,
	 * boardCards, deckCards and players to exist already.
	 */
	protected void resetTable() {

		clearAnimViews();
		roundBet = 0;

		actionPanel4.setActiveAction(0);

		actionPanel4.btnCheckCall.setText(callLabel);
		actionPanel4.btnCheckCall.setTextColor(Color.GRAY);
		actionPanel4.btnCheckCall.setEnabled(false);
		actionPanel4.btnAllIn.setTextColor(Color.GRAY);
		actionPanel4.btnAllIn.setEnabled(false);
		actionPanel4.btnBet.setTextColor(Color.GRAY);
		actionPanel4.btnBet.setEnabled(false);
		actionPanel4.btnFold.setTextColor(Color.GRAY);
		actionPanel4.btnFold.setEnabled(false);
		actionPanel4.btnRaise.setTextColor(Color.GRAY);
		actionPanel4.btnRaise.setEnabled(false);

		boardCards.setCardArr(new ArrayList<Integer>()); 
		// Five -1 ids create five face-down slots, each hidden below. dealCards later looks for
		// the first slot whose id is still -1 and places new cards from there.
		boardCards.setCardArr(Arrays.asList(-1, -1, -1, -1, -1));
		boardCards.setVisibility(View.VISIBLE);
		for (int i = 0; i < boardCards.getCards().size(); i++) {
			((CardView2) boardCards.getCards().get(i)).setVisibility(View.INVISIBLE);
		}

		deckCards.setCardArr(new ArrayList<Integer>());
		deckCards.setCardArr(Arrays.asList(-1, -1, -1, -1, -1));
		deckCards.setVisibility(View.VISIBLE);
		for (int i = 0; i < deckCards.getCards().size(); i++) {
			((CardView2) deckCards.getCards().get(i)).setVisibility(View.INVISIBLE);
		}

		// Only the blind amounts and card lists are reset here; bet and money keep their values.
		for(int i=0;i<players.players.size();i++){
			players.players.get(i).smallBlind = 0;
			players.players.get(i).bigBlind = 0;
			players.players.get(i).cards = new ArrayList<Integer>();
		}
	}

	/**
	 * Unlike resetTable, this also restores the raise label and clears all four auto options, so a
	 * preset auto action does not carry into the next hand. showEndgame calls it.
	 */
	protected void resetActionButtons(){
		actionPanel4.btnCheckCall.setText(callLabel);
		actionPanel4.btnCheckCall.setTextColor(Color.GRAY);
		actionPanel4.btnCheckCall.setEnabled(false);
		actionPanel4.btnAllIn.setTextColor(Color.GRAY);
		actionPanel4.btnAllIn.setEnabled(false);
		actionPanel4.btnBet.setTextColor(Color.GRAY);
		actionPanel4.btnBet.setEnabled(false);
		actionPanel4.btnFold.setTextColor(Color.GRAY);
		actionPanel4.btnFold.setEnabled(false);
		actionPanel4.btnRaise.setText(addRaiseLabel);
		actionPanel4.btnRaise.setTextColor(Color.GRAY);
		actionPanel4.btnRaise.setEnabled(false);

		actionPanel4.auto1Button.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actionPanel4.auto1On = false;
		actionPanel4.auto2Button.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actionPanel4.auto2On = false;
		actionPanel4.auto3Button.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actionPanel4.auto3On = false;
		actionPanel4.auto4Button.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actionPanel4.auto4On = false;
	}



	/**
	 * The badge is 224 by 39 dp scaled by density2. For example, at density 1.5 on an 800 by 480
	 * root, w is 336, h is 58, and the point is (400, 211): half the width, and half of the height
	 * left over after the badge.
	 */
	protected void showWinEffect(){
		final int w = (int)(224*density2);
		final int h = (int)(39*density2);
		Point p = new Point();
		p.x = tableRoot.getWidth()/2;
		p.y = (tableRoot.getHeight() - h)/2;
		ChipAnimator.addResultBadge(tableRoot, p, w, h, R.drawable.youwin);
	}

	/**
	 * Removes every transient view that was added to animViews (flying cards, the dealer chip,
	 * fold copies) and releases its drawables; the list is then replaced with an empty one.
	 */
	protected void clearAnimViews(){
		for(int i=0;i<animViews.size();i++){
			if(tableRoot != null){
				tableRoot.removeView(animViews.get(i));
			}
			unbindDrawables(animViews.get(i));
		}
		animViews = new ArrayList<View>();
	}


	/**
	 * Runs only while the panel is open. It closes the panel and puts the bet and raise buttons
	 * back to their default labels and backgrounds, so the next opening starts in neither raise
	 * mode nor bet mode. updateBetAction calls it at the end of every bet update.
	 */
	protected void hideTableOverlay() {
		if (tableOverlay != null && tableOverlay.isPanelShown()) {
			tableOverlay.showPanel(false);
			if (actionPanel4 != null) {
				actionPanel4.raiseMode = false;
				actionPanel4.betMode = false;
				actionPanel4.btnBet.setText(raiseLabel);
				actionPanel4.btnBet.setBackgroundResource(R.drawable.selector_btn_red);
				actionPanel4.btnRaise.setText(addRaiseLabel);
				actionPanel4.btnRaise.setBackgroundResource(R.drawable.selector_btn_red);
			}
		}
	}

	/**
	 * Each call starts a new PendingMessageThread that shares a newly created
	 * PendingMessageHandler.
	 */
	protected void startPolling(){
		Handler handler = new PendingMessageHandler(this);
		Thread thr = new PendingMessageThread(this, handler);
		thr.start();
	}

	/**
	 * Turns viewFrom from the angle `from` to the angle `to` over 200 ms, speeding up as it goes.
	 * The pivot is half of the card size in dp: (14.5, 19) for 29 by 38. Fill-after holds the
	 * final angle, and FlipAnimationListener receives both views for the second half of the flip.
	 */
	public void flipCard(final float from, final float to, 	final CardView2 viewFrom, final CardView2 viewTo) {
		float cX = cardWidthDp/ 2.0f;
		float cY = cardHeightDp/2.0f;

		Rotate3dAnimation rotation = new Rotate3dAnimation(from, to, cX, cY);
		rotation.setDuration(200);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener((new FlipAnimationListener(true, viewFrom, viewTo)));

		viewFrom.startAnimation(rotation);
	}

	/**
	 * getCardPair returns null for seats outside 0 to 8, so such ids change nothing. In invite
	 * mode the seat also loses its timer, dealer icon and avatar drawable.
	 */
	@Override
	public void clearPlayerSlot(int seatId)
	{
		AvatarPokerView avatar = getCardPair(seatId);
		if (avatar != null) {
			if (inviteMode) {
				avatar.nameText.setText("");
				avatar.timer.stop();
				avatar.moneyText.setText("");
				avatar.avatarImage.setVisibility(View.GONE);
				avatar.avatarImage.setImageDrawable(null);
				avatar.seatBackground.setBackgroundResource(R.drawable.user_invite);
				avatar.dealerIcon.setVisibility(View.INVISIBLE);
			} else {
				avatar.setVisibility(View.VISIBLE);
				avatar.seatBackground.setBackgroundResource(R.drawable.user_sit);
				avatar.avatarImage.setVisibility(View.INVISIBLE);
				avatar.nameText.setText("");

				avatar.moneyText.setText("");
			}
		}
	}


	/**
	 * When the shared quick-mode flag is set, every configured timer gets quickModeTime instead of
	 * milisec. The flag is then cleared, so the toast appears once and later calls use milisec
	 * again; for example, a quickModeTime of 15000 makes the toast report 15 seconds. Every
	 * configured timer also gets this activity as its timeout target.
	 */
	public void setTurnTimers(int milisec, int tableSize){
		  if (GameClient.state.quickMode) {
					avatar0.timer.setTime(GameClient.state.quickModeTime);
					avatar1.timer.setTime(GameClient.state.quickModeTime);
					avatar2.timer.setTime(GameClient.state.quickModeTime);
					avatar3.timer.setTime(GameClient.state.quickModeTime);
					avatar4.timer.setTime(GameClient.state.quickModeTime);
					if (tableSize == tableSizeLarge) {
						avatar5.timer.setTime(GameClient.state.quickModeTime);
						avatar6.timer.setTime(GameClient.state.quickModeTime);
						avatar7.timer.setTime(GameClient.state.quickModeTime);
						avatar8.timer.setTime(GameClient.state.quickModeTime);
					}
					GameClient.state.quickMode = false;

					int seconds = GameClient.state.quickModeTime / 1000;
					Toast.makeText(getBaseContext(), "Bàn được thiết lập chế độ chơi nhanh. Thời gian mỗi lượt là " + seconds + " giây", Toast.LENGTH_SHORT).show();
				}else{
					avatar0.timer.setTime(milisec);
					avatar1.timer.setTime(milisec);
					avatar2.timer.setTime(milisec);
					avatar3.timer.setTime(milisec);
					avatar4.timer.setTime(milisec);
					if (tableSize == tableSizeLarge) {
						avatar5.timer.setTime(milisec);
						avatar6.timer.setTime(milisec);
						avatar7.timer.setTime(milisec);
						avatar8.timer.setTime(milisec);
					}
				}

		avatar0.timer.setTimeOut(this);
		avatar1.timer.setTimeOut(this);
		avatar2.timer.setTimeOut(this);
		avatar3.timer.setTimeOut(this);
		avatar4.timer.setTimeOut(this);
		if (tableSize == tableSizeLarge) {
			avatar5.timer.setTimeOut(this);
			avatar6.timer.setTimeOut(this);
			avatar7.timer.setTimeOut(this);
			avatar8.timer.setTimeOut(this);
		}

	}


	/**
	 * With a players list, effect is treated as a server index and matched against startChips. It
	 * is replaced by the seatIndex of the last matching player, or by -1 when none matches, in
	 * which case no sticker is shown. For example, message 96 with sticker id 112 from server
	 * position 3 calls this with pos 12 and effect 3. If the player whose startChips is 3 sits at
	 * seat 5, sticker5 shows style 12.
	 */
	@Override
	public void showAvatarSticker(int pos, int effect, List<BasePlayer> players) {
		if(containerLayout != null){

			if(players!=null){
				int pos1 = -1;
				for(int a=0;a<players.size();a++){
					// Traces every player on each call; it does not affect the result.
					if(players.get(a).startChips==effect){
						pos1 = ((PokerPlayer)players.get(a)).seatIndex;
					}
					System.out.println("POSSS="+players.get(a).startChips+"|"+players.get(a).chips+"||"+players.get(a).wins);
				}
				effect = pos1;
			}

			StickerView sticker = null;
			System.out.println("POS ="+effect);
			switch (effect) {
				case 0:
					sticker = sticker0;
					break;
				case 1:
					sticker = sticker1;
					break;
				case 2:
					sticker = sticker2;
					break;
				case 3:
					sticker = sticker3;
					break;
				case 4:
					sticker = sticker4;
					break;
				case 5:
					sticker = sticker5;
					break;
				case 6:
					sticker = sticker6;
					break;
				case 7:
					sticker = sticker7;
					break;
				case 8:
					sticker = sticker8;
					break;
			}

			if (sticker != null)
				sticker.show(pos, StickerView.DEFAULT_STYLE);

		}
	}



	/**
	 * A non-empty server avatar is fetched by an AvatarLoadThread2. Otherwise, for seats 0 to 8
	 * the image view is made visible, and any gender other than 1 gets the default girl drawable;
	 * for gender 1 the current image is kept. A slot outside 0 to 8 still starts the loader thread
	 * with the empty or null name.
	 */
	@Override
	protected void loadAvatar(int slot, String avatarServer, int gender) {

		AvatarPokerView a = null;

		if (avatarServer != null && !avatarServer.equals("")) {
			new AvatarLoadThread2(this, slot, avatarServer).start();

		} else {

			switch (slot) {
				case 0:
					a = avatar0;
					break;
				case 1:
					a = avatar1;
					break;
				case 2:
					a = avatar2;
					break;

				case 3:
					a = avatar3;
					break;
				case 4:
					a = avatar4;
					break;

				case 5:
					a = avatar5;
					break;
				case 6:
					a = avatar6;
					break;
				case 7:
					a = avatar7;
					break;
				case 8:
					a = avatar8;
					break;
			}

			if (a != null) {
				a.avatarImage.setVisibility(View.VISIBLE);
				if(gender!=1){
					a.setAvatarImage(getResources().getDrawable(R.drawable.ava_mini_girl));
				}

			} else {
				new AvatarLoadThread2(this, slot, avatarServer).start();
			}
		}
	}

	/**
	 * Redraws one seat from raw player fields; seat ids outside 0 to 8 are ignored. Every argument
	 * besides the seat is used only for display here; players.players is not updated.
	 */
	protected void updatePokerPlayer(int seatId, String name, long balan, boolean isOut, boolean isReady, boolean isPlaying,
			int gender, long smallBlind, long bigBlind, long bet, ArrayList<Integer> cards){

		AvatarPokerView avatar = null;

		switch (seatId) {
			case 0:
				avatar = avatar0;
				break;
			case 1:
				avatar = avatar1;
				break;
			case 2:
				avatar = avatar2;
				break;
			case 3:
				avatar = avatar3;
				break;
			case 4:
				avatar = avatar4;
				break;
			case 5:
				avatar = avatar5;
				break;
			case 6:
				avatar = avatar6;
				break;
			case 7:
				avatar = avatar7;
				break;
			case 8:
				avatar = avatar8;
				break;
		}


		if (avatar != null) {

			// For this combination, the only thing that happens is that the local turn is enabled;
			// the seat view is left as it is.
			if (gender == 0 && name.equals(username)) {
				enableMyTurn(true);
			} else {

				if (gender == 1) {
					avatar.setMo(true);
				} else {
					avatar.setMo(false);
				}
				avatar.setVisibility(View.VISIBLE);

					avatar.seatBackground.setBackgroundResource(R.drawable.user_non_avatar);

				avatar.nameText.setTextColor(Color.WHITE);
				avatar.nameText.setText(name);
				avatar.clearState();
				avatar.badgeView.setVisibility(View.GONE);
				avatar.moneyText.setText(MoneyFormatter.format(balan, false));
				avatar.dealerIcon.setVisibility(View.INVISIBLE);
				// A null card list becomes an empty list, so all three card views are cleared
				// rather than handed null.
				if(cards==null){
					cards = new ArrayList<Integer>();
				}
				avatar.faceCards.setCardArr(cards);
				avatar.faceCards.setVisibility(View.VISIBLE);
				avatar.backCards.setCardArr(cards);
				avatar.backCards.setVisibility(View.VISIBLE);
				avatar.hiddenCards.setCardArr(cards);
				avatar.hiddenCards.setVisibility(View.VISIBLE);

				// Only one label applies, in this order: small blind first, then big blind, then a
				// plain bet. If all three are 0, the bet chips are hidden.
				if(smallBlind !=0){
					showBetChips(avatar, smallBlind);
					avatar.nameText.setText(smallBlindLabel);
					avatar.betChips.setVisibility(View.VISIBLE);
				}else if(bigBlind!=0){
					showBetChips(avatar, bigBlind);
					avatar.nameText.setText(bigBlindLabel);
					avatar.betChips.setVisibility(View.VISIBLE);
				}else if(bet!=0){
					showBetChips(avatar, bet);
					avatar.nameText.setText(name);
					avatar.betChips.setVisibility(View.VISIBLE);
				}else{
					avatar.betChips.setVisibility(View.INVISIBLE);
				}


				// Being ready shows the dealer icon. Otherwise a playing player gets the yellow
				// ready text, but only while refreshSeats has not yet seen any active player.
				if(isReady){
					avatar.dealerIcon.setVisibility(View.VISIBLE);
				}else{

					if (isPlaying && !anyActive) {
						avatar.nameText.setTextColor(Color.YELLOW);
						avatar.nameText.setText(readyText);
					}
				}

			}
		}
	}

	/**
	 * The player object is ignored; this overload only forwards to the one above.
	 */
	protected void updatePokerPlayer(int seatId, String name, long balan, boolean isOut, boolean isReady, boolean isPlaying, BasePlayer player,
			int gender, long smallBlind, long bigBlind, long bet, ArrayList<Integer> cards){
		updatePokerPlayer(seatId, name, balan, isOut, isReady, isPlaying, gender, smallBlind, bigBlind, bet,  cards);
	}

	private AvatarPokerView myAvatar3 = null;
	/**
	 * Set by updateBetAction to the name of the player whose turn it is.
	 */
	private String currentUser = "";

	/**
	 * The seek bar runs from 0 to money and starts at half; for money 5000 it starts at 2500 and
	 * the label shows 2500. money is cast to int, so amounts above Integer.MAX_VALUE do not fit
	 * the bar's range. The confirm listener receives the bar, betNum and the dialog.
	 */
	public void showBuyInDialog(long minBet, long money, final int prevScore,
			final int betNum) {
		final FullScreenDialog dlg = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		Window window = dlg.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.windowAnimations = R.style.Animations_SmileWindow;
		dlg.setContentView(R.layout.dialog_buyin);

		dlg.show();

		final LinearLayout layout = (LinearLayout) dlg.findViewById(R.id.bgr);
		ImageButton closeBtn = (ImageButton) dlg.findViewById(R.id.close);
		closeBtn.setOnClickListener(new DialogCloseClickListener2(this, dlg, layout));

		SeekBar seekbar = (SeekBar) dlg.findViewById(R.id.seekbar);
		seekbar.setMax((int) money);
		seekbar.setProgress((int) (money / 2));
		final TextView txt_money = (TextView) dlg.findViewById(R.id.txt_money);
		txt_money.setText("" + money/2);
		seekbar.setOnSeekBarChangeListener(new SeekBarValueListener(this, txt_money));
		Button btn = (Button) dlg.findViewById(R.id.set);
		btn.setText("Buy In");
		btn.setOnClickListener(new SeekBarConfirmClickListener(this, seekbar, betNum,
				dlg, layout));
	}




	/**
	 * The fly from startPosition to endPosition is driven by a ChipFlyHandler2 posted from a new
	 * ChipFlyThread.
	 */
	protected void animateChip(long amount, Point startPosition, Point endPosition)
	{
		Handler handler = new ChipFlyHandler2(this, amount, startPosition, endPosition);
		Thread thr = new ChipFlyThread(this, handler);
		thr.start();
	}


	/**
	 * lastAmountToCall holds the call difference seen in the last updateBetAction, so the next
	 * update can uncheck auto-call when the amount changes; dealCards resets it for each new
	 * street. raiseTarget is the raise-to amount from option 6 and keeps its previous value when
	 * the amount sent is negative. allInPending becomes true when reaching raiseTarget would cost
	 * more than the player's money.
	 */
	long lastAmountToCall = 0;
	long raiseTarget =0;
	boolean allInPending = false;
	int turnCounter = 0;


	/**
	 * Clears all auto options at every new street, so a preset check or call does not fire on the
	 * new cards. The number of filled slots plus board.size() must stay within the five board
	 * slots, because get() on a higher index throws.
	 */
	protected void dealCards(long pot, Vector<Long> board) {

		lastAmountToCall = 0;

		actionPanel4.auto1Button
				.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actionPanel4.auto1On = false;
		actionPanel4.auto2Button
				.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actionPanel4.auto2On = false;
		actionPanel4.auto4Button
				.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actionPanel4.auto4On = false;
		actionPanel4.auto3Button
				.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actionPanel4.auto3On = false;


		// first board slot that is still face down
		int startIndex;
		for (startIndex = 0; startIndex < boardCards.getCards().size()
				&& ((CardView2) boardCards.getCards().get(startIndex)).getCardId() != -1; startIndex++) {
		}

		// For example, after a three-card flop, startIndex is 3 and a one-card turn goes to slot
		// 3. The matching deck slot is shown and then turned from 0 to 90 degrees, while the board
		// slot already holds the new card id.
		for(int i=0;i<board.size();i++){
			((CardView2) deckCards.getCards().get(i+startIndex)).setVisibility(View.VISIBLE);
			((CardView2) boardCards.getCards().get(i+startIndex)).setCardId(board.get(i));
			flipCard(0, 90, (CardView2) deckCards.getCards().get(i+startIndex), (CardView2) boardCards.getCards().get(i+startIndex));

		}

		// The pot view is updated on a background thread after the flips have started.
		Handler handler = new PotUpdateHandler(this, pot);
		Thread thr = new ChipFlyThread(this, handler);
		thr.start();

	}

	/**
	 * The overlay covers the whole container; onClick's btn_help case switches it between shown
	 * and hidden.
	 */
	@Override
	public void addTouchOverlay(ViewGroup containerLayout) {
		touchOverlay = new TouchLayer(getBaseContext(), true);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		containerLayout.addView(touchOverlay, params);
		touchOverlay.setOnTouchListener(new PanelTouchDismissListener(this));

	}

	/**
	 * The bet panel fills the container except for a bottom margin of 41 dp, for example 82 px at
	 * density 2. Its touches go to BetTouchListener.
	 */
	public void addOverlay(ViewGroup containerLayout, View helpView) {
		tableOverlay = new VerticalSeekBarPanel(getBaseContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.setMargins(0, 0, 0, (int) (41*density2));
		System.out.println("DESITY="+density2);
		containerLayout.addView(tableOverlay, params);
		tableOverlay.setOnTouchListener(new BetTouchListener(this));
	}

	/**
	 * Handles a message only when queueEvents is false: super handles it first, then the wait
	 * dialog is dismissed, then the command switch runs. Unknown commands are ignored.
	 */
	@Override
	public void handleGameMessage(ServerMessage msg)
	{
		if(queueEvents==true){
			pendingMessages.add(msg);
		}else{
			super.handleGameMessage(msg);
			Object[] params = msg.getArgs();
			dismissWaitDialog();

			switch (msg.getCommand()) {

				// Seats one player from the first element of a PokerPlayer array; findFirstActor
				// turns the player's chips value, the server index, into a seatIndex before the
				// player is added to the list.
				case 5: {
					PokerPlayer playerInfo= ((PokerPlayer[]) msg.getArgs()[0])[0];
					playerInfo.seatIndex = findFirstActor(players.players, playerInfo.chips);
					playerInfo.position = playerInfo.seatIndex;
					players.players.add(playerInfo);
					playerInfo.position = playerInfo.chips;
					updatePokerPlayer(playerInfo.position, playerInfo.message, playerInfo.money, playerInfo.isActive, playerInfo.isMuted, playerInfo.isFolded, playerInfo, playerInfo.actionState,
							playerInfo.smallBlind, playerInfo.bigBlind, playerInfo.bet, playerInfo.cards);
					break;
				}	
				case 6: {
					// type holds the sender's user name and value holds the text. The history
					// entry is labelled with the sender's message field, which this class also
					// passes to updatePokerPlayer as the displayed name. getPlayerSeat returns -1
					// for an unknown sender, and showChatBubble then hides the bubble.
					ActionData emotion = (ActionData) msg.getArgs()[0];
					for(int i=0;i<players.players.size();i++){
						if(players.players.get(i).userName.equals(emotion.type)){
							networkManager.items.add(new ActionData(players.players.get(i).message, emotion.value));
							networkManager.notifyDataSetChanged();
						}
					}
					showChatBubble(getPlayerSeat(emotion.type), emotion.value);
					break;
				}
				case 17: {
					String gameId = null;

					String userName = (String) params[0];
					if (params.length > 1) {
						gameId = (String) params[1];
						// the table's owner after the leave
						ownerName = gameId;
					}
					String avatar = null;
					if (params.length > 2) {
						avatar = (String) params[2];
					}
					Logger.log("----------- User leave:" + userName);
					// If the leaving user is the local user, the screen leaves the game and sends
					// code 52 instead of clearing a seat.
					if (isOwner(userName)) {
						leaveGame();
						GameClient.state.controller.sendCode52();
						break;
					}
					// The seat is cleared before the list entry is removed, because
					// getAvatarByUser finds the avatar through that entry. Only the first entry
					// with this name is removed.
					removePlayer(userName);

					for(int i=0;i<players.players.size();i++){
						if (players.players.get(i).userName.equals(userName)) {
							players.players.remove(i);
							break;
						}
					}
					break;
				}

				case 30: {
					break;
				}

				// Only sticker ids up to 300 are handled; larger ids are dropped. With a target
				// seat (target > -1) the id is shifted by 200 and shown toward that target, e.g.
				// 215 becomes 15. Without one it is shifted by 100 and shown through
				// showAvatarSticker.
				case 96: {
					EventListResponse response = (EventListResponse) msg.getPayload();
					// The numbers arrive in this order: sender's server position, sticker id,
					// target seat.
					long serverPos = (Long) response.getNumbers().get(0);
					long stickerId = (Long) response.getNumbers().get(1);
					System.out.println("StickerID: " + stickerId);
					long target = (Long) response.getNumbers().get(2);
					if (stickerId <= 300) {
						if (target > -1) {
							showCardEffect((int) stickerId - 200, (int) serverPos, (int) target);
							break;
						}
						showAvatarSticker((int) (stickerId - 100), (int) serverPos, (List) players.players);
					}
					break;
				}

				case 500:
				{
					// A single joining player; findFirstActor maps the player's chips value to a
					// seatIndex, and onPlayersChanged runs before any drawing.
					PokerPlayer playerInfo= (PokerPlayer) msg.getArgs()[0];
					playerInfo.seatIndex = findFirstActor(players.players, playerInfo.chips);

					players.players.add(playerInfo);
					onPlayersChanged(players.players);
					playerInfo.position = playerInfo.displaySeat;
					// When the joining player is the local user, the whole table is redrawn and a
					// round is started instead of updating one seat.
					if (playerInfo.userName.equals(username)) {
						refreshAvatars();
						enableMyTurn(false);
						startRound();
						break;
					}
					System.out.println("CARD=" + playerInfo.cards);
					updatePokerPlayer(playerInfo.position, playerInfo.message, playerInfo.money, playerInfo.isActive, playerInfo.isMuted, playerInfo.isFolded, playerInfo, playerInfo.actionState,
							playerInfo.smallBlind, playerInfo.bigBlind, playerInfo.bet,  playerInfo.cards);
					break;
				}

				case 501:
				{
					String userName = (String)msg.getArgs()[0];
					// The same order as message 17: the seat is cleared while the player is still
					// in the list. If the local user is the one removed, enableMyTurn(true) is
					// called.
					removePlayer(userName);

					for(int i=0;i<players.players.size();i++){
						if(players.players.get(i).userName.equals(userName)){
							players.players.remove(i);
							break;
						}
					}

					if(userName.equals(username)){
						enableMyTurn(true);
					}

					break;
				}


				case 504:{
					// Layout: [0] dealer, [1] small blind player, [2] its amount, [3] big blind
					// player, [4] its amount, then the dealt player indexes ending at -1, two hole
					// cards, the player to act and an amount, the player whose action is shown, an
					// action code, an extra amount for codes 4 to 6, and the remaining option
					// codes. For [d,s,50,b,100,2,3,4,-1,c1,c2,p,100,q,4,200,3,7], a stops at 8.
					// Hole cards are vals[9] and vals[10], p is the player to act, q has action 4
					// with amount 200, and the options are [3,7].
					Vector vals = (Vector)params[1];
					if(vals != null){
						showDealerButton(getUserNameByIndex((Long)vals.elementAt(0)));
						String usSmall = getUserNameByIndex((Long)vals.elementAt(1));
						long sBet = (Long)vals.elementAt(2);

						lastActor = usSmall;
						showSmallBlind(usSmall, sBet);
						lastBet = (Long)vals.elementAt(4);
						showBlindBet(getUserNameByIndex((Long)vals.elementAt(3)), lastBet);
						// dealt player indexes, terminated by -1
						int a = 5;
						Vector<String> players= new Vector<String>();
						for(a=5;a<vals.size();a++){
							if((Long)vals.elementAt(a) == -1){
								break;
							}
							players.add(getUserNameByIndex((Long)vals.get(a)));
						}
						// Without a -1 terminator, a becomes -1, so every later read starts from
						// index 0.
						if(a >= vals.size()){
							a = -1;
						}

						Vector<Long> playerCards= new Vector<Long>();
						for(int i=a+1;i<a+3;i++){
							playerCards.add((Long)vals.elementAt(i));
						}
						dealHoleCards(players, playerCards);

						String firstPlayerAction = getUserNameByIndex((Long)vals.elementAt(a+3));
						long firstPlayerAmount = (Long)vals.elementAt(a+4);

						String nextPlayerAction = getUserNameByIndex((Long)vals.elementAt(a+5));
						Vector<Long> nextPlayerAllowedActions = new Vector<Long>();
						Vector<Long> nextPlayerCards = new Vector<Long>();

						nextPlayerAllowedActions.add((Long)vals.elementAt(a+6));
						// bet, raise and add-raise carry an amount
						if((Long)vals.elementAt(a+6) == 4L ||
								(Long)vals.elementAt(a+6) == 5L ||
								(Long)vals.elementAt(a+6) == 6L){
							nextPlayerAllowedActions.add((Long)vals.elementAt(a+7));
								a++;
						}
						for(int k=a+7;k<vals.size();k++){
							nextPlayerCards.add((Long)vals.elementAt(k));
						}
						// updateBetAction starts the timer and offers options for the player at
						// a+3, and shows the action and bet of the player at a+5.
						updateBetAction(firstPlayerAction, nextPlayerAction, nextPlayerAllowedActions, nextPlayerCards,  firstPlayerAmount);
					}
					break;
				}


				case 511:{
					// Layout: [0] player to act, [1] remaining money of the acting player, [2]
					// acting player, [3] action code, [4] amount when the code is 4, 5 or 6, then
					// the option codes. For [p,900,q,5,300,3,4,400,7], q shows action 5 at 300
					// with 900 left, and p is offered [3,4,400,7]. The local lastActor and lastBet
					// hide the fields of the same name, so those fields stay unchanged.
					Vector vals = (Vector) params[1];

					String lastActor = getUserNameByIndex((Long)vals.elementAt(0));
					long lastBet = (Long)vals.elementAt(1);

					String nextActor = getUserNameByIndex((Long)vals.elementAt(2));
					Vector<Long> nextActions = new Vector<Long>();
					Vector<Long> checkCards = new Vector<Long>();

					int a=4;
					nextActions.add((Long)vals.elementAt(a-1));
					if((Long)vals.elementAt(a-1) == 4L ||
							(Long)vals.elementAt(a-1) == 5L ||
							(Long)vals.elementAt(a-1) == 6L){
						nextActions.add((Long)vals.elementAt(a));
						a++;
					}
					for(;a<vals.size();a++){
						checkCards.add((Long)vals.elementAt(a));
					}
					updateBetAction(lastActor, nextActor, nextActions, checkCards,  lastBet);
					break;
				}

				case 512: {
					// [0] is the new pot and the rest are the newly opened board cards; a null
					// vector is skipped.
					Vector vals = (Vector)params[0];
					Vector<Long> openCards = new Vector<Long>();
					if(vals != null){
						for(int i=1;i<vals.size();i++){
							openCards.add((Long)vals.elementAt(i));
						}
						dealCards((Long)vals.elementAt(0), openCards);
					} 
					break;
				}

				case 513: {
					// params[0] holds PokerEndgame results and params[1] holds the main pot. The
					// pot is updated first, then each result's server index is turned into a user
					// name before showEndgame runs.
					Vector vals = (Vector) params[0];
					long mainPot = (Long)params[1];
					System.out.println("MAIN POT="+mainPot);
					updatePot(mainPot);
					System.out.println("HAS CHANGED="+this.potChanged);
					for(int i=0;i<vals.size();i++){
						((PokerEndgame)vals.get(i)).username = getUserNameByIndex(((PokerEndgame)vals.get(i)).index);
					}
					if(vals!=null){
						showEndgame(vals);
					}


					break;
				}

				case 514: {
					// The pot value is taken from the front and removed, so the groups of six
					// described below start at index 0. A trailing group with fewer than six
					// values is dropped; for example, 13 remaining values give two players.
					Vector vals = (Vector) params[0];
					long mainPot = (Long) vals.elementAt(0);
					vals.remove(0);
					updatePot(mainPot);
					if (vals != null) {
						// six values per player: index, hand rank, two hole cards, two highlighted cards
						for (int i = 0; i < vals.size() / 6; i++) {
							String userName = getUserNameByIndex((Long) vals.get(i * 6));
							long handRank = (Long) vals.get(6 * i + 1);
							long holeCard1 = (Long) vals.get(6 * i + 2);
							long holeCard2 = (Long) vals.get(6 * i + 3);
							Vector<Long> holeCards = new Vector<Long>();
							holeCards.add(Long.valueOf(holeCard1));
							holeCards.add(Long.valueOf(holeCard2));
							long winCard1 = (Long) vals.get(6 * i + 4);
							long winCard2 = (Long) vals.get(6 * i + 5);
							Vector<Long> winCards = new Vector<Long>();
							winCards.add(Long.valueOf(winCard1));
							winCards.add(Long.valueOf(winCard2));
							showPlayerAction(userName, handRank, holeCards, winCards);
						}
					}
					break;
				}

				case 66666666:
					// Writes the abbreviated shared balance into avatar0, the seat getMySeat
					// reports for the local player.
					avatar0.moneyText.setText(MiscUtils.abbreviateNumber("" + GameClient.state.money));
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Adds one chip for each non-zero denomination slot, from the highest index down, and each
	 * chip carries the full betValue. With the splitChips defined here, only slot 0 is non-zero,
	 * so exactly one chip is added.
	 */
	protected void showBetChips(AvatarPokerView avatar, long betValue){
		long[] m = splitChips(betValue);
		for(int i=m.length-1;i>=0;i--){
			if(0<m[i]){
				avatar.betChips.addChip(betValue, i);
			}
		}
	}


	/**
	 * Records the blind amount and updates the matching player: sets the small-blind label and
	 * chips, sets smallBlind and bet to value, clears bigBlind, and takes value from money. For
	 * example, money 1000 and a blind of 50 show 950.
	 */
	protected void showSmallBlind(String username, long value){
		lastBlindAmount = value;
		AvatarPokerView temp = null;
		for(int i=0;i< players.players.size();i++){
			if(username.equals(players.players.get(i).userName)){
				temp = getCardPair(players.players.get(i).seatIndex);
				lastActor = username;
				temp.setMo(false);
				temp.nameText.setText(smallBlindLabel);
				temp.betChips.setVisibility(View.VISIBLE);
				showBetChips(temp, value);
				players.players.get(i).smallBlind = value;
				players.players.get(i).bet = value;
				players.players.get(i).bigBlind = 0;
				players.players.get(i).money-=value;

				temp.moneyText.setText(MoneyFormatter.format(players.players.get(i).money, false));
			}
		}
	}

	/**
	 * Here action is the hand rank (an index into handLabels), action_list holds the revealed hole
	 * cards and check_cards holds the cards to mark. For another player, the cards fly face down
	 * from the hidden slots to the face slots. For the local player, every board card and own face
	 * card whose id is in check_cards gets setHide(true).
	 */
	public void showPlayerAction(String username, long action, Vector<Long> action_list, Vector<Long> check_cards){
		actionPanel4.setActiveAction(0);

		AvatarPokerView temp = getAvatarByUser(username);
		if (temp != null) {
			temp.nameText.setText(handLabels.get((int)action));
			temp.timer.stop();
			if(!username.equals(this.username)){
				Vector<Integer> cards = new Vector<Integer>();
				for(int i=0;i<action_list.size();i++){
					cards.add((int)action_list.get(i).longValue());
				}
				temp.faceCards.setCardVector(cards);
				for(int i=0;i<action_list.size();i++){
					((CardView2) temp.faceCards.getCards().get(i)).setVisibility(View.INVISIBLE);
				}
				temp.faceCards.setVisibility(View.VISIBLE);
				// Both scale factors come from the card widths. For example, face cards 40 px wide
				// over hidden cards 20 px wide scale the copy by 2.0 on both axes.
				float dx = (float)temp.faceCards.getwCard()/ (float)temp.hiddenCards.getwCard();
				float dy = (float)temp.faceCards.getwCard()/ (float)temp.hiddenCards.getwCard();
				for(int i=0;i<action_list.size();i++){
					int[] a = new int[2];
					int[] b = new int[2];
					((CardView2) temp.hiddenCards.getCards().get(i)).getLocationInWindow(a);
					((CardView2) temp.faceCards.getCards().get(i)).getLocationInWindow(b);

					AnimationSet as = new AnimationSet(true); 
					// The flying copy is added to animViews, so clearAnimViews removes it at the
					// next reset.
					final CardView2 cardView2 = new CardView2(appContext, 0, false);
					cardView2.setLayoutParams(new RelativeLayout.LayoutParams(temp.hiddenCards.getwCard(), temp.hiddenCards.gethCard()));
					cardView2.setCardId(-1);

					animViews.add(cardView2);
					tableRoot.addView(cardView2);
					ScaleAnimation scaleAnim = new ScaleAnimation(1.0f,	dx, 1.0f, dy);
					scaleAnim.setDuration(300);
					// The copy has no margins, so the two window positions act as start and end
					// offsets from its layout origin.
					TranslateAnimation translateAnim = new TranslateAnimation(a[0], b[0], a[1], b[1]);
					translateAnim.setDuration(300);
					as.addAnimation(scaleAnim);
					as.addAnimation(translateAnim);
					((CardView2) temp.hiddenCards.getCards().get(i)).setVisibility(View.INVISIBLE);
					cardView2.startAnimation(as);

					as.setAnimationListener(new CardAnimListener(this, cardView2, temp, i));
				}
			}else{ 
				for(int i = 0; i<boardCards.getCards().size(); i++){
					for(int j=0;j<check_cards.size();j++){
						if(((CardView2) boardCards.getCards().get(i)).getCardId() == check_cards.get(j).longValue()){
							((CardView2) boardCards.getCards().get(i)).setHide(true);
						}
					}
				} 

				for(int i=0;i<temp.faceCards.getCards().size();i++){
					for(int j=0;j<check_cards.size();j++){
						if(((CardView2) temp.faceCards.getCards().get(i)).getCardId() == check_cards.get(j).longValue()){
							((CardView2) temp.faceCards.getCards().get(i)).setHide(true);
						}
					}
				}
			} 
		} 
	}

	/**
	 * nextUsername is the player whose action is shown, with actionList = [code] or [code,
	 * amount]. username is the player now to act, whose timer starts and whose options are in
	 * cards; newMoney becomes the acting player's remaining money. Inside this method username
	 * means the parameter, and the local player's name is this.username.
	 */
	public void updateBetAction(String username, String nextUsername, Vector<Long> actionList, Vector<Long> cards, long newMoney) 
	{
		System.out.println("NEW POKER MONEY="+newMoney+"|"+actionList.size());
		currentUser = username;
		AvatarPokerView temp = getAvatarByUser(username);
		AvatarPokerView nextTemp = getAvatarByUser(nextUsername);

		PokerPlayer currentPlayer = null;
		long diff = -1; 
		PokerPlayer nextPlayer = null;

		for(int i=0;i<players.players.size();i++){
			if(players.players.get(i).userName.equals(nextUsername)){
				nextPlayer = players.players.get(i);
			}
			currentPlayer = players.players.get(i).userName.equals(username)?players.players.get(i):currentPlayer;
		}
		if (nextTemp != null) {


			nextTemp.timer.stop();
			long l = actionList.elementAt(0); 
			if(actionList.size()>1){
				diff = actionList.elementAt(1);
				if(diff>0){
					// Only the increase is animated. For example, a previous bet of 100 and action
					// 5 for 300 with 700 left give a chip difference of 200, a stored bet of 300,
					// money 700, and the raise label followed by 300.
					long chipDiff = diff - nextPlayer.bet;
					if(newMoney>0){
						nextTemp.nameText.setText(betLabels.get((int)l)+" "+MoneyFormatter.format(actionList.elementAt(1), false));
					}else if(newMoney<=0){
						nextTemp.nameText.setText("All In");
					}
					nextTemp.betChips.setAmount(actionList.elementAt(1));
					nextPlayer.bet = actionList.elementAt(1);
					nextPlayer.money = newMoney;
					nextTemp.moneyText.setText(MoneyFormatter.format(nextPlayer.money, false));
					if(nextPlayer.bet>0&&nextTemp.betChips.getVisibility() == View.INVISIBLE){
						nextTemp.betChips.setVisibility(View.VISIBLE);
					}
					if(nextPlayer.bet==0){
						nextTemp.betChips.setVisibility(View.INVISIBLE);
					}

					int[] pos1 = new int[2];
					int[] pos2 = new int[2];
					nextTemp.moneyText.getLocationInWindow(pos1);
					nextTemp.betChips.chipView.getLocationInWindow(pos2);

					animateChipsToPot(splitChips(chipDiff), nextTemp.betChips, actionList.elementAt(1), pos1[0], pos2[0], pos1[1], pos2[1]);

				}else{
					// A code of -1 leaves the current label in place.
					if(l!=-1){
						nextTemp.nameText.setText(betLabels.get((int)l));
					}
					nextTemp.betChips.setAmount(0);
					nextTemp.betChips.clear();

				}
			}else{
				if(l!=-1){
					nextTemp.nameText.setText(betLabels.get((int)l));
				}
			}
			// Code 7 removes the acting player's cards and sets their actionState to 1.
			if(l == 7){
				showFoldAnimation(nextUsername);
			}
		}
		if(temp!=null){
			temp.timer.start(true);
		}

		// All action buttons are disabled on every update; below, only the options sent for the
		// local player are enabled again.
		actionPanel4.btnCheckCall.setText(callLabel);
		actionPanel4.btnCheckCall.setTextColor(Color.GRAY);
		actionPanel4.btnCheckCall.setEnabled(false);
		actionPanel4.btnAllIn.setTextColor(Color.GRAY);
		actionPanel4.btnAllIn.setEnabled(false);
		actionPanel4.btnBet.setTextColor(Color.GRAY);
		actionPanel4.btnBet.setEnabled(false);
		actionPanel4.btnFold.setTextColor(Color.GRAY);
		actionPanel4.btnFold.setEnabled(false);
		actionPanel4.btnRaise.setTextColor(Color.GRAY);
		actionPanel4.btnRaise.setEnabled(false);

		if (isOwner(username)) {
			for (int i = 0; i < cards.size(); i++) {
				switch ((int) cards.elementAt(i).longValue()) {
				case 3:
					actionPanel4.btnCheckCall.setTextColor(Color.WHITE);
					actionPanel4.btnCheckCall.setEnabled(true);
					actionPanel4.btnCheckCall.setText(checkLabel);
					canCheck =false;
					break;
				// Option 4 takes the next entry as the total to call, and i is advanced past it.
				// The button shows that total minus the player's current bet, or all-in when that
				// is more than the player's money. For example, a total of 200, a bet of 50 and
				// money of 100 need 150, so the all-in label is shown.
				case 4:
					i = i + 1;
					long myAmountToCall = cards.elementAt(i);
					canCheck =true;
					if (myAmountToCall >= 0) {
						if (currentPlayer != null && myAmountToCall >= 0) {
							actionPanel4.btnCheckCall.setText(callLabel + " "
									+ MoneyFormatter.format(myAmountToCall - currentPlayer.bet, false));
							if (currentPlayer.money < myAmountToCall - currentPlayer.bet) {
								actionPanel4.btnCheckCall.setText(allInLabel);
							}
						} else {
							actionPanel4.btnCheckCall.setText(callLabel + " "
									+ MoneyFormatter.format(myAmountToCall, false));
						}
					} else {
						actionPanel4.btnCheckCall.setText(callLabel);
					}
					actionPanel4.btnCheckCall.setTextColor(Color.WHITE);
					actionPanel4.btnCheckCall.setEnabled(true);
					break;
				case 5:
						canCall = true;
					actionPanel4.btnRaise.setTextColor(Color.WHITE);
					actionPanel4.btnRaise.setEnabled(true);
					actionPanel4.btnRaise.setText(raiseLabel);
					break;
				// Option 6 also takes the next entry, here the raise-to target. A negative target
				// keeps the previous raiseTarget.
				case 6:
					canCall =false;
					actionPanel4.btnRaise.setText(addRaiseLabel);
					i = i + 1;
					long raiseTo = cards.elementAt(i);
					if (raiseTo >= 0) {
						raiseTarget = raiseTo;
					}
					actionPanel4.btnRaise.setTextColor(Color.WHITE);
					actionPanel4.btnRaise.setEnabled(true);
					allInPending = false;
					if (currentPlayer != null && raiseTarget - currentPlayer.bet > currentPlayer.money) {
						actionPanel4.btnRaise.setText(allInLabel);
						allInPending = true;
					}
					break;
				case 7:
					actionPanel4.btnFold.setTextColor(Color.WHITE);
					actionPanel4.btnFold.setEnabled(true);
					break;
				default:
					break;
				}
			}
		}
		// maxBet is the highest bet at the table. It decides how much the auto-call option would
		// commit for a player who is dealt in (actionState 2) but not yet to act.
		long maxBet = 0;
		for(int i=0;i<players.players.size();i++){
			if(players.players.get(i).bet > maxBet){
				maxBet = players.players.get(i).bet;
			}
		}

		PokerPlayer myPlayer = getMyPlayer(this.username);
		if(myPlayer != null){
			System.out.println("USERNAME =" + username);
			if(!username.equals(this.username)){
				if (myPlayer.actionState == 2) {

					diff = maxBet-myPlayer.bet;
					actionPanel4.setActiveAction(0);
					// For example, maxBet 300 and an own bet of 100 show call 200. If the previous
					// update had stored 100, auto2 is unchecked, so a preset call never commits to
					// a larger amount than the one it was set for.
					if(diff > 0){
						actionPanel4.auto2Button.setText(callLabel + " "+ MoneyFormatter.format(diff, false));
						if(actionPanel4.auto2On == true && lastAmountToCall != diff){
							actionPanel4.auto2On = false;
							actionPanel4.auto2Button.setBackgroundResource(R.drawable.selector_btn_uncheck);
						}
					}else{
						actionPanel4.auto2Button.setText(checkLabel);
					}
				}
			}
			// When it is the local player's turn, at most one auto option fires, checked in this
			// order: auto4, auto1, auto3, auto2.
			if(username.equals(this.username)){
				actionPanel4.setActiveAction(1);
				if(actionPanel4.auto4On){
					GameClient.state.controller.sendCode506();
				}else if(actionPanel4.auto1On){
					boolean callable = false;
					for(int i=0;i<cards.size();i++){
						if(cards.get(i).longValue() == 3L){
							callable = true;
						}
					}
					if(callable){
						GameClient.state.controller.sendCode507();
					}else{
						GameClient.state.controller.sendCode506();
					}
				}else if(actionPanel4.auto3On){
					GameClient.state.controller.sendCode510();
				}else if(actionPanel4.auto2On){
					boolean got_bet = false;
					for(int i=0;i<cards.size();i++){
						if(cards.get(i).longValue() == 3L){
							got_bet = true;
						}
					}
					if(got_bet){
						GameClient.state.controller.sendCode507();
					}
				}
			}
		}
		// On the local player's own turn, diff keeps the value from the acting player's amount or
		// -1, not the call difference.
		lastAmountToCall = diff;
		hideTableOverlay();

	}


	long lastBlindAmount = 0;


	/**
	 * Card size in dp. flipCard uses it as is for its pivot, and showFoldAnimation multiplies it
	 * by density2 for the local player's flying cards.
	 */
	int cardWidthDp = 29; 
	int cardHeightDp = 38;



	/**
	 * The dealt players are rotated so the deal starts at lastActor, the small blind; for example,
	 * [A,B,C,D] with lastActor C becomes [C,D,A,B]. Each dealt player is marked with actionState
	 * 2. Only the local player receives the two real cards in player1Cards; every other player
	 * gets two -1 placeholders.
	 */
	protected void dealHoleCards(Vector<String> players, Vector<Long> player1Cards) {
		Vector<String> _players = new Vector<String>();
		int a=0;
		for(int i=0;i<players.size();i++){
			if(players.get(i).equals(lastActor)){
				_players.add(lastActor);
				a=i;
				break;
			}
		}
		for(int i=a+1;i<players.size();i++){
			_players.add(players.get(i));
		} 
		for(int i=0;i<a;i++){
			_players.add(players.get(i));
		}

		// These offsets centre one card on the table; for example, a width of 800 and a card 40 px
		// wide give 380. CardFlyHandler uses them as the starting point.
		final int deltaX = (tableRoot.getWidth() - avatar0.faceCards.getwCard())/2;
		final int deltaY = (tableRoot.getHeight() - avatar0.faceCards.gethCard())/2;

		Handler handler = new CardFlyHandler(this, deltaX, deltaY);

		for (int j = 0; j < this.players.players.size(); j++) {
			for (int i = 0; i < _players.size(); i++) {
				if (this.players.players.get(j).userName.equals(_players.get(i))) {
					this.players.players.get(j).actionState = 2;
					AvatarPokerView avatar = getAvatarByUser(_players.get(i));
					if (avatar != null) {
						avatar.setMo(false);
						avatar.hiddenCards.setVisibility(View.VISIBLE);
						avatar.faceCards.setVisibility(View.VISIBLE);
						avatar.backCards.setVisibility(View.VISIBLE);
						Vector<Integer> dum_card = new Vector<Integer>();
						dum_card.add(-1);
						dum_card.add(-1);
						ArrayList<Integer> realCard = new ArrayList<Integer>();
						realCard.add((int)player1Cards.get(0).longValue());
						realCard.add((int)player1Cards.get(1).longValue());
						if(_players.get(i).equals(username)){
							avatar.faceCards.setCardArr(realCard);
							avatar.backCards.setCardArr(dum_card);
								this.players.players.get(j).cards = realCard;
						}else{
							avatar.hiddenCards.setCardVector(dum_card);
							avatar.backCards.setCardVector(dum_card);
								this.players.players.get(j).cards = new ArrayList<Integer>();
								this.players.players.get(j).cards.add(-1);
								this.players.players.get(j).cards.add(-1);

						}
						// Every card view starts invisible; CardUpdateThread receives the rotated
						// order and the handler that drives the deal.
						for (int k = 0; k < avatar.faceCards.getCards().size(); k++) {
							((CardView2) avatar.faceCards.getCards().get(k)).setVisibility(View.INVISIBLE);
						}
						for (int k = 0; k < avatar.backCards.getCards().size(); k++) {
							((CardView2) avatar.backCards.getCards().get(k)).setVisibility(View.INVISIBLE);
						}

						for (int k = 0; k < avatar.hiddenCards.getCards().size(); k++) {
							((CardView2) avatar.hiddenCards.getCards().get(k)).setVisibility(View.INVISIBLE);
						}
					}
				}
				
			}
		}


		Thread thread = new CardUpdateThread(this, _players, handler);
		thread.start();
	}

	/**
	 * Each chip view is 18 dp square. ChipDelayThread receives the denomination array from
	 * splitChips and posts the flights to a ChipFlyHandler that knows the target pot view and the
	 * full amount.
	 */
	protected void animateChipsToPot(long chips[], PotView potView, long fullPot, int fromX, int toX, int fromY, int toY){
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(18*density2), (int)(18*density2));							
		Handler handler = new ChipFlyHandler(this, fromX, toX, fromY, toY, params, potView, fullPot);
		Thread thread = new ChipDelayThread(this, chips, handler);
		thread.start();
	}

	/**
	 * Maps a player's server index (the chips field) to a seat slot for messages 5 and 500.
	 */
	public abstract int findFirstActor(List<PokerPlayer> players, int index);

	/**
	 * Reports seat 0 for the local player; message 66666666 likewise writes the local balance into
	 * avatar0.
	 */
	@Override
	public int getMySeat() {
		return 0;
	}

	/**
	 * Removes the views in tempViews before adding a new bubble at the seat avatar's window
	 * position, with seat 1 raised by half the avatar's height. An unknown seat, or an avatar
	 * whose position is (0, 0), hides the bubble and does not add it, although it stays in
	 * chatBubbles. A visible bubble fades in over 3 seconds and then goes to TextFadeListener.
	 */
	@Override
	public void showChatBubble(int pos, String message){
		for(int i=0;i<tempViews.size();i++){
			tableRoot.removeView(tempViews.get(i));
			chatBubbles.remove(tempViews.get(i));
		}
		TextView chatBubble = new TextView(getBaseContext());
		chatBubble.setBackgroundResource(R.drawable.chat_bubble);
		chatBubble.setTextColor(Color.BLACK);
		chatBubble.setText(message);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		chatBubbles.add(chatBubble);
		int[] cor = new int[2];

		switch(pos){
			case 0 :
				avatar0.getLocationInWindow(cor);
				params.leftMargin = cor[0];
				params.topMargin = cor[1];
				break;
			case 1:
				avatar1.getLocationInWindow(cor);
				params.leftMargin = cor[0];
				params.topMargin = cor[1] - avatar1.getHeight()/2;
				break;
			case 2:
				avatar2.getLocationInWindow(cor);
				params.leftMargin = cor[0];
				params.topMargin = cor[1];
				break;
			case 3:
				avatar3.getLocationInWindow(cor);
				params.leftMargin = cor[0];
				params.topMargin = cor[1];
				break;
			case 4:
				avatar4.getLocationInWindow(cor);
				params.leftMargin = cor[0];
				params.topMargin = cor[1];
				break;
			case 5:
				avatar5.getLocationInWindow(cor);
				params.leftMargin = cor[0];
				params.topMargin = cor[1];
				break;
			case 6:
				avatar6.getLocationInWindow(cor);
				params.leftMargin = cor[0];
				params.topMargin = cor[1];
				break;
			case 7:
				avatar7.getLocationInWindow(cor);
				params.leftMargin = cor[0];
				params.topMargin = cor[1];
				break;
			case 8:
				avatar8.getLocationInWindow(cor);
				params.leftMargin = cor[0];
				params.topMargin = cor[1];
				break;
		}
		if(params.leftMargin ==0 && params.topMargin == 0){
			chatBubble.setVisibility(View.GONE);
		}else{
			tableRoot.addView(chatBubbles.get(chatBubbles.size()-1), params);
			AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
			alphaAnim.setDuration(3000);
			chatBubble.startAnimation(alphaAnim);
			alphaAnim.setAnimationListener(new TextFadeListener(this, chatBubble));
		} 
	} 

	@Override
	public void addTableButtons(ViewGroup tableRoot) {

		ActionMenu actionMenu = new ActionMenu(getBaseContext());
		RelativeLayout.LayoutParams actionButtonsParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		actionButtonsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		// Inserting at index 0 draws the menu under everything added to the table later.
		tableRoot.addView(actionMenu, 0, actionButtonsParams);



  		actionMenu.exitButton.setText("Nạp xu");
  		actionMenu.exitButton.setOnClickListener(new ExitActionListener(this));
  		actionMenu.settingButton.setOnClickListener(new StartActionListener(this));

	}
	/**
	 * Same as showSmallBlind but for the big blind. It does not record lastBlindAmount or
	 * lastActor.
	 */
	protected void showBlindBet(String username, long value){
		AvatarPokerView temp = null;
		for(int i=0;i< players.players.size();i++){
			if(username.equals(players.players.get(i).userName)){
				temp = getCardPair(players.players.get(i).seatIndex);
				temp.nameText.setText(bigBlindLabel);
				temp.setMo(false);
				temp.betChips.setVisibility(View.VISIBLE);
				showBetChips(temp, value);
				players.players.get(i).bigBlind = value;
				players.players.get(i).bet = value;
				players.players.get(i).smallBlind = 0;
				players.players.get(i).money-=value;

				temp.moneyText.setText(MoneyFormatter.format(players.players.get(i).money, false));
			}
		}
	}

	/**
	 * Makes the dealer from message 504 the stored dealer, clears all action buttons and stops
	 * every seated timer. The highest turn value among the results, for example 2 for turns 0, 1
	 * and 2, tells TurnAnimationThread how many steps to play through EndgameResultHandler.
	 */
	protected void showEndgame(Vector<PokerEndgame> endgame){

		this.dealerUser = this.dealerCandidate;
		long maxTurn = 0;
		resetActionButtons();
		roundBet = 0;

		Handler handler = new EndgameResultHandler(this, endgame);
		for (int i = 0; i < players.players.size(); i++) {
			AvatarPokerView a1 = getAvatarByUser(players.players.get(i).userName);
			if (a1 != null) {
				a1.timer.stop();
			}
		}
		for(int i=0;i<endgame.size();i++){
			if(endgame.get(i).turn > maxTurn) {
				maxTurn = endgame.get(i).turn;
			}
		}
		Thread thread = new TurnAnimationThread(this, endgame, (int)maxTurn, handler);
		thread.start();
	}

  /**
   * Called with true when the local user leaves (501) or is missing in refreshSeats, and with
   * false when the local user joins (500).
   */
  protected abstract void enableMyTurn(boolean enable);

	public abstract int findNextActor(List<PokerPlayer> players, int index);

	/**
	 * For example, a roundBet of 0 and a pot of 300 set potChanged. The pot view is then updated
	 * by a PotTransferHandler posted from a new ChipFlyThread.
	 */
	protected void updatePot(long potValue){
			if(roundBet < potValue) {
				potChanged = true;
			}
			PotTransferHandler handler = new PotTransferHandler(this, potValue);
			Thread thread = new ChipFlyThread(this, handler);
			thread.start();
	}

	@Override
	public void addActionPanel(ViewGroup containerLayout) {
		ChatPanel chatPanel = new ChatPanel(getBaseContext(), true);
		// Id 1000 is the anchor for the BELOW rule on the button bar.
		chatPanel.setId(1000);
		containerLayout.addView(chatPanel, 0, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		actionPanel = new ButtonBar(getBaseContext(), true);
		RelativeLayout.LayoutParams actionPanelParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// the side menu opens under the chat panel, whose close button stays free to take its touch
		actionPanelParams.addRule(RelativeLayout.BELOW, 1000);
		containerLayout.addView(actionPanel, actionPanelParams);

		actionPanel.setOnTouchListener(new PanelTouchHideListener(this));

		// The ids 1001 to 1005 route these buttons through this activity's onClick. super.onClick
		// sees each click first, and this class only adds handling for 1005 and btn_help.
		Button sit = actionPanel.btnSit;
		sit.setId(1001);
		sit.setOnClickListener(this);

		Button skip = actionPanel.btnSkip;
		skip.setVisibility(View.VISIBLE);
		skip.setId(1005);
		skip.setOnClickListener(this);

		Button rule = actionPanel.btnRule;
		rule.setId(1002);
		rule.setOnClickListener(this);

		Button chat = actionPanel.btnChat;
		chat.setId(1004);
		chat.setOnClickListener(this);
		

		Button invite = actionPanel.btnInvite;
		invite.setId(1003);
		invite.setOnClickListener(this);

		chatPanel.sendButton.setOnClickListener(new ChatClickListener(this));
		chatPanel.closeButton.setOnClickListener(new SecondaryActionListener(this));

	}


	/**
	 * Changes the table only when remove is true. canSit is true only when the local player is
	 * listed with actionState 0. When the local player is absent, every position is reset to the
	 * server index and the local turn is enabled. When the local player cannot sit, the seats are
	 * rebuilt through onPlayersChanged and a round starts; otherwise every listed player is
	 * redrawn at their position.
	 */
	public void refreshSeats(boolean remove) {
		List<PokerPlayer> players = this.players.players;
		int sz = players.size();
		boolean found = false;
		boolean canSit = false;
		for(int i=0;i<sz;i++){
			if(players.get(i).isActive){
				anyActive = true;
			}
			if(players.get(i).userName.equals(username) && players.get(i).actionState == 0){
				canSit = true;
			}

			if(players.get(i).userName.equals(username)){
				found = true;
			}
		}
		if(remove){
			refreshAvatars();
			if(!found){
				for(int i=0;i<players.size();i++){
					players.get(i).position = players.get(i).chips;
				}

				enableMyTurn(true);
			}
			if(!canSit){
				onPlayersChanged(players);
				startRound();
			}else{
				for(int i=0;i<players.size();i++){
					PokerPlayer playerInfo= players.get(i);
					updatePokerPlayer(playerInfo.position,
							playerInfo.message, playerInfo.money,
							playerInfo.isActive, playerInfo.isMuted,
							playerInfo.isFolded, playerInfo,
							playerInfo.actionState,
							playerInfo.smallBlind, playerInfo.bigBlind,
							playerInfo.bet, playerInfo.cards);
				}
			}
		}
	}

	/**
	 * Throws unless a subclass overrides it.
	 */
	@Override
	public ScreenRect getAvatarSize(int seatIndex) throws Exception {
		throw new Exception(
		"Ham nay fai overide o cac man hinh game");
	}

	/**
	 * Ignores val and returns one count in the first of four denomination slots; showBetChips and
	 * updateBetAction's chip flight consume the result.
	 */
	protected long[] splitChips(long val){
		return new long[]{1L,0,0,0};
	}

	/**
	 * Throws unless a subclass overrides it.
	 */
	@Override
	public PointF getRangeCircleSticker(int seat) throws Exception {
		throw new Exception(
				"Ham nay fai overide o cac man hinh game");
	}


	/**
	 * Server indexes are matched against each player's chips field and the first match wins; an
	 * unknown index gives an empty name, which later matches no avatar.
	 */
	protected String getUserNameByIndex(long index){
		for(int i=0;i<players.players.size();i++){
			if(players.players.get(i).chips==index){
				return players.players.get(i).userName;
			}
		}
		return "";
	}

  /**
   * Called after a join (500) and from refreshSeats, before startRound.
   */
  public abstract void onPlayersChanged(List<PokerPlayer> players);

	/**
	 * Throws unless a subclass overrides it.
	 */
	@Override
	public int getServerPosFromUsername(String username) throws Exception {
		throw new Exception(
		"Ham nay fai overide o cac man hinh game");
	}

	/**
	 * Maps slots 0 to 8 to their avatar; any other value gives null.
	 */
	protected AvatarPokerView getCardPair(int slot) {
		AvatarPokerView mo = null;

		switch (slot) {
		case 0:
			mo = avatar0;
			break;

		case 1:
			mo = avatar1;
			break;

		case 2:
			mo = avatar2;
			break;

		case 3:
			mo = avatar3;
			break;
		case 4:
			mo = avatar4;
			break;

		case 5:
			mo = avatar5;
			break;
		case 6:
			mo = avatar6;
			break;

		case 7:
			mo = avatar7;
			break;
		case 8:
			mo = avatar8;
			break;
		}
		return mo;
	}

	@Override
	protected boolean handleBackPress(){
		// Always reports the back press as handled, whatever super did.
		super.handleBackPress();
		return true;
	}

	/**
	 * Removes the previous sticker views and places one new StickerView at each avatar's window
	 * position. Seats 0, 1 and 8 are lifted by a third of avatar0's height, for example 30 px for
	 * a 90 px avatar. The positions come from getLocationInWindow, so this has to run after
	 * layout; before that the values are zero. On a small table, stickers 5 to 8 are not rebuilt.
	 */
	public void createStickers(int size) {
		for (View old : new View[] { sticker0, sticker1, sticker2, sticker3, sticker4, sticker5, sticker6,
				sticker7, sticker8 })
			containerLayout.removeView(old);


		int[] cor = new int[2];

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		avatar0.getLocationInWindow(cor);
		sticker0 = new StickerView(getBaseContext());
		params.topMargin = cor[1] - avatar0.getHeight()/3;
		params.leftMargin = cor[0];
		containerLayout.addView(sticker0, params);

		int[] cors = new int[2];
		RelativeLayout.LayoutParams params_ = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		avatar1.getLocationInWindow(cors);
		sticker1 = new StickerView(getBaseContext());
		params_.topMargin = cors[1] - avatar0.getHeight()/3;
		params_.leftMargin = cors[0];
		containerLayout.addView(sticker1, params_);

		int[] cor1 = new int[2];
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		avatar2.getLocationInWindow(cor1);
		sticker2 = new StickerView(getBaseContext());
		params1.topMargin = cor1[1] ;
		params1.leftMargin = cor1[0] ;
		containerLayout.addView(sticker2, params1);

		int[] cor_3 = new int[2];
		RelativeLayout.LayoutParams params_3 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		avatar3.getLocationInWindow(cor_3);
		sticker3 = new StickerView(getBaseContext());
		params_3.topMargin = cor_3[1] ;
		params_3.leftMargin = cor_3[0] ;
		containerLayout.addView(sticker3, params_3);

		int[] cor_4 = new int[2];
		RelativeLayout.LayoutParams params_4 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		avatar4.getLocationInWindow(cor_4);
		sticker4 = new StickerView(getBaseContext());
		params_4.topMargin = cor_4[1] ;
		params_4.leftMargin = cor_4[0] ;
		containerLayout.addView(sticker4, params_4);


		if (size == tableSizeLarge) {
			int[] cor_5 = new int[2];
			RelativeLayout.LayoutParams params_5 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			avatar5.getLocationInWindow(cor_5);
			sticker5 = new StickerView(getBaseContext());
			params_5.topMargin = cor_5[1] ;
			params_5.leftMargin = cor_5[0] ;
			containerLayout.addView(sticker5, params_5);

			int[] cor_6 = new int[2];
			RelativeLayout.LayoutParams params_6 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			avatar6.getLocationInWindow(cor_6);
			sticker6 = new StickerView(getBaseContext());
			params_6.topMargin = cor_6[1] ;
			params_6.leftMargin = cor_6[0] ;
			containerLayout.addView(sticker6, params_6);

			int[] cor_7 = new int[2];
			RelativeLayout.LayoutParams params_7 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			avatar7.getLocationInWindow(cor_7);
			sticker7 = new StickerView(getBaseContext());
			params_7.topMargin = cor_7[1] ;
			params_7.leftMargin = cor_7[0] ;
			containerLayout.addView(sticker7, params_7);

			int[] cor_8 = new int[2];
			RelativeLayout.LayoutParams params_8 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			avatar8.getLocationInWindow(cor_8);
			sticker8 = new StickerView(getBaseContext());
			params_8.topMargin = cor_8[1] - avatar0.getHeight()/3;
			params_8.leftMargin = cor_8[0] ;
			containerLayout.addView(sticker8, params_8);
		}

	}
	
	@Override
	public abstract void refreshAvatars();
	

	/**
	 * The first player with this name decides the result. It is null when no player matches or
	 * when the matched seatIndex is outside 0 to 8.
	 */
	protected AvatarPokerView getAvatarByUser(String username) {
		for (int i = 0; i < players.players.size(); i++) {
			if (players.players.get(i).userName.equals(username)) {
				switch (players.players.get(i).seatIndex) {
				case 0: {
					return avatar0;
				}
				case 1: {
					return avatar1;
				}
				case 2: {
					return avatar2;
				}
				case 3: {
					return avatar3;
				}
				case 4: {
					return avatar4;
				}
				case 5: {
					return avatar5;
				}
				case 6: {
					return avatar6;
				}
				case 7: {
					return avatar7;
				}
				case 8: {
					return avatar8;
				}
				}
			}
		}
		return null;
	}

	/**
	 * Compares against the shared GameClient.state.username rather than this activity's username
	 * field; null gives false.
	 */
	public boolean isOwner(String userName) {
		return userName != null ? GameClient.state.username.equals(userName) : false;
	}

	/**
	 * Labels the new dealer and records them as dealerCandidate. If the stored dealer from the
	 * previous hand is no longer seated, the icon simply appears at the new dealer. Otherwise a 20
	 * dp chip is added to animViews and flies for 300 ms from the old dealer's icon to the new
	 * one, and AvatarFadeListener2 receives the chip and the destination. If either avatar is
	 * missing, the chip stays invisible and the icon is shown directly.
	 */
	protected void showDealerButton(String dealer) {
		boolean hadDealer = false;
		for (int i = 0; i < players.players.size(); i++) {
			if (dealer.equals(players.players.get(i).userName)) {
				AvatarPokerView temp = getCardPair(players.players.get(i).seatIndex);
				dealerCandidate = dealer;
				temp.setMo(false);
				temp.nameText.setText(dealerLabel);
			}
			if (dealerUser.equals(players.players.get(i).userName)) {
				hadDealer = true;
			}
		}
		if (!hadDealer) {
			AvatarPokerView temp = getAvatarByUser(dealerCandidate);
			if (temp != null) {
				temp.dealerIcon.setVisibility(View.VISIBLE);
			}
		} else {
			// move the dealer chip from the previous dealer to the new one
			AvatarPokerView from = getAvatarByUser(dealerUser);
			final AvatarPokerView to = getAvatarByUser(dealerCandidate);
			ImageView dealerChip = new ImageView(getBaseContext());
			dealerChip.setLayoutParams(new RelativeLayout.LayoutParams((int) (density2 * 20), (int) (density2 * 20)));
			dealerChip.setBackgroundResource(R.drawable.logo_dealer);
			animViews.add(dealerChip);
			tableRoot.addView(dealerChip);
			if (from != null && to != null) {
				int[] a = new int[2];
				int[] b = new int[2];
				from.dealerIcon.getLocationInWindow(a);
				to.dealerIcon.getLocationInWindow(b);
				TranslateAnimation translateAnim = new TranslateAnimation(a[0], b[0], a[1], b[1]);
				translateAnim.setDuration(300);
				dealerChip.startAnimation(translateAnim);
				translateAnim.setAnimationListener(new AvatarFadeListener2(this, dealerChip, to));
			} else {
				dealerChip.setVisibility(View.INVISIBLE);
				to.dealerIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Returns the seatIndex of the first player with this name, or -1 when there is none.
	 */
	public int getPlayerSeat(String user){
		for(PokerPlayer p : this.players.players){
			if(p.userName.equals(user)){
				return p.seatIndex;
			}
		}
		return -1;
	}
	/**
	 * Returns the player's position, or -1 when there is none; showFoldAnimation uses it to choose
	 * the direction the cards fly.
	 */
	protected int getPlayerDealOrder(String username){
		for(int i=0;i<players.players.size();i++){
			if(players.players.get(i).userName.equals(username)){
				return players.players.get(i).position;
			}
		}
		return -1;
	}


	/**
	 * Looks up any user by name, not only the local one; null when absent.
	 */
	protected PokerPlayer getMyPlayer(String username){
		for(int i=0;i<players.players.size();i++){
			if(players.players.get(i).userName.equals(username)){
				return players.players.get(i);
			}
		}
		return null;
	}

	/**
	 * Clears dealerUser when the dealer leaves, so the next showDealerButton shows the icon
	 * instead of animating it. The seat is hidden and its timer stopped. In invite mode the seat
	 * is shown again, empty, with its cards and chips cleared, and lastActor is also cleared.
	 */
	protected void removePlayer(String userName) {
		AvatarPokerView avatar = getAvatarByUser(userName);
		if (dealerUser.equals(userName)) {
			dealerUser = "";
		}
		if (avatar != null) {
			avatar.setVisibility(View.INVISIBLE);
			avatar.timer.stop();
			if (inviteMode) {
				avatar.setVisibility(View.VISIBLE);
				avatar.seatBackground.setBackgroundResource(R.drawable.user_sit);
				avatar.clearState();
				avatar.setMo(false);
				avatar.avatarImage.setVisibility(View.INVISIBLE);
				avatar.dealerIcon.setVisibility(View.INVISIBLE);
				avatar.nameText.setText("");
				avatar.moneyText.setText("");
				avatar.betChips.clear();
				avatar.betChips.setVisibility(View.INVISIBLE);
				avatar.faceCards.setCardVector(new Vector<Integer>());
				avatar.faceCards.setVisibility(View.INVISIBLE);
				avatar.backCards.setCardVector(new Vector<Integer>());
				avatar.backCards.setVisibility(View.INVISIBLE);
				avatar.hiddenCards.setCardVector(new Vector<Integer>());
				avatar.hiddenCards.setVisibility(View.INVISIBLE);
				if (dealerUser.equals(userName)) {
					dealerUser = "";
				}
				if (lastActor.equals(userName)) {
					lastActor = "";
				}
			}
		}
	}

	/**
	 * Sets the player's actionState to 1, which takes them out of updateBetAction's auto-call
	 * update. Each card is copied at its screen position and flies one avatar width to the right,
	 * upward for positions 0 and 1 and downward for all others, fading from 1 to 0 over 300 ms.
	 * The local player's copies show the real card ids at 29 by 38 dp; other players' copies are
	 * face down at the hidden-card size.
	 */
	protected void showFoldAnimation(String userName){

		if(userName.equals(this.username)){
			actionPanel4.setActiveAction(0);
		}

		PokerPlayer player = getMyPlayer(userName);
		if(player!=null){
			player.actionState = 1;
		}

		final AvatarPokerView temp = getAvatarByUser(userName);
    int pos = getPlayerDealOrder(userName);
		if (temp != null) {
			temp.setMo(true);
			temp.nameText.setText(foldLabel);

			int[] cor = new int[2];
			int toX = 0, toY = 0;

			CardsView cardMove = new CardsView(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(temp.faceCards.getWidth(), temp.faceCards.getHeight());
			cardMove.setLayoutParams(params);
			cardMove.setwCard(avatar1.faceCards.getwCard());
			cardMove.sethCard(avatar1.faceCards.gethCard());

			// Added to animViews so clearAnimViews removes it at the next reset.
			animViews.add(cardMove);
			tableRoot.addView(cardMove);

			if (pos == 0 || pos == 1) {
				temp.getLocationOnScreen(cor);
				toX = temp.getWidth();
				toY = -temp.getHeight();
			} else {
				temp.getLocationOnScreen(cor);
				toX = temp.getWidth();
				toY = temp.getHeight();
			}

			temp.faceCards.setVisibility(View.INVISIBLE);
			temp.backCards.setVisibility(View.INVISIBLE);
			temp.hiddenCards.setVisibility(View.INVISIBLE);

			// The loop runs over the back-card count; for the local player it reads ids from
			// faceCards at the same index.
			for (int i = 0; i < temp.backCards.getCards().size(); i++) {

				int itemCardId;
				int itemX;
				int itemY;
				if (username.equals(userName)) {
					itemCardId = ((CardView2) temp.faceCards.getCards().get(i)).getCardId();
					((CardView2) temp.backCards.getCards().get(i)).getLocationOnScreen(cor);
					itemX = cor[0];
					itemY = cor[1];
				} else {
					((CardView2) temp.hiddenCards.getCards().get(i)).getLocationOnScreen(cor);
					itemX = cor[0];
					itemY = cor[1];
					itemCardId = -1;
				}
				CardView2 card = new CardView2(appContext, 0, false);
				RelativeLayout.LayoutParams pr = (username.equals(userName)) ? new RelativeLayout.LayoutParams((int)(cardWidthDp * density2), (int)(cardHeightDp * density2)) : new RelativeLayout.LayoutParams(temp.hiddenCards.getwCard(), temp.hiddenCards.gethCard());
				pr.leftMargin = itemX;
				pr.topMargin = itemY;
				card.setLayoutParams(pr);
				card.setCardId(itemCardId);
	
				animViews.add(card);
				tableRoot.addView(card);
	
				AnimationSet as = new AnimationSet(true);
				as.setFillEnabled(true);
				// Fill-after keeps each copy faded out until CardHideListener, which receives the
				// copy and the avatar, handles it.
				as.setFillAfter(true);
	
				TranslateAnimation tsa = new TranslateAnimation(0, toX, 0, toY);
				tsa.setInterpolator(new AccelerateInterpolator());
				tsa.setDuration(300);
				as.addAnimation(tsa);
	
				AlphaAnimation aa = new AlphaAnimation(1, 0);
				aa.setDuration(300);
				as.addAnimation(aa);
				card.clearAnimation();
				card.startAnimation(as);
	
				as.setAnimationListener(new CardHideListener(this, card, temp));
			}
		}
	}


	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch(v.getId()){

			// The skip button (id 1005) only sends code 501.
			case 1005: {
				GameClient.state.controller.sendCode501();
				break;
			}

			case R.id.btn_help: {
				if (touchOverlay.isShowing()) {
					touchOverlay.setShowing(false);
				} else {
					touchOverlay.setShowing(true);
				}
				break;
			}

		}


	}


  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // density2 is read right after super.onCreate. Every dp-to-pixel size in this class multiplies
    // by it, and until then it is 0, which would make those sizes 0.
    super.onCreate(savedInstanceState);

    density2 = getResources().getDisplayMetrics().density;

  }

  public float density2 = 0;

  @Override
  public void onDestroy()
  {
    // Releases the drawables of the table tree and every avatar image. Each avatar is checked for
    // null because seats may never have been created.
    super.onDestroy();
    System.gc();

    if (tableRoot != null)
      unbindDrawables(tableRoot);

    if (avatar0 != null)
      avatar0.avatarImage.setImageDrawable(null);
    if (avatar1 != null)
      avatar1.avatarImage.setImageDrawable(null);
    if (avatar2 != null)
      avatar2.avatarImage.setImageDrawable(null);
    if (avatar3 != null)
      avatar3.avatarImage.setImageDrawable(null);
    if (avatar4 != null)
      avatar4.avatarImage.setImageDrawable(null);
    if (avatar5 != null)
      avatar5.avatarImage.setImageDrawable(null);
    if (avatar6 != null)
      avatar6.avatarImage.setImageDrawable(null);
    if (avatar7 != null)
      avatar7.avatarImage.setImageDrawable(null);
    if (avatar8 != null)
      avatar8.avatarImage.setImageDrawable(null);

  }


  /**
   * Only logs the focus change; super is not called.
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {

    Logger.log("--------------------- window focus changed");

  }

}
