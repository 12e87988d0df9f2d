/*
 * Base screen for the card-table games: it maps four on-screen seats (0 left, 3 top, 6 own, 9
 * right) to avatar views and runs every seat-keyed update through that mapping. Player lists carry
 * a seat field that rotateSeats and rotateSeatsBack rewrite in place according to seatRotation,
 * and most later lookups switch on that field. It flies card, sticker and effect views over
 * tableRoot or containerLayout, builds the table's dialogs, and answers server commands in
 * handleGameMessage. getAvatarSize, getServerPosFromUsername and getRangeCircleSticker throw here,
 * so sticker throws and card effects only run on screens that override them. addActionPanel and
 * addButtonPanel give their buttons the idBtn ids that onClick and onTouch switch on, and
 * addTableInfo supplies the text views that setBetText and setTableInfoText fill.
 */
package com.melvanix.bluesea.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.gamebai.ongamex.R;
import com.melvanix.bluesea.CardImages;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.StickerPicker;
import com.melvanix.bluesea.adapter.MessageAdapter;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.model.ActionData;
import com.melvanix.bluesea.model.ExchangeRate;
import com.melvanix.bluesea.model.Item;
import com.melvanix.bluesea.model.PointF;
import com.melvanix.bluesea.model.ScreenRect;
import com.melvanix.bluesea.model.StatusInfo;
import com.melvanix.bluesea.model.TableSeats;
import com.melvanix.bluesea.parceableobject.BasePlayer;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.response.TextResponse;
import com.melvanix.bluesea.sound.SoundEffects;
import com.melvanix.bluesea.util.Logger;
import com.melvanix.bluesea.util.MiscUtils;
import com.melvanix.bluesea.views.ActionMenu;
import com.melvanix.bluesea.views.AvatarView;
import com.melvanix.bluesea.views.ButtonBar;
import com.melvanix.bluesea.views.CardView2;
import com.melvanix.bluesea.views.CardsView;
import com.melvanix.bluesea.views.ChatPanel;
import com.melvanix.bluesea.views.ExchangeRateView;
import com.melvanix.bluesea.views.IntPair;
import com.melvanix.bluesea.views.MyAvatarView;
import com.melvanix.bluesea.views.PlayButtonPanel;
import com.melvanix.bluesea.views.SliderDatTienView;
import com.melvanix.bluesea.views.SpriteAnimationView;
import com.melvanix.bluesea.views.StickerEffectView;
import com.melvanix.bluesea.views.StickerView;
import com.melvanix.bluesea.views.TableInfoLayout;
import com.melvanix.bluesea.views.TouchLayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Seat-keyed methods below act only on seats 0, 3, 6 and 9 and silently skip any other value
 * unless a comment says otherwise.
 */
public class BaseGameActivity extends BaseActivity {

	String lastAction = "";
	int defaultSeat = 6;

	public ArrayList<SpriteAnimationView> chatViews = new ArrayList<SpriteAnimationView>();
	/**
	 * Created in onCreate only when containerLayout already exists at that point;
	 * showStickerAnimation throws stickers through it.
	 */
	private StickerEffectView effectOverlay;

	public String username = "";
	public String tableName = "";

	/**
	 * Set true by server command 8, false by command 14, and copied from the own player in
	 * updatePlayerInfo; onBackPressedAction reads it to choose between warning the player and
	 * leaving at once.
	 */
	public boolean isPlaying = false;
	/**
	 * Toggled by each back action during a "chan" game, so a second back cancels the first.
	 */
	public boolean leaveRequested = false;
	public TextView tableInfoView;
	public TextView betText;
	public String lastMessage = "";

	// Invite dialogs
	public FullScreenDialog inviteDialog;
	FullScreenDialog infoDialog;

	/**
	 * The avatar that showAvatarSticker last dimmed to 20% alpha while its sticker plays.
	 */
	AvatarView activeAvatar = null;
	public RelativeLayout tableRoot;
	/**
	 * At most one sticker image exists at a time: showAvatarSticker removes the previous one
	 * before adding a new one.
	 */
	ImageView effectView;

	/**
	 * Last stake passed to setBetText, kept even when there is no text view to show it.
	 */
	long bet;
	ButtonBar actionPanel;
	public PlayButtonPanel buttonPanel;
	public GridView playerGrid;
	ArrayList<View> tempViews = new ArrayList<View>();
	float touchX, touchY;
	public MessageAdapter networkManager;
	public TouchLayer touchOverlay;
	Context appContext;
	/**
	 * Divisor that turns a flight distance in pixels into milliseconds in animateCardToTable and
	 * animateView; at 1.0 a 400 px flight lasts 400 ms, subject to the 250 ms floor.
	 */
	float pixelScale = 1.0F;
	/**
	 * View ids given with setId in addActionPanel and addButtonPanel and matched in onClick and
	 * onTouch; the values must stay distinct from each other.
	 */
	public final int idTouch = 1000;
	public final int idBtnBack = 1001;
	public final int idBtnChat = 1002;
	public final int idBtnLeave = 1003;
	public final int idBtnSetting = 1004;
	public final int idBtnInfo = 1005;
	public final int idBtnStickers = 1006;
	public final int idBtnPlay = 1100;
	public final int idBtnHint = 1101;
	public final int idBtnSkip = 1102;
	public final int idBtnPass = 1103;
	public final int idBtnSound = 1105;
	public final int idBtnCallSam = 1106;
	public Button btnSkip;
	public Button btnHint;
	public Button btnPlay;
	public Button btnSound;

	public Button btnCallSam;

	// Sticker view
	public StickerView rightSticker;
	public StickerView bottomSticker;
	public StickerView topSticker;
	public boolean waitingForPlayers = false;
	public StickerView leftSticker;
	public Button btnPass;

	/**
	 * Text that replaces a player's name while that player is ready but not yet active.
	 */
	public String readyText = "Sẵn sàng";

	Vector pendingPlayers;
	public LinearLayout bottomLayout2;
	public CardsView opponentCards;
	public CardsView thirdCards;
	public AvatarView leftAvatar;
	public AvatarView rightAvatar;
	public AvatarView topAvatar;
	public View centerView;

	/**
	 * Face-down card that dealCardsToPlayers centres on the table before the deal thread starts.
	 */
	public View cardBack; // Back card
	public CardsView myCards;
	public MyAvatarView myAvatar;

	public float startX = 0.0F, startY = 0.0F;
	boolean gameStarted = false;
	boolean roundStarted = false;
	public String isMeCurrentOwner = "";
	public String ownerName = "";
	int lastSeat = -1;
	/**
	 * When false, leaving outside a game calls leaveGame; when true it calls backToLobby.
	 */
	boolean resumeFlag = false;

	/**
	 * Code of the confirm popup raised by onBackPressedAction during play; handleSystemMessage
	 * sends code 52 and leaves when a system message's first value equals it.
	 */
	int timeoutCode = 99999;
	int idleCode = 88888;

	/**
	 * Selects the mapping used by rotateSeats and rotateSeatsBack; only 6, 3, 0 and 9 have a
	 * branch, and 6 leaves seats unchanged.
	 */
	int seatRotation = 0;

	/**
	 * Senders whose request dialog showMessageConfirm builds but does not show.
	 */
	ArrayList<String> invitedNames = new ArrayList<String>();
	/**
	 * Bubbles made by showChatBubble; views also listed in overlayViews are removed from both the
	 * table and this list before each new bubble.
	 */
	ArrayList<View> chatBubbles = new ArrayList<View>();
	ArrayList<View> pendingViews = new ArrayList<View>();
	Hashtable<String, Integer> expressionTable = new ExpressionTable(this);
	private Html.ImageGetter imageGetter = new EmoticonImageGetter(this);
	public float density = 0.0F;
	/**
	 * Temporary card views added to tableRoot by the animate methods; dealCardsToPlayers removes
	 * them all and starts a fresh list.
	 */
	ArrayList<View> animViews = new ArrayList<View>();
	ArrayList<View> overlayViews = new ArrayList<View>();
	public View.OnClickListener viewClickListener = new CardClickListener(this);
	public View.OnTouchListener viewTouchListener = new CardDragTouchListener(this);

	Handler cardMoveHandler = new CardMoveHandler(this), dealCardHandler = new DealCardHandler(this),
			cardMoveEndHandler = new CardMoveEndHandler(this), cardPositionHandler = new CardPositionHandler(this);

	boolean dragging = false;
	float dragStartX = 0.0F, dragStartY = 0.0F;
	int dragSrc = -1;
	boolean wasSelected = false;
	int dragOriginX = 0, dragOriginY = 0;

	/**
	 * Indexed by the sticker number in showAvatarSticker, so valid numbers are 0 to 9; each
	 * resource must load as an AnimationDrawable or the cast there fails.
	 */
	int[] stickerAnims = { R.anim.sticker_1, R.anim.sticker_2, R.anim.sticker_3, R.anim.sticker_4, R.anim.sticker_5, R.anim.sticker_6, R.anim.sticker_7, R.anim.sticker_8, R.anim.sticker_9, R.anim.sticker_10 };
	long lastStickerTime = 0L;

	/**
	 * First frames of the ten stickers, handed to StickerPicker when showGameMenu opens it.
	 */
	ArrayList<Integer> stickerDrawables = new ArrayList<Integer>(Arrays.asList(R.drawable.s1_1,
			R.drawable.s2_1, R.drawable.s3_1, R.drawable.s4_1, R.drawable.s5_1, R.drawable.s6_1,
			R.drawable.s7_1, R.drawable.s8_1, R.drawable.s9_1, R.drawable.s10_1));

	public void showActionPanel() {
		// The isShowing check keeps setShowing(true) from running again on a panel that is already
		// open.
		if (actionPanel != null && !actionPanel.isShowing()) {
			actionPanel.setShowing(true);
		}
	}

	public void hideActionPanel() {
		if (actionPanel != null && actionPanel.isShowing()) {
			actionPanel.setShowing(false);
		}
	}

	public void removeCardView(SpriteAnimationView view) {
		// Removes from containerLayout, not tableRoot, where the animate methods put their cards.
		containerLayout.removeView(view);
	}

	public void showGameMenu() {
		new StickerPicker(this, this.stickerDrawables).show();
	}

	// Sticker views
	public void addStickerViews() {
		// Drops the four previous StickerViews and builds new ones anchored to avatar window
		// positions: topSticker at topAvatar's corner, rightSticker over myAvatar lifted by half
		// its height, bottomSticker at rightAvatar's top with a zero left margin, and leftSticker
		// at leftAvatar's corner. The positions come from getLocationInWindow, so this only gives
		// useful placement once the avatars have been laid out.
		RelativeLayout.LayoutParams params;
		int[] pos = new int[2];

		containerLayout.removeView(topSticker);
		containerLayout.removeView(rightSticker);
		containerLayout.removeView(bottomSticker);
		containerLayout.removeView(leftSticker);

		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		this.topAvatar.getLocationInWindow(pos);

		this.topSticker = new StickerView(getBaseContext());

		params.topMargin = pos[1];
		params.leftMargin = pos[0];

		containerLayout.addView(topSticker, params);

		int pos2[] = new int[2];

		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.rightSticker = new StickerView(getBaseContext());

		this.myAvatar.getLocationInWindow(pos2);
		params.leftMargin = pos2[0];
		params.topMargin = pos2[1] - myAvatar.getHeight() / 2;

		containerLayout.addView(rightSticker, params);
		int pos3[] = new int[2];

		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.bottomSticker = new StickerView(getBaseContext());

		this.rightAvatar.getLocationInWindow(pos3);
		params.topMargin = pos3[1];

		containerLayout.addView(bottomSticker, params);

		int pos4[] = new int[2];

		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.leftSticker = new StickerView(getBaseContext());

		this.leftAvatar.getLocationInWindow(pos4);
		params.leftMargin = pos4[0];
		params.topMargin = pos4[1];

		containerLayout.addView(leftSticker, params);
	}

	protected int getCardSttAt(CardsView view2, float xs, float ys) {
		// Walks the cards from last to first, so where two cards overlap the later one in the list
		// wins the hit test.
		for (int i = view2.getCards().size() - 1; i >= 0; i--) {

			int posX, posY, w, h;
			int arr[] = new int[2];

			((CardView2) view2.getCards().get(i)).getLocationInWindow(arr);

			posX = arr[0];
			posY = arr[1];
			w = view2.getwCard();
			if (((CardView2) view2.getCards().get(i)).isCardFocused()) {
				// A focused card gets a taller hit box: with a card height of 80 px the test
				// covers 120 px from the card's window y.
				h = (int) (1.5 * view2.gethCard());
			} else {
				h = view2.gethCard();
			}
			// Kiểm tra touch có nằm trong card. Nếu có thì lấy stt card
			if (posX < xs && xs < posX + w && posY < ys && ys < posY + h) {
				return ((CardView2) view2.getCards().get(i)).getStt();
			}
		}
		// -1 means the touch fell on no card.
		return -1;
	}

	/**
	 * Matches on chips (the server position), not seat, and then resolves the avatar by name;
	 * returns null only when no player has that position.
	 */
	public AvatarView getAvatarForPosition(List<? extends BasePlayer> players,
			int sp) {
		for (int i = 0; i < players.size(); i++) {
			if (players.get(i).chips == sp) {
				// getAvatarByName returns myAvatar when the matched player's seat is not 0, 3, 6
				// or 9, so a match does not guarantee a side avatar.
				return getAvatarByName(players, players.get(i).userName);
			}
		}
		return null;
	}

	/**
	 * id is compared with chips (the server position); returns an empty string when nothing
	 * matches.
	 */
	protected String getUsernameById(List<? extends BasePlayer> players, long id) {
		for (int i = 0; i < players.size(); i++) {
			if (players.get(i).chips == id) {
				return players.get(i).userName;
			}
		}
		return "";
	}

	public void showSetPasswordDialog() {
		FullScreenDialog dialog = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_set_pass_new);
		dialog.show();

		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		// DismissListener only receives the dialog; nothing is sent when the close button is used.
		close.setOnClickListener(new DismissListener(this, dialog));

		EditText password = (EditText) dialog.findViewById(R.id.edt_pass);
		password.setImeOptions(268435456);

		Button set = (Button) dialog.findViewById(R.id.set);
		// TextSubmitListener gets both the field and the dialog so it can read the entered
		// password and close the dialog.
		set.setOnClickListener(new TextSubmitListener(this, password, dialog));
	}

	// Bay một lá bài lên bàn, chèn ngay dưới centerView
	protected void animateCardToTable(float fromX, float fromY, float toX, float toY, int card,
			int sp, int stt, int total) {
		// Duration is the straight-line distance divided by pixelScale: from (0,0) to (300,400)
		// the distance is 500, so 500 ms at scale 1; a flight of 100 px is raised to the 250 ms
		// floor.
		int duration = (int) (Math.sqrt((toX - fromX) * (toX - fromX) + (toY - fromY) * (toY - fromY)) / pixelScale);
		if (duration < 250) {
			duration = 250;
		}
		View cardView = new View(getBaseContext());
		cardView.setLayoutParams(new RelativeLayout.LayoutParams(myCards.getwCard(), myCards.gethCard()));
		// card indexes CardImages.resIds directly, so it must be a valid index into that table.
		cardView.setBackgroundResource(CardImages.resIds[card]);
		animViews.add(cardView);

		// index keeps the last position where centerView is found. If centerView is not a child,
		// index stays -1 and addView at -1 appends the card above every other child.
		int index = -1;
		for (int i = 0; i < tableRoot.getChildCount(); i++) {
			if (tableRoot.getChildAt(i).equals(centerView)) {
				index = i;
			}
		}
		// Inserting at centerView's index puts the card beneath centerView, which is pushed up one
		// place.
		tableRoot.addView(cardView, index);

		TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
		animation.setDuration(duration);
		cardView.startAnimation(animation);
		// What happens when the flight lands is left to CardFlipDoneListener, which gets the card
		// view, the seat, the card index and the total.
		animation.setAnimationListener(new CardFlipDoneListener(this, cardView, sp, stt, total));
	}

	protected void animateCardBack(float fromX, float fromY, float toX, float toY, View target,
			int stt, int sp) {
		CardView2 card = new CardView2(appContext, 0, false);
		card.setLayoutParams(new RelativeLayout.LayoutParams(target.getWidth(), target.getHeight()));
		card.setBackgroundResource(R.drawable.card_back);
		// Tracked in animViews so the next deal clears it if the listener has not removed it.
		animViews.add(card);
		tableRoot.addView(card);

		TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
		animation.setDuration(500);
		card.startAnimation(animation);
		animation.setAnimationListener(new CardRevealListener(this, target, card, stt));
	}

	protected void animateCardBackFast(float fromX, float fromY, float toX, float toY, View target,
			int stt, int sp, int total) {
		// Same face-down flight as animateCardBack but 100 ms long, with CardFlipEndListener also
		// receiving the total card count.
		CardView2 card = new CardView2(appContext, 0, false);
		card.setLayoutParams(new RelativeLayout.LayoutParams(target.getWidth(), target.getHeight()));
		card.setBackgroundResource(R.drawable.card_back);
		animViews.add(card);
		tableRoot.addView(card);

		TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
		animation.setDuration(100);
		card.startAnimation(animation);
		animation.setAnimationListener(new CardFlipEndListener(this, target, card, stt, total));
	}

	// Animation chạy khi lá bài đã có kích thước
	protected void animateCardOnLayout(float fromX, float fromY, float toX, float toY, View target,
			int cardId, boolean show) {
		CardView2 card = new CardView2(appContext, cardId, false);
		card.setLayoutParams(new RelativeLayout.LayoutParams(target.getWidth(), target.getHeight()));
		// -1 means an unknown card, drawn face-down; any other id must index CardImages.resIds.
		if (cardId != -1) {
			card.setBackgroundResource(CardImages.resIds[cardId]);
		} else {
			card.setBackgroundResource(R.drawable.card_back);
		}
		animViews.add(card);
		tableRoot.addView(card);
		// No animation starts here: the card is only added, and CardSlideAnimator gets the path,
		// the target and the show flag.
		card.setOnSizeChangeListener(new CardSlideAnimator(this, fromX, toX, fromY, toY, card, target, show));
	}

	protected void animateView(float fromX, float fromY, float toX, float toY, View view, View target) {
		int distance = (int) (Math.sqrt((toX - fromX) * (toX - fromX) + (toY - fromY) * (toY - fromY)) / pixelScale);
		// Same duration rule as animateCardToTable: distance over pixelScale with a 250 ms floor;
		// SwapViewsListener gets both views when the move ends.
		int duration = distance >= 250 ? distance : 250;
		TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
		animation.setDuration(duration);
		view.startAnimation(animation);
		animation.setAnimationListener(new SwapViewsListener(this, view, target));
	}

	// Map int to pair int
	private IntPair[] getCardPair(int type) {

		// Always returns a two-element array; the first pair is the thrown item's drawable with
		// the count passed to SpriteAnimationView.startAnimation, the second is the impact image.
		// Types outside 1 to 8 give two null entries.
		IntPair pair[] = new IntPair[2];

		IntPair p = null;
		IntPair p2 = null;
		switch (type) {
		case 1:
			p = new IntPair(R.drawable.trung, 13); // Trứng
			p2 = new IntPair(R.drawable.trungvo, 16); // Trứng vỡ
			break;

		case 2:
			p = new IntPair(R.drawable.bua, 15);
			p2 = new IntPair(R.drawable.bua_dap, 8);
			break;

		case 3:
			p = new IntPair(R.drawable.luudan, 16);
			p2 = new IntPair(R.drawable.luudan_no, 7);
			break;

		case 4:
			p = new IntPair(R.drawable.cachua, 10);
			p2 = new IntPair(R.drawable.cachuavo, 16);
			break;

		case 5:
			p = new IntPair(R.drawable.dep, 16);
			p2 = new IntPair(R.drawable.dep_nem, 9);
			break;
		case 6:
			p = new IntPair(R.drawable.chan, 16);
			p2 = new IntPair(R.drawable.chan_dap, 16);
			break;
		case 7:
			p = new IntPair(R.drawable.hoa, 16);
			p2 = new IntPair(R.drawable.hoa_roi, 16);
			break;
		case 8:
			p = new IntPair(R.drawable.bia, 16);
			p2 = new IntPair(R.drawable.biachuc, 8);
			break;
		}
		pair[0] = p;
		pair[1] = p2;
		return pair;
	}

	public void clearPlayerSlot(int sp) {

		// Resets a side seat to the empty invite frame; seat 6 has no case and the own avatar is
		// never cleared here.
		switch (sp) {

		case 0:
			leftAvatar.frame.setBackgroundResource(R.drawable.user_invite);
			leftAvatar.readyIcon.setVisibility(View.INVISIBLE);
			// The seat's turn timer is stopped along with hiding its icons and texts.
			leftAvatar.timer.stop();
			leftAvatar.godIconView.setVisibility(View.GONE);
			leftAvatar.nameText.setText("");
			leftAvatar.avatarImage.setVisibility(View.GONE);
			leftAvatar.avatarImage.setImageDrawable(null);
			leftAvatar.moneyText.setText("");

			break;

		case 3:
			topAvatar.frame.setBackgroundResource(R.drawable.user_invite);
			topAvatar.readyIcon.setVisibility(View.INVISIBLE);
			topAvatar.timer.stop();
			topAvatar.godIconView.setVisibility(View.GONE);
			topAvatar.nameText.setText("");
			topAvatar.avatarImage.setVisibility(View.GONE);
			topAvatar.avatarImage.setImageDrawable(null);
			topAvatar.moneyText.setText("");
			break;
		case 9:

			rightAvatar.frame.setBackgroundResource(R.drawable.user_invite);
			rightAvatar.readyIcon.setVisibility(View.INVISIBLE);
			rightAvatar.timer.stop();
			rightAvatar.godIconView.setVisibility(View.GONE);
			rightAvatar.nameText.setText("");
			rightAvatar.avatarImage.setVisibility(View.GONE);
			rightAvatar.avatarImage.setImageDrawable(null);
			rightAvatar.moneyText.setText("");
			break;

		}

	}

	public void showCardEffect(int cardId, int sp, int dp) {
		try {

			// Tạo 2 spriteanim
			IntPair[] p = getCardPair(cardId);

			// The array from getCardPair is never null and always has two entries, so this check
			// passes for every type.
			if (p == null || p.length != 2)
				return;

			// In this class getAvatarSize throws, so the catch below ends the effect unless a
			// subclass overrides it.
			ScreenRect rect1 = getAvatarSize(sp);
			ScreenRect rect2 = getAvatarSize(dp);

			SpriteAnimationView sav = new SpriteAnimationView(getBaseContext());
			containerLayout.addView(sav);

			SpriteAnimationView sav2 = new SpriteAnimationView(getBaseContext());
			containerLayout.addView(sav2);

			// The cast works because containerLayout made these params when sav2 was added without
			// any.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sav2
					.getLayoutParams();
			// Offsets centre the 120 x 150 frame (half-width 60, half-height 75) on the avatar,
			// shifted 20 px further left: for x = 200 and width 100, leftMargin = 200 + 50 - 60 -
			// 20 = 170.
			params.leftMargin = rect2.x + rect2.width / 2 - 60 - 20;
			params.topMargin = rect2.y + rect2.height / 2 - 75;

			sav2.setLayoutParams(params);

			sav.setFrameSize(120, 150, 25);

			// The moving sprite travels between the same centred points on both avatars for 1500
			// ms and stays at the end because fill-after is on.
			Animation mover = new TranslateAnimation(rect1.x + rect1.width / 2 - 60
					- 20, rect2.x + rect2.width / 2 - 60 - 20, rect1.y + rect1.height
					/ 2 - 75, rect2.y + rect2.height / 2 - 75);

			mover.setDuration(1500);
			mover.setFillAfter(true);
			mover.setFillEnabled(true);

			// CardAnimationListener gets both sprites and the pair, so it can swap in the second
			// image once the flight ends.
			mover.setAnimationListener(new CardAnimationListener(this, cardId, sav, sav2, p));

			sav.startAnimation(mover);
			sav.startAnimation(p[0].first, p[0].second, true);

			// sav2 sits at the destination from the start and is handed to a background removal
			// thread.
			runSpriteAnimation(sav2);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void showAvatarSticker(int sttCard, int sp, List<BasePlayer> players) {
		int[] startPos = new int[2];

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (getResources().getDimension(R.dimen.dp_80)),
				(int) (getResources().getDimension(R.dimen.dp_150)));
		// For any seat outside the four cases activeAvatar keeps its old value and startPos stays
		// at 0,0.
		switch (sp) {

		case 0:
			activeAvatar = leftAvatar;
			leftAvatar.getLocationInWindow(startPos); // X,Y
			break;

		case 3:
			activeAvatar = topAvatar;
			topAvatar.getLocationInWindow(startPos); // X,Y
			break;
		case 6:
			activeAvatar = myAvatar;
			myAvatar.getLocationInWindow(startPos); // X,Y
			break;
		case 9:
			activeAvatar = rightAvatar;
			rightAvatar.getLocationInWindow(startPos); // X,Y
			break;

		}

		try {
			if (this.containerLayout != null && effectView != null) {
				this.containerLayout.removeView(effectView);
			}
		} catch (Exception e) {

		}

		// Each call adds a fresh image view at the seat's window position.
		effectView = new ImageView(this.getBaseContext());

		params.topMargin = startPos[1];
		params.leftMargin = startPos[0];

		effectView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		containerLayout.addView(effectView, params);

		effectView.setImageResource(stickerAnims[sttCard]);
		AnimationDrawable frameAnimation = (AnimationDrawable) effectView
				.getDrawable();

		activeAvatar.setAlpha(0.2f);
		// Start the animation
		frameAnimation.start();

		// Stop time is frames times 250 ms times 6: an 8-frame sticker stops after 8 × 250 × 6 =
		// 12000 ms.
		int animTime = frameAnimation.getNumberOfFrames() * 250;

		effectView.postDelayed(new StopAnimationRunnable(this, frameAnimation), animTime * 6);

	}

	protected void loadAvatar(int sp, String url, int gender) {
		// A non-empty url is loaded on AvatarLoaderThread; only the empty or null case sets an
		// image here.
		if (url != null && !url.equals("")) {
			new AvatarLoaderThread(this, sp, url).start();
		} else {
			AvatarView avatar = null;
			// sp must be one of the four seats here, since the chosen avatar is used without a
			// null check.
			switch (sp) {
			case 0:
				avatar = leftAvatar;
				break;
			case 3:
				avatar = topAvatar;
				break;
			case 6:
				avatar = myAvatar;
				break;

			case 9:
				avatar = rightAvatar;
				break;
			}
			avatar.avatarImage.setVisibility(View.VISIBLE);
			// Gender 1 gets ava_mini; every other value gets the girl image.
			if (gender != 1)
				avatar.setAvatarImage(getResources().getDrawable(
						R.drawable.ava_mini_girl));
			else
				avatar.setAvatarImage(getResources().getDrawable(R.drawable.ava_mini));
		}
	}

	protected void updatePlayerInfo(int sp, String username, long money,
			boolean isPlaying, boolean isActive, boolean isReady, int gods) {
		System.out.println("=User=god: " + gods);

		AvatarView n1 = null;
		// Resolves only the side seats; seat 6 is handled by its own case below and updates
		// isPlaying.
		switch (sp) {
		case 0:
			n1 = leftAvatar;
			break;

		case 3:
			n1 = topAvatar;
			break;

		case 9:
			n1 = rightAvatar;
			break;
		}

		switch (sp) {
		case 6:
			this.isPlaying = isPlaying;
			myAvatar.nameText.setTextColor(Color.WHITE);
			myAvatar.nameText.setText(username);
			// The ready icon is hidden first and shown again only when isActive, so an active flag
			// wins over the ready flag.
			myAvatar.readyIcon.setVisibility(View.INVISIBLE);
			myAvatar.showGodLevel(gods, sp);

			myAvatar.moneyText.setText(MoneyFormatter.format(money));
			if (isActive) {
				myAvatar.readyIcon.setVisibility(View.VISIBLE);

			} else {
				// đang sẵn sàng, hiển thị chữ vàng
				if (isReady) {
					myAvatar.nameText.setTextColor(Color.YELLOW);
					myAvatar.nameText.setText(readyText);
				}

			}

			break;

		default:

			if (n1 != null) {
				n1.setVisibility(View.VISIBLE);
				n1.frame.setBackgroundResource(R.drawable.user_non_avatar);
				n1.nameText.setTextColor(Color.BLACK);
				n1.nameText.setText(username);
				n1.moneyText.setText(MoneyFormatter.format(money));
				n1.readyIcon.setVisibility(View.INVISIBLE);
				// showGodLevel is told the seat matching the avatar that n1 resolved to.
				if (n1 == topAvatar) {
					n1.showGodLevel(gods, 3);
				} else if (n1 == leftAvatar) {
					n1.showGodLevel(gods, 0);
				} else if (n1 == rightAvatar) {
					n1.showGodLevel(gods, 9);
				}

				if (isActive) {
					n1.readyIcon.setVisibility(View.VISIBLE);

				} else {
					// Other players show readyText only while the table is not waiting for
					// players.
					if (isReady && !waitingForPlayers) {
						n1.nameText.setTextColor(Color.BLACK);
						n1.nameText.setText(readyText);
					}

				}

			}

			break;
		}

	}

	protected void setPlayerName(int sp, String username, boolean isPlaying) {
		AvatarView n1 = null;
		switch (sp) {
		case 0:
			n1 = leftAvatar;
			break;

		case 3:
			n1 = topAvatar;
			break;
		case 6:
			n1 = myAvatar;
			break;

		case 9:
			n1 = rightAvatar;
			break;
		}

		if (n1 != null) {
			if (sp != 6) {
				n1.nameText.setTextColor(Color.BLACK);
			} else {
				// The own name turns yellow while playing, white otherwise; other seats always use
				// black.
				n1.nameText.setTextColor(isPlaying ? Color.YELLOW : Color.WHITE);
			}
			n1.nameText.setText(username);
		}
	}

	public void showBlindDialog(long small, long big) {

		FullScreenDialog dialog = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_set_blind_new);
		dialog.show();
		LinearLayout bgr = (LinearLayout) dialog.findViewById(R.id.bgr);
		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		// Closing the dialog also passes the background layout to DismissAndUnbindListener.
		close.setOnClickListener(new DismissAndUnbindListener(this, dialog, bgr));

		SliderDatTienView sdtv = (SliderDatTienView) dialog
				.findViewById(R.id.slider_datien);
		// The slider's choices come from MiscUtils.getBetAmounts, not from the small and big
		// arguments.
		sdtv.setValues(MiscUtils.getBetAmounts());

		Button set = (Button) dialog.findViewById(R.id.set);
		// SliderConfirmListener reads the chosen value from the slider when set is pressed.
		set.setOnClickListener(new SliderConfirmListener(this, sdtv, dialog, bgr));
	}

	public void showPlayerInfoDialog(Drawable avatar, boolean canKick,
			String name, String username, long money, boolean isMale) {
		System.out.println("USR=" + name + "|" + username);
		try {

			infoDialog = new FullScreenDialog(BaseGameActivity.this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			infoDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			infoDialog.setContentView(R.layout.dialog_info);

			LinearLayout bgr = (LinearLayout) infoDialog
					.findViewById(R.id.bgr);

			ImageView gender = (ImageView) infoDialog.findViewById(R.id.gender);
			if (isMale) {
				gender.setBackgroundResource(R.drawable.icon_male);
			} else {
				gender.setBackgroundResource(R.drawable.icon_female);
			}
			ImageView v = (ImageView) infoDialog
					.findViewById(R.id.profile_avatar);

			if (avatar != null)
				v.setImageDrawable(avatar);

			TextView tv = (TextView) infoDialog.findViewById(R.id.player_name);

			// A null display name falls back to the username.
			if (name != null) {
				tv.setText(name);
			} else {
				tv.setText(username);
			}

			tv = (TextView) infoDialog.findViewById(R.id.balance);
			tv.setText(MoneyFormatter.format(money));

			Button startGame = (Button) infoDialog.findViewById(R.id.btn_kick);

			// The kick, add-friend and close listeners each receive the avatar view and background
			// layout alongside their data.
			startGame.setOnClickListener(new DialogRemoveClickListener(this, username, v, bgr));

			// The kick button is hidden when kicking is not allowed or the game is one of the five
			// "caothu" types.
			if (!canKick
					|| GameClient.state.gameType.equals("caothuphom")
					|| GameClient.state.gameType.equals("caothutienlenmn")
					|| GameClient.state.gameType.equals("caothulieng")
					|| GameClient.state.gameType.equals("caothubing")
					|| GameClient.state.gameType.equals("caothubacay")) {
				startGame.setVisibility(View.GONE);
			}

			Button addFriend = (Button) infoDialog
					.findViewById(R.id.btn_make_friend);

			addFriend.setOnClickListener(new DialogActionClickListener(this, username, v, bgr));

			ImageButton close = (ImageButton) infoDialog
					.findViewById(R.id.close);
			close.setOnClickListener(new DialogCloseClickListener(this, v, bgr));
			// Shown only after every view is wired; an out-of-memory or other failure while
			// building is printed and the dialog is dropped.
			infoDialog.show();

		} catch (OutOfMemoryError ex) {
			System.gc();
			ex.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void addTouchOverlay(ViewGroup overlay) {
		// A full-size TouchLayer is added on top of the overlay's children, so it receives touches
		// anywhere over it first.
		this.touchOverlay = new TouchLayer(this.getBaseContext(), false);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		overlay.addView(touchOverlay, params);

		this.touchOverlay.setOnTouchListener(new TouchDismissListener(this));
	}

	@Override
	public void handleGameMessage(ServerMessage message) {
		// The base class handles the message first; every command then dismisses the wait dialog.
		super.handleGameMessage(message);
		Object[] data = message.getArgs();

		dismissWaitDialog();

		switch (message.getCommand()) {

		case 6:
			ActionData action = (ActionData) message.getArgs()[0];
			break;

		case 8:
			isPlaying = true;
			break;

		case 14:
			waitingForPlayers = false;
			isPlaying = false;
			break;

		case 30:
			showMessageConfirm((String) data[0], (String) data[1]);
			break;

		case 92:
			// Shows the first string with the first number as the new balance and stores that
			// number, which must be a Long, as the player's money.
			EventListResponse el = (EventListResponse) message.getPayload();

			Vector v = el.getStrings();

			this.showPopup((String) v.get(0) + ". Tài khoản hiện tại là " + el.getNumbers().get(0));
			GameClient.state.money = (Long) el.getNumbers().get(0);
			// screens without table views (XosoActivity) have no seats
			if (myAvatar != null)
				myAvatar.moneyText.setText(MoneyFormatter.format(GameClient.state.money));
			break;

		case 141:
		case 142:
			Toast.makeText(this, (String) data[0], Toast.LENGTH_SHORT).show();

			break;

		case 311:
			StatusInfo statusInfo = (StatusInfo) data[0];
			dismissWaitDialog();
			break;

		case 332:
			dismissWaitDialog();
			TextResponse tr = (TextResponse) message.getPayload();
			showGameHelpDialog(GameClient.state.gameType, tr.getText());
			break;

		case 801:
			Vector players = (Vector) message.getArgs()[0];

			// A new invite list is ignored while the invite dialog is already open.
			if (inviteDialog != null) {
				if (inviteDialog.isShowing())
					return;
			}
			showInvitePlayerDialog(players);
			break;

		case 910:
			Object[] values = message.getArgs();
			int usrpos = (Integer) values[0];
			int newtime = (Integer) values[1];

			// newtime is in seconds; 15 becomes 15000 ms on all four timers.
			if (myAvatar != null) {
				leftAvatar.timer.setTime(newtime * 1000);
				topAvatar.timer.setTime(newtime * 1000);
				myAvatar.timer.setTime(newtime * 1000);
				rightAvatar.timer.setTime(newtime * 1000);
			}
			// Clearing quickMode stops setTimerForAll from applying quickModeTime later.
			GameClient.state.quickMode = false;
			Toast.makeText(
					getBaseContext(),
					"Bàn được thiết lập chế độ chơi nhanh. Thời gian mỗi lượt là " + newtime + " giây",
					Toast.LENGTH_SHORT).show();
			break;

		case 66666666:
			// Only re-renders the stored balance; no value is read from the message.
			if (myAvatar != null)
				myAvatar.moneyText.setText(MoneyFormatter.format(GameClient.state.money));
			break;
		}
	}

	public void runSpriteAnimation(SpriteAnimationView sav) {
		// ViewRemovalRunnable runs on a new thread, not on the UI thread.
		new Thread(new ViewRemovalRunnable(this, sav)).start();
	}

	protected void showMessageConfirm(String message, String from) {
		FullScreenDialog dialog = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.popup_message_confirm);

		Button b = (Button) dialog.findViewById(R.id.popup_message_btn_close1);
		// The accept button ("Đồng ý") goes to ConfirmStringListener and the decline button ("Từ
		// chối") to AddStringListener, both with the sender's name.
		b.setText("Đồng ý");

		dialog.findViewById(R.id.popup_message_btn_close1).setOnClickListener(
				new ConfirmStringListener(this, dialog, from));

		b = (Button) dialog.findViewById(R.id.popup_message_btn_close);

		b.setText("Từ chối");

		dialog.findViewById(R.id.popup_message_btn_close).setOnClickListener(
				new AddStringListener(this, dialog, from));

		TextView tv = (TextView) dialog
				.findViewById(R.id.popup_message_content);
		tv.setText(message);
		boolean shown = false;
		// A sender found in invitedNames gets no dialog, though it is still built.
		for (int i = 0; i < invitedNames.size(); i++) {

			if (invitedNames.get(i).equals(from)) {
				shown = true;
				break;
			}
		}

		if (!shown)
			dialog.show();

	}

	@Override
	public void handleSystemMessage(String key, Object[] value) {
		// For every key except "game_time_out", a first value equal to timeoutCode sends code 52
		// and leaves the game before the base class runs.
		if (!key.equals("game_time_out")) {
			if (value != null && value.length > 0) {
				// A non-numeric first value makes parseInt throw out of this method before the
				// base handler is reached.
				if (Integer.parseInt(value[0].toString()) == timeoutCode) {
					GameClient.state.controller.sendCode52();
					leaveGame();
				}
			}
		}
		super.handleSystemMessage(key, value);
	}

	public void updateNamesByPosition(List<? extends BasePlayer> array) {
		for (int i = 0; i < array.size(); i++) {

			// Own seat is written in white, the three others in black.
			switch (array.get(i).seat) {
			case 0:
				this.leftAvatar.nameText.setTextColor(Color.BLACK);
				this.leftAvatar.nameText.setText(array.get(i).displayName);
				break;
			case 3:
				this.topAvatar.nameText.setTextColor(Color.BLACK);
				this.topAvatar.nameText.setText(array.get(i).displayName);
				break;
			case 6:
				this.myAvatar.nameText.setTextColor(Color.WHITE);
				this.myAvatar.nameText.setText(array.get(i).displayName);
				break;
			case 9:
				this.rightAvatar.nameText.setTextColor(Color.BLACK);
				this.rightAvatar.nameText.setText(array.get(i).displayName);
				break;
			}
		}

	}

	public void updatePlayerStatus(List<BasePlayer> array, String username) {
		int usrpos = -1;
		// Tìm vị trí của username
		for (int i = 0; i < array.size(); i++) {
			if (array.get(i).userName.equals(username)) {
				usrpos = array.get(i).seat;
			}

		}

		// Exactly one timer runs afterwards: the matched seat starts and the other three stop.
		switch (usrpos) {
		case 0:
			this.myAvatar.timer.stop();
			this.rightAvatar.timer.stop();
			this.leftAvatar.timer.start();
			this.topAvatar.timer.stop();
			break;
		case 3:
			this.myAvatar.timer.stop();
			this.rightAvatar.timer.stop();
			this.leftAvatar.timer.stop();
			this.topAvatar.timer.start();
			break;
		case 6:
			// The own timer uses start(true), unlike the side seats.
			this.myAvatar.timer.start(true);
			this.rightAvatar.timer.stop();
			this.leftAvatar.timer.stop();
			this.topAvatar.timer.stop();
			break;

		case 9:
			this.myAvatar.timer.stop();
			this.rightAvatar.timer.start();
			this.leftAvatar.timer.stop();
			this.topAvatar.timer.stop();
			break;

		}

	}

	public void setPlayerTimer(List<BasePlayer> array, String username, int time) {
		int usrpos = -1;
		// Tìm vị trí của username
		for (int i = 0; i < array.size(); i++) {
			if (array.get(i).userName.equals(username)) {
				usrpos = array.get(i).seat;
			}

		}
		// Same one-running-timer rule as updatePlayerStatus, but the seat's timer starts with the
		// given time.
		switch (usrpos) {
		case 0:
			this.myAvatar.timer.stop();
			this.rightAvatar.timer.stop();
			this.leftAvatar.timer.start(time);
			this.topAvatar.timer.stop();
			break;
		case 3:
			this.myAvatar.timer.stop();
			this.rightAvatar.timer.stop();
			this.leftAvatar.timer.stop();
			this.topAvatar.timer.start(time);
			break;
		case 6:
			this.myAvatar.timer.start(time);
			this.rightAvatar.timer.stop();
			this.leftAvatar.timer.stop();
			this.topAvatar.timer.stop();
			break;

		case 9:
			this.myAvatar.timer.stop();
			this.rightAvatar.timer.start(time);
			this.leftAvatar.timer.stop();
			this.topAvatar.timer.stop();
			break;

		}
	}

	public void showInvitePlayerDialog(Vector list) {
		if (list.size() > 0) {

			inviteDialog = new FullScreenDialog(BaseGameActivity.this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

			inviteDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			inviteDialog.setContentView(R.layout.dialog_invite_player_new);

			inviteDialog.show();

			ListView content = (ListView) inviteDialog
					.findViewById(R.id.listview);

			// Each row reads "content - formatted timestamp" from an Item; every entry must be an
			// Item or the cast fails.
			String dialogItems[] = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				dialogItems[i] = ((Item) list.get(i)).getContent() + " - "
						+ MoneyFormatter.format(((Item) list.get(i)).getTimestamp());
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, android.R.id.text1,
					dialogItems);

			content.setAdapter(adapter);

			ImageButton close = (ImageButton) inviteDialog
					.findViewById(R.id.close);
			close.setOnClickListener(new DismissPopupListener2(this));

			// ItemSelectListener keeps the original list, so a clicked position indexes straight
			// into it.
			content.setOnItemClickListener(new ItemSelectListener(this, list));

		} else {
			// An empty list only shows a "no players right now" toast.
			Toast.makeText(BaseGameActivity.this,
					"Hiện tại không có người chơi nào", Toast.LENGTH_SHORT)
					.show();
		}

	}

	public void dealCardsToPlayers(Vector<Integer> cards, List<BasePlayer> players) {
		// Hides the first cards.size() own card views, so myCards must already hold at least that
		// many.
		for (int i = 0; i < cards.size(); i++) {
			((CardView2) myCards.getCards().get(i)).setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < animViews.size(); i++) {
			tableRoot.removeView(animViews.get(i));
		}
		animViews = new ArrayList<View>();

		// Đặt lá bài úp ở giữa bàn
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				myCards.getwCard(), myCards.gethCard());
		// Centres the face-down card: a 800 px wide table and 60 px card give leftMargin (800 -
		// 60) / 2 = 370.
		params.leftMargin = (tableRoot.getWidth() - myCards.getwCard()) / 2;
		params.topMargin = (tableRoot.getHeight() - myCards.gethCard()) / 2;
		cardBack.setLayoutParams(params);
		cardBack.setBackgroundResource(R.drawable.card_back);
		cardBack.setVisibility(View.VISIBLE);

		// CardDealThread carries out the deal from here.
		new CardDealThread(this).start();
	}

	public void setCardsForRound(Vector<Integer> cards, boolean deal,
			List<BasePlayer> players) {

		// myCards is filled before the deal because dealCardsToPlayers hides myCards' views by
		// index.
		myCards.setCardVector(cards);
		if (deal) {
			dealCardsToPlayers(cards, players);
		}

		opponentCards.setCardVector(cards);

		// The loop is bounded by myCards' size but hides opponentCards' views, which hold the same
		// vector.
		for (int i = 0; i < this.myCards.getCards().size(); i++) {
			((CardView2) this.opponentCards.getCards().get(i))
					.setVisibility(View.INVISIBLE);

		}
		this.opponentCards.setVisibility(View.INVISIBLE);
	}

	public int getServerPosFromUsername(String username) throws Exception {
		// Subclasses must override this; showStickerAnimation depends on it and catches this
		// exception.
		throw new Exception(
				"Ham getServerPosFromUsername fai overide o cac man hinh game");
	}

	public void rotateSeats(BasePlayer[] currentSeats, List<BasePlayer> array2) {

		// Seats are rewritten in place on the same player objects and each is then appended to
		// array2; with a value other than 6, 3, 0 or 9 nothing is appended.
		if (seatRotation == 6) {
			for (int i = 0; i < currentSeats.length; i++) {
				array2.add(currentSeats[i]);
			}

		} else if (seatRotation == 3) {
			for (int i = 0; i < currentSeats.length; i++) {

				// Rotation 3 moves every seat one step: 6 to 9, 9 to 0, 0 to 3, 3 to 6.
				if (currentSeats[i].seat == 6) {
					currentSeats[i].seat = 9;
				} else if (currentSeats[i].seat == 9) {
					currentSeats[i].seat = 0;
				} else if (currentSeats[i].seat == 0) {
					currentSeats[i].seat = 3;
				} else if (currentSeats[i].seat == 3) {
					currentSeats[i].seat = 6;
				}
				array2.add(currentSeats[i]);
			}

		} else if (seatRotation == 0) {
			for (int i = 0; i < currentSeats.length; i++) {

				// Rotation 0 swaps opposite seats: 9 with 3 and 6 with 0.
				if (currentSeats[i].seat == 9) {
					currentSeats[i].seat = 3;
				} else if (currentSeats[i].seat == 3) {
					currentSeats[i].seat = 9;
				} else if (currentSeats[i].seat == 6) {
					currentSeats[i].seat = 0;
				} else if (currentSeats[i].seat == 0) {
					currentSeats[i].seat = 6;
				}

				array2.add(currentSeats[i]);

			}

		} else if (seatRotation == 9) {
			for (int i = 0; i < currentSeats.length; i++) {

				// Rotation 9 moves every seat one step the other way: 6 to 3, 3 to 0, 0 to 9, 9 to
				// 6.
				if (currentSeats[i].seat == 6) {
					currentSeats[i].seat = 3;
				} else if (currentSeats[i].seat == 9) {
					currentSeats[i].seat = 6;
				} else if (currentSeats[i].seat == 3) {
					currentSeats[i].seat = 0;
				} else if (currentSeats[i].seat == 0) {
					currentSeats[i].seat = 9;
				}

				array2.add(currentSeats[i]);

			}
		}
	}

	public ScreenRect getAvatarSize(int sp) throws Exception {
		// Subclasses must override this; showCardEffect and showStickerAnimation read avatar
		// bounds from it.
		throw new Exception(
				"Ham getAvatarSize fai overide o cac man hinh game");
	}

	public Point getAvatarPointByName(List<BasePlayer> array, String username) {
		int dpPos[] = new int[2];
		for (int i = 0; i < array.size(); i++) {

			if (array.get(i).userName.equals(username)) {
				// The first player with the name and a known seat gives that avatar's window
				// corner; otherwise the search goes on, and (0,0) is returned when nothing fits.
				switch (array.get(i).seat) {

				case 0:

					leftAvatar.getLocationInWindow(dpPos); // X,Y
					return new Point(dpPos[0], dpPos[1]);

				case 3:

					topAvatar.getLocationInWindow(dpPos); // X,Y
					return new Point(dpPos[0], dpPos[1]);

				case 6:

					myAvatar.getLocationInWindow(dpPos); // X,Y
					return new Point(dpPos[0], dpPos[1]);

				case 9:

					rightAvatar.getLocationInWindow(dpPos); // X,Y
					return new Point(dpPos[0], dpPos[1]);

				}
			}
		}

		return new Point(0, 0);
	}

	public void showPlayerCountDialog() {

		FullScreenDialog dialog = new FullScreenDialog(
				BaseGameActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;

		dialog.setContentView(R.layout.dialog_set_number_player_new);

		dialog.show();

		ListView content = (ListView) dialog.findViewById(R.id.listview);

		// List positions 0, 1 and 2 stand for 2, 3 and 4 players; SelectIndexListener receives the
		// clicked position.
		String dialogItems[] = new String[] { " 2 người chơi",
				" 3 người chơi", " 4 người chơi" };

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				dialogItems);

		content.setAdapter(adapter);

		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new CloseDialogListener(this, dialog));

		content.setOnItemClickListener(new SelectIndexListener(this, dialog));
	}

	public void setTimerForAll(int time) {

		System.out.println("SET TIME =");

		// A pending quick mode overrides time once and is then cleared, so the next call uses time
		// again.
		if (GameClient.state.quickMode) {

			System.out.println("SET TIME =" + GameClient.state.quickModeTime);

			topAvatar.timer.setTime(GameClient.state.quickModeTime);
			myAvatar.timer.setTime(GameClient.state.quickModeTime);
			rightAvatar.timer.setTime(GameClient.state.quickModeTime);
			leftAvatar.timer.setTime(GameClient.state.quickModeTime);
			GameClient.state.quickMode = false;

			// quickModeTime is in milliseconds: 10000 is shown as 10 seconds.
			int newtime = GameClient.state.quickModeTime / 1000;
			Toast.makeText(
					getBaseContext(),
					"Bàn được thiết lập chế độ chơi nhanh. Thời gian mỗi lượt là " + newtime + " giây",
					Toast.LENGTH_SHORT).show();

		} else {
			topAvatar.timer.setTime(time);
			myAvatar.timer.setTime(time);
			rightAvatar.timer.setTime(time);
			leftAvatar.timer.setTime(time);
		}
		// This activity is registered as every timer's timeout callback, whichever branch ran.
		topAvatar.timer.setTimeOut(this);
		myAvatar.timer.setTimeOut(this);
		rightAvatar.timer.setTimeOut(this);
		leftAvatar.timer.setTimeOut(this);
	}

	/** The screen seat of the own player, where his chat and stickers show: 6 (myAvatar) here. */
	public int getMySeat() {
		return 6;
	}

	public void showChatBubble(int sp, String content) {

		// Views listed in overlayViews are taken off the table and out of chatBubbles before the
		// new bubble is built.
		for (int i = 0; i < overlayViews.size(); i++) {
			tableRoot.removeView(overlayViews.get(i));
			chatBubbles.remove(overlayViews.get(i));
		}

		TextView v = new TextView(getBaseContext());

		v.setBackgroundResource(R.drawable.chat_bubble);

		v.setTextColor(Color.BLACK);

		v.setText(content);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		chatBubbles.add(v);
		int[] dpPos = new int[2];

		switch (sp) {

		case 0:

			leftAvatar.getLocationInWindow(dpPos); // X,Y

			params.leftMargin = dpPos[0];// in pixel
			params.topMargin = dpPos[1];

			break;

		case 9:

			rightAvatar.getLocationInWindow(dpPos); // X,Y

			// Seat 9 only sets a top margin, so its bubble starts at the left edge.
			params.topMargin = dpPos[1];

			break;

		case 3:

			topAvatar.getLocationInWindow(dpPos); // X,Y

			// Seat 3's bubble is pinned to the right edge, not to the avatar's x.
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// Đặt view nằm bên
																// phải
			params.topMargin = dpPos[1];
			break;
		case 6:

			myAvatar.getLocationInWindow(dpPos); // X,Y

			params.leftMargin = dpPos[0];// in pixel
			params.topMargin = dpPos[1] - myAvatar.getHeight() / 2;
			break;
		}
		// Both margins at 0, as with an unknown seat or an avatar at the window's corner, hide the
		// bubble and it is never added to the table.
		if (params.leftMargin == 0 && params.topMargin == 0) {
			v.setVisibility(View.GONE);
		} else {
			tableRoot.addView(
					chatBubbles.get(chatBubbles.size() - 1),
					params);

			AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);

			fadeIn.setDuration(3000);
			v.startAnimation(fadeIn);

			// The bubble fades in over 3000 ms and HideAnimationListener is given it for when the
			// fade ends.
			fadeIn.setAnimationListener(new HideAnimationListener(this, v));

		}

	}

	public void setBetText(long betText) {
		// Works before addTableInfo too: the value is kept and only the text update is skipped.
		this.bet = betText;
		if (this.betText != null)
			this.betText.setText(" - Cược: " + MoneyFormatter.format(betText));

	}

	public void addTableButtons(ViewGroup overlay) {
		ActionMenu menu = new ActionMenu(this.getBaseContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Index 0 puts the menu beneath the overlay's existing children.
		overlay.addView(menu, 0, params);

		menu.exitButton.setOnClickListener(new MenuExitListener(this));

		menu.settingButton.setOnClickListener(new StartActionListener(this));

	}

	public void addTableInfo(ViewGroup overlay) {
		TableInfoLayout tableInfoLayout = new TableInfoLayout(this.getBaseContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		if (GameClient.state.gameType.contains("xocdia")) {
			// Xoc dia tables push the info text down 25 dp; at density 2 that is 50 px of top
			// padding.
			int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25.0F,
					getResources().getDisplayMetrics());
			tableInfoLayout.findViewById(R.id.table_info).setPadding(0, top, 0, 0);
		}
		overlay.addView(tableInfoLayout, 0, params);
		// These two fields are what setBetText and setTableInfoText write to, so those calls only
		// show text after this runs.
		betText = tableInfoLayout.betText;
		tableInfoView = tableInfoLayout.tableInfoText;
	}

	public void showKickDialog(List<? extends BasePlayer> players) {
		// With only the caller seated, no dialog opens and a "no players right now" toast shows
		// instead.
		if (players.size() > 1) {
			FullScreenDialog dialog = new FullScreenDialog(
					BaseGameActivity.this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

			dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;

			dialog.setContentView(R.layout.dialog_kick_new);

			dialog.show();

			ListView content = (ListView) dialog
					.findViewById(R.id.listview);

			// Arrays leave one slot for every player but the caller, so the list must contain the
			// own username exactly once.
			String usernames[] = new String[players.size() - 1];

			String dialogItems[] = new String[players.size() - 1];
			int counter = 0;
			for (int i = 0; i < players.size(); i++) {
				// Bỏ qua chính mình
				if (!players.get(i).userName.equals(username)) {

					usernames[counter] = players.get(i).userName;
					dialogItems[counter] = players.get(i).displayName;

					counter++;
				}
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, android.R.id.text1,
					dialogItems);

			content.setAdapter(adapter);

			ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
			close.setOnClickListener(new DismissOnClickListener(this, dialog));

			// usernames runs parallel to dialogItems, so a clicked row maps to the username at the
			// same index.
			content.setOnItemClickListener(new StringArrayItemListener(this, dialog, usernames));

		} else {
			Toast.makeText(BaseGameActivity.this,
					"Hiện tại không có người chơi nào", Toast.LENGTH_SHORT)
					.show();
		}
	}

	public AvatarView getAvatarByName(List<? extends BasePlayer> array,
			String username) {

		int usrpos = -1;
		// Tìm vị trí của username
		for (int i = 0; i < array.size(); i++) {
			if (array.get(i).userName.equals(username)) {
				usrpos = array.get(i).seat;

				// A match with a seat outside the four cases does not return; the search
				// continues.
				switch (usrpos) {
				case 0:
					return leftAvatar;

				case 3:
					return topAvatar;

				case 6:
					return myAvatar;

				case 9:
					return rightAvatar;

				}
			}

		}

		// An unknown name falls back to the own avatar, not null.
		return myAvatar;
	}

	protected void onBackPressedAction() {
		if (isPlaying) {
			// A "chan" game does not leave during play; each back toggles a leave request and
			// toasts whether it was registered or cancelled.
			if (GameClient.state.gameType.equals("chan")) {
				if (this.leaveRequested) {
					this.leaveRequested = false;
					Toast.makeText(this, "Hủy rời bàn", Toast.LENGTH_SHORT)
							.show();

				} else {
					if (!this.leaveRequested) {
						Toast.makeText(this, "Đã đăng ký rời bàn",
								Toast.LENGTH_SHORT).show();
						this.leaveRequested = true;
					}
				}
			} else {
				// Other games ask for confirmation with a popup tagged timeoutCode.
				this.showConfirmPopup(timeoutCode, "Đồng ý",
						"Bàn đang chơi, thoát ra sẽ bị thua cuộc, bạn có muốn thoát?");
			}

		} else {
			// Outside play code 52 is sent before leaving or returning to the lobby.
			GameClient.state.controller.sendCode52();

			System.out.println("RESUME=" + resumeFlag);

			if (!resumeFlag) {
				leaveGame();
			} else {
				backToLobby();
			}
		}

	}

	public void stopTimer(int pos) {
		switch (pos) {
		case 0:
			this.leftAvatar.timer.stop();
			break;
		case 3:
			this.topAvatar.timer.stop();
			break;
		case 6:
			this.myAvatar.timer.stop();
			break;
		case 9:
			this.rightAvatar.timer.stop();
			break;
		}
	}

	public void addActionPanel(ViewGroup overlay) {

		ChatPanel cp = new ChatPanel(this.getBaseContext());

		// The chat panel goes to index 0, below the full-size ButtonBar added after it.
		overlay.addView(cp, 0, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

		actionPanel = new ButtonBar(this.getBaseContext());

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		overlay.addView(actionPanel, params);

		// The bar's own touch listener is separate from the button listeners set below.
		actionPanel.setOnTouchListener(new TouchResetListener(this));

		actionPanel.backButton.setId(idBtnBack);
		// Back, chat, leave and sticker buttons all route clicks and touches to this activity,
		// which tells them apart by the ids set here.
		actionPanel.backButton.setOnClickListener(this);
		actionPanel.backButton.setOnTouchListener(this);

		actionPanel.chatButton.setId(idBtnChat);
		actionPanel.chatButton.setOnClickListener(this);
		actionPanel.chatButton.setOnTouchListener(this);

		actionPanel.leaveButton.setId(idBtnLeave);
		actionPanel.leaveButton.setOnClickListener(this);
		actionPanel.leaveButton.setOnTouchListener(this);

		actionPanel.stickerButton.setId(idBtnStickers);
		actionPanel.stickerButton.setOnClickListener(this);
		actionPanel.stickerButton.setOnTouchListener(this);

		cp.menuButton.setOnClickListener(new ActionPanelOpenListener(this));

		Button sb = cp.soundButton;

		// The sound button's picture follows the current SoundEffects.soundOn value when the panel
		// is built.
		if (!SoundEffects.soundOn) {
			sb.setBackgroundResource(R.drawable.btn_soundoff_ongame);

		} else {
			sb.setBackgroundResource(R.drawable.btn_soundon_ongame);
		}

		sb.setOnClickListener(new SoundToggleClickListener(this));

		cp.rateButton.setOnClickListener(new ShowExchangeRateListener(this));
	}

	public void showGameHelpDialog(String gameCode, String content) {
		try {

			FullScreenDialog dialog = new FullScreenDialog(this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

			dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;

			dialog.setContentView(R.layout.dialog_game_help);

			TextView title = (TextView) dialog
					.findViewById(R.id.dialog_nap_the_title);
			TextView gtitle = (TextView) dialog
					.findViewById(R.id.game_text_help);
			// The title is fixed to "how to play"; only the body comes from the server text.
			String temp = "Hướng dẫn chơi";

			title.setText(temp);
			gtitle.setText(content);

			ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
			close.setOnClickListener(new CancelDialogListener(this, dialog));
			dialog.show();

		} catch (OutOfMemoryError ex) {
			System.gc();
			ex.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void rotateSeatsBack(List<? extends BasePlayer> array2) {

		// For each rotation value this applies the same seat mapping as rotateSeats, in place,
		// without building a list.
		int arraySize = array2.size();

		if (seatRotation == 6) {

			// Không xoay

		} else if (seatRotation == 3) {
			for (int i = 0; i < arraySize; i++) {

				if (array2.get(i).seat == 6) {

					// 6->9
					array2.get(i).seat = 9;

				} else if (array2.get(i).seat == 9) {

					array2.get(i).seat = 0;
				} else if (array2.get(i).seat == 3) {
					array2.get(i).seat = 6;
				} else if (array2.get(i).seat == 0) {

					array2.get(i).seat = 3;
				}

			}

		} else if (seatRotation == 0) {
			for (int i = 0; i < arraySize; i++) {

				if (array2.get(i).seat == 6) {

					array2.get(i).seat = 0;
				} else if (array2.get(i).seat == 9) {

					array2.get(i).seat = 3;
				} else if (array2.get(i).seat == 3) {

					array2.get(i).seat = 9;
				} else if (array2.get(i).seat == 0) {

					array2.get(i).seat = 6;
				}

			}

		} else if (seatRotation == 9) {
			for (int i = 0; i < arraySize; i++) {

				if (array2.get(i).seat == 6) {

					array2.get(i).seat = 3;
				} else if (array2.get(i).seat == 9) {

					array2.get(i).seat = 6;
				} else if (array2.get(i).seat == 3) {

					array2.get(i).seat = 0;

				} else if (array2.get(i).seat == 0) {

					array2.get(i).seat = 9;
				}

			}

		}
	}

	public PointF getRangeCircleSticker(int sp) throws Exception {
		// Subclasses must override this; showStickerAnimation reads the sticker's target point
		// from it.
		throw new Exception(
				"Ham getRangeCircleSticker fai overide o cac man hinh game");
	}

	public void getRangeCircleStickerOverride(int sp) throws Exception {
		// Throws the same message as getRangeCircleSticker.
		throw new Exception(
				"Ham getRangeCircleSticker fai overide o cac man hinh game");
	}

	public void showStickerAnimation(int sp) {
		try {
			// Each of the three lookups throws in this class, and the catch below then skips the
			// throw.
			PointF p = getRangeCircleSticker(sp);

			ScreenRect rect = getAvatarSize(sp);
			int sttAva = getServerPosFromUsername(GameClient.state.username);

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int h = dm.heightPixels;
			int w = dm.widthPixels;

			// Kích thước sticker theo chiều cao màn hình
			if (h < 800 && h >= 480) {
				effectOverlay.throwSticker(150, 60, 60, rect.x + rect.width / 2 - 30,
						rect.y + rect.height / 2 - 30, p.x, p.y, sttAva, sp);
			} else if (h >= 800) {
				// The start point centres the sticker on the avatar: x = 100 and width 80 give 100
				// + 40 - 45 = 95.
				effectOverlay.throwSticker(250, 90, 90,
						rect.x + rect.width / 2 - 90 / 2, rect.y + rect.height / 2 - 90
								/ 2, p.x, p.y, sttAva, sp);
			} else if (h < 480) {
				effectOverlay.throwSticker(50, 30, 30,
						rect.x + rect.width / 2 - 30 / 2, rect.y + rect.height / 2 - 30
								/ 2, p.x, p.y, sttAva, sp);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void initLayout() {

	}

	@Override
	protected void initData() {
		// Copies the logged-in username from the shared client state.
		username = GameClient.state.username;

	}

	protected void backToLobby() {

		System.out.println("-------backResumeAct|>>>>>>>gamecode: "
				+ GameClient.state.gameType);

		// finish is called before the next activity starts, so this screen does not stay on the
		// back stack.
		finish();

		// The five "caothu" game types also send code 4 and go to the game list; all others return
		// to the table list.
		if (GameClient.state.gameType.equals("caothubacay")
				|| GameClient.state.gameType.equals("caothulieng")
				|| GameClient.state.gameType.equals("caothubing")
				|| GameClient.state.gameType.equals("caothuphom")
				|| GameClient.state.gameType.equals("caothutienlenmn")) {
			GameClient.state.controller.sendCode4();
			startActivity(new Intent(BaseGameActivity.this, GamesActivity.class));
		} else {
			startActivity(new Intent(BaseGameActivity.this,
					TablesActivity.class));
		}
	}

	@Override
	protected boolean handleBackPress() {
		// Hardware back opens the action panel and reports the event handled; leaving goes through
		// the panel's back button instead.
		showActionPanel();
		return true;
	}

	public void addButtonPanel() {
		this.buttonPanel = new PlayButtonPanel(
				this.getBaseContext());

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		buttonPanel.setLayoutParams(params);

		buttonPanel.setOnTouchListener(new ActivityTouchListener(this));

		// Each panel button is stored in a field, given its idBtn id, and routed to onClick.
		this.btnPlay = this.buttonPanel.playButton;
		btnPlay.setId(idBtnPlay);
		btnPlay.setOnClickListener(this);

		this.btnHint = this.buttonPanel.hintButton;
		btnHint.setId(idBtnHint);
		btnHint.setOnClickListener(this);

		this.btnSkip = this.buttonPanel.skipButton;
		btnSkip.setId(idBtnSkip);

		btnSkip.setOnClickListener(this);

		this.btnSound = this.buttonPanel.soundButton;
		btnSound.setId(idBtnSound);
		btnSound.setOnClickListener(this);

		this.btnPass = this.buttonPanel.passButton;
		btnPass.setId(idBtnPass);
		btnPass.setOnClickListener(this);

		// The pass button is hidden in the two solo tien len types and solo sam.
		if (GameClient.state.gameType.equals("solotienlenmn")
				|| GameClient.state.gameType.equals("solotienlenmndc")) {
			this.btnPass.setVisibility(View.GONE);
		} else if (GameClient.state.gameType.equals("solosam")) {
			this.btnPass.setVisibility(View.GONE);
		}

		this.btnCallSam = this.buttonPanel.callSamButton;
		btnCallSam.setId(idBtnCallSam);
		btnCallSam.setOnClickListener(this);

		// Only "chan" shows the call-sam button, and hides hint there.
		if (GameClient.state.gameType.equals("chan")) {
			this.btnHint.setVisibility(View.GONE);
			this.btnCallSam.setVisibility(View.VISIBLE);
		} else {
			this.btnCallSam.setVisibility(View.GONE);
		}

	}

	public void setTableInfoText(String text) {
		if (this.tableInfoView != null) {
			System.out.println(" Thông tin bàn chạy vào đây ="
					+ MoneyFormatter.getGameName(GameClient.state.gameType));
			// The shown text is the game's name, then " - Bàn: " and the given table text.
			this.tableInfoView.setText(MoneyFormatter.getGameName(GameClient.state.gameType) + " - Bàn: " + text);
		}
	}

	public void refreshAvatars() {
		// Own image comes from the stored avatar, or the gender default when there is none: gender
		// 1 uses ava_mini, other values the girl image.
		if (GameClient.state.avatar != null) {
			myAvatar.avatarImage.setImageDrawable(GameClient.state.avatar);
		} else {

			if (GameClient.state.gender != 1)
				myAvatar.avatarImage.setImageResource(R.drawable.ava_mini_girl);
			else
				myAvatar.avatarImage.setImageResource(R.drawable.ava_mini);

		}

		// The three side seats return to the empty invite frame with no name, money or ready icon.
		this.leftAvatar.frame.setBackgroundResource(R.drawable.user_invite);
		leftAvatar.readyIcon.setVisibility(View.INVISIBLE);
		leftAvatar.moneyText.setText("");
		leftAvatar.nameText.setText("");

		this.topAvatar.frame.setBackgroundResource(R.drawable.user_invite);
		topAvatar.readyIcon.setVisibility(View.INVISIBLE);
		topAvatar.moneyText.setText("");
		topAvatar.nameText.setText("");

		this.rightAvatar.frame.setBackgroundResource(R.drawable.user_invite);
		rightAvatar.readyIcon.setVisibility(View.INVISIBLE);
		rightAvatar.moneyText.setText("");
		rightAvatar.nameText.setText("");

	}

	public void resetAvatarTimers() {
		// All four seat timers are stopped.
		myAvatar.timer.stop();
		rightAvatar.timer.stop();
		leftAvatar.timer.stop();
		topAvatar.timer.stop();
	}

	public void startPlayerTimers(List<BasePlayer> list) {
		System.out.println("POSOSOS -1-1");
		// Starts the timer of every active player and leaves the others as they are, so several
		// can run at once.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isActive) {
				int seatPos = list.get(i).seat;
				System.out.println("POSOSOS");
				switch (seatPos) {
				case 0:
					leftAvatar.timer.start();
					break;
				case 3:
					topAvatar.timer.start();
					break;
				case 6:
					myAvatar.timer.start();
					break;
				case 9:
					rightAvatar.timer.start();
					break;
				}
			}
		}
	}

	public void showPlayerReady(List<BasePlayer> players, String username) {
		for (int i = 0; i < players.size(); i++) {
			if (players.get(i).userName.equals(username)) {
				// Shows the ready icon and restores the display name; the own seat in white,
				// others in black.
				switch (players.get(i).seat) {
				case 0:
					leftAvatar.readyIcon.setVisibility(View.VISIBLE);
					leftAvatar.nameText.setText(players.get(i).displayName);
					leftAvatar.nameText.setTextColor(Color.BLACK);
					break;
				case 3:

					topAvatar.readyIcon.setVisibility(View.VISIBLE);
					topAvatar.nameText.setText(players.get(i).displayName);
					topAvatar.nameText.setTextColor(Color.BLACK);
					break;
				case 6:
					myAvatar.readyIcon.setVisibility(View.VISIBLE);
					myAvatar.nameText.setText(players.get(i).displayName);
					myAvatar.nameText.setTextColor(Color.WHITE);
					break;
				case 9:
					rightAvatar.readyIcon.setVisibility(View.VISIBLE);
					rightAvatar.nameText.setText(players.get(i).displayName);
					rightAvatar.nameText.setTextColor(Color.BLACK);
					break;
				}

			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.log("requestCode " + requestCode
				+ " resultCode " + resultCode);

		try {
			// The billing helper sees the result first; the base class only gets it when billing
			// does not claim it.
			if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
			}
			else {
				Log.d("IAP", "onActivityResult handled by IABUtil.");
			}

			// The active com.facebook Session also gets the result unless it was cancelled (result
			// code 0); any exception here is printed and swallowed.
			if (Session.getActiveSession() != null
					&& resultCode != 0/* RESULT_CANCELED */) {
				Session.getActiveSession().onActivityResult(this, requestCode,
						resultCode, data);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		// The base class sees every click first; the switch below adds this screen's handling.
		super.onClick(v);

		switch (v.getId()) {
		case idBtnBack:
			Logger.log("----------- Button back click");

			onBackPressedAction();
			this.actionPanel.setShowing(false);

			break;

		case idBtnChat:

			this.showFeedbackDialog();
			this.actionPanel.setShowing(false);
			break;

		case idBtnLeave:

			// Leaving sends code 52, then code 4, and restarts the game list with clear-top and
			// new-task flags; clear-task is added from API 11, where that flag exists.
			GameClient.state.controller.sendCode52();
			GameClient.state.controller.sendCode4();
			Intent i = new Intent(BaseGameActivity.this, GamesActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (Build.VERSION.SDK_INT >= 11) {
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}

			startActivity(i);

			break;

		case idBtnSound:
			// Sends code 91 with 1 and closes the play button panel.
			GameClient.state.controller.sendCode91(1);
			this.buttonPanel.setShowing(false);
			break;

		case idBtnSetting:
			setting(v);
			this.actionPanel.setShowing(false);
			break;

		case idBtnStickers: {

			// Starts a loading thread and asks for text with command 332 for the game type with
			// "solo" removed ("solotienlenmn" becomes "tienlenmn"); case 332 in handleGameMessage
			// then shows it in the help dialog.
			this.startLoadingThread();
			GameClient.state.controller.sendCode332Text(GameClient.state.gameType.replace("solo", ""));

			this.actionPanel.setShowing(false);
			break;
		}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// density and appContext are taken here, so views built before onCreate cannot use them.
		this.density = this.getResources().getDisplayMetrics().density;

		username = GameClient.state.username;
		appContext = this.getBaseContext();
		this.networkManager = new MessageAdapter(this);

		// The exchange rate dialog is built once here and refilled each time showTyGia opens it.
		this.rateDialog = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.rateDialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;

		this.rateDialog.setContentView(R.layout.dialog_ty_gia);

		this.rateDialog.findViewById(R.id.close).setOnClickListener(
				new BaseGameDismissListener(this));

		// The sticker overlay exists only if the base class set up containerLayout during
		// super.onCreate.
		if (this.containerLayout != null) {
			effectOverlay = new StickerEffectView(this);
			containerLayout.addView(effectOverlay);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		System.gc();

		// Drawables under tableRoot are unbound and the four avatar images are dropped, each
		// guarded against views never created.
		if (tableRoot != null)
			unbindDrawables(tableRoot);

		if (topAvatar != null) {
			topAvatar.avatarImage.setImageDrawable(null);
		}

		if (myAvatar != null) {
			myAvatar.avatarImage.setImageDrawable(null);
		}

		if (rightAvatar != null) {
			rightAvatar.avatarImage.setImageDrawable(null);
		}

		if (leftAvatar != null) {
			leftAvatar.avatarImage.setImageDrawable(null);
		}

	}

	@Override
	public void onPause() {
		pauseActivity();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		super.onTouch(v, event);

		switch (v.getId()) {

		// A touch on the idTouch view only closes an open action panel and consumes the touch when
		// it did so.
		case idTouch:
			if (actionPanel.isShowing()) {
				actionPanel.setShowing(false);
				handled = true;
			}
			break;

		}
		return handled;
	}

	@Override
	public void showTyGia(View v) {

		TableSeats seats = GameClient.state.tableSeats;

		LinearLayout ll = (LinearLayout) this.rateDialog
				.findViewById(R.id.dialog_ty_gia_layout_scroll_view);

		// Rows are cleared first so reopening the dialog does not duplicate them.
		ll.removeAllViews();

		// Seated entries are read as ExchangeRate and shown as SMS rows ("Nhắn tin"); each row's
		// Xu value is rate times amount, so amount 10000 at rate 2 shows 20000 Xu.
		for (int i = 0; seats != null && i < seats.getSeated().size(); i++) {
			String tempName = MoneyFormatter.format(((ExchangeRate) seats
					.getSeated().get(i)).getAmount());
			int tempInt = ((ExchangeRate) seats.getSeated().get(i)).getAmount();

			tempName = "Nhắn tin " + tempName
					+ " - "
					+ MoneyFormatter
							.format(((ExchangeRate) seats.getSeated().get(i))
									.getRate() * tempInt) + " Xu";
			ll.addView(new ExchangeRateView(this, tempName));
		}

		// Thẻ cào
		for (int i = 0; seats != null && i < seats.getSpectators().size(); i++) {
			String tempName = MoneyFormatter.format(((ExchangeRate) seats
					.getSpectators().get(i)).getAmount());
			int tempInt = ((ExchangeRate) seats.getSpectators().get(i)).getAmount();

			tempName = "Thẻ " + tempName
					+ " - "
					+ MoneyFormatter
							.format(((ExchangeRate) seats.getSpectators().get(i))
									.getRate() * tempInt) + " Xu";
			ll.addView(new ExchangeRateView(this, tempName));
		}

		this.rateDialog.show();
	}
}
