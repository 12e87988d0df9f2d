/*
 * Runs the client screen for a nine-seat card table. Each player's server position is mapped onto
 * one of nine fixed avatar views, with the local user in slot 0, and those views are redrawn as
 * server messages arrive. handleGameMessage is the hub: it dispatches on the message command to
 * the join, chat, lock, round start, bet, fold, leave and result handlers, which update the shared
 * players roster and the per-seat views. Each LiengPlayer's chips field carries its server
 * position and its wins field carries its screen slot, set by computeSeatPositions or rotateSeat;
 * most methods turn a wins value into one of avatarSeat0 to avatarSeat8 through a switch. Turn
 * state (minTo, firstTurn, turnActed, callSelected, checkSelected) is shared between the message
 * handler, handleCallOrCheck and onClick, which sends the user's choices through
 * GameClient.state.controller, and initData and the handlers read the seat views that initLayout
 * binds, so initLayout has to run first.
 */
package com.melvanix.bluesea.activity;

import com.melvanix.bluesea.util.MiscUtils;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.StickerPicker;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.activity.animation.FlipAnimationListener;
import com.melvanix.bluesea.activity.animation.Rotate3dAnimation;
import com.melvanix.bluesea.effect.ChipAnimator;
import com.melvanix.bluesea.gambling.PotWinner;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.model.ActionData;
import com.melvanix.bluesea.model.NamedFlag;
import com.melvanix.bluesea.model.PointF;
import com.melvanix.bluesea.model.ScreenRect;
import com.melvanix.bluesea.parceableobject.BasePlayer;
import com.melvanix.bluesea.parceableobject.LiengPlayer;
import com.melvanix.bluesea.parceableobject.LiengPlayers;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.util.Logger;
import com.melvanix.bluesea.views.ActionBarView2;
import com.melvanix.bluesea.views.AvatarViewLieng;
import com.melvanix.bluesea.views.CardView2;
import com.melvanix.bluesea.views.CardsView;
import com.melvanix.bluesea.views.SliderDatTienView;
import com.melvanix.bluesea.views.StickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class GameLieng9Activity extends BaseGameActivity
{
	/**
	 * View ids for the action bar buttons, assigned in bindSeatButtons and matched in onClick;
	 * onClick also handles the button panel ids 1100 to 1103 in the same switch, so these values
	 * must stay clear of that range.
	 */
	final int actionIdStart = 100;
	final int actionIdSecond = 101;
	final int actionIdThird = 102;
	final int actionIdFourth = 103;
	final int actionIdFifth = 104;
	final int actionIdSixth = 105;
	final int actionIdSeventh = 106;
	final int actionIdEighth = 107;
	final int actionIdNinth = 108;
	final int actionIdTenth = 109;
	final int actionIdEleventh = 110;
	final int actionIdTwelfth = 111;
	final int actionIdThirteenth = 112;
	final int actionIdFourteenth = 113;
	final int seatIndex0 = 0;
	final int seatIndex1 = 1;
	final int seatIndex2 = 2;
	final int seatIndex3 = 3;
	final int seatIndex4 = 4;
	final int seatIndex5 = 5;
	final int seatIndex6 = 6;
	final int seatIndex7 = 7;
	final int seatIndex8 = 8;

	ActionBarView2 actionView;
	
	Button btnSeatA, btnSeatB, btnSeatC, btnSeatD, btnSeatE, btnSeatF, btnSeatG, btnSeatH,btnSeatI, btnSeatJ;
	/**
	 * One view per screen slot; a player's wins value picks the view, and slot 0 holds the local
	 * user, whose hand also becomes myCards.
	 */
	public AvatarViewLieng avatarSeat0, avatarSeat1, avatarSeat2, avatarSeat3, avatarSeat4, avatarSeat5, avatarSeat6, avatarSeat7, avatarSeat8;

	public int initialChips = 20000;
	/**
	 * Multiplier for the raise ceiling, read from the "liengto" extra with 10 as default; onClick
	 * offers raises from minTo up to minTo + liengTo * deposit.
	 */
	int liengTo = 10;
	/**
	 * Sticker overlays, one per slot, rebuilt by addStickerViews on every window focus change;
	 * showAvatarSticker picks one by slot.
	 */
	private StickerView stickerSeat0;
	private StickerView stickerSeat1;
	private StickerView stickerSeat2;
	private StickerView stickerSeat3;
	private StickerView stickerSeat4;
	private StickerView stickerSeat5;
	private StickerView stickerSeat6;
	private StickerView stickerSeat7;
	private StickerView stickerSeat8;
	/**
	 * Table roster parcelled in through the "players" extra; every handler reads and mutates this
	 * list, adding joiners in message 5 and removing leavers in message 17.
	 */
	public LiengPlayers players;
	/**
	 * Table stake from the "deposit" extra, replaced by message 1701; refreshSeatBets copies it
	 * into every active player's bet at round start.
	 */
	long deposit;
	int raiseCount = 0;
	/**
	 * Read from the "chicken" extra; initData falls back to deposit when it is 0.
	 */
	long chicken;
	/**
	 * Upper bound last given to the raise dialog, first seeded from the "maxto" extra.
	 */
	long maxTo;
	/**
	 * Amount sent when calling, whether by the follow button, auto-follow or check-fold. Reset to
	 * 0 at round start, then set by startRound, message 1851 and showSetBetDialog.
	 */
	long minTo;
	private int pendingAction;
	/**
	 * Installed as dealCardHandler in initLayout, so deal-animation callbacks run through this
	 * handler.
	 */
	Handler uiHandler = new LiengHandler(this);
	Handler delayHandler = new Handler();

	public GameLieng9Activity()
	{
	
	}

	/**
	 * Shared by all nine avatar views; initLayout sets each view's id to its slot number.
	 */
	public View.OnClickListener seatClickListener = new LiengSeatClickListener(this);

	/**
	 * Set only when the local user's slot folds in message 1852 and cleared at round start; while
	 * set, bet and fold messages no longer switch the action bar to state 6.
	 */
	boolean turnActed = false;
	/**
	 * Rotates card i of view1 from arg1 to arg2 degrees about the card's centre over 200 ms;
	 * fillAfter keeps it at the end angle, and the listener is given card i of both views. Card
	 * sizes come from view1, so 60x80 cards turn about (30, 40).
	 */
	final void flipCard(float arg1, float arg2, int i, CardsView view1,
			CardsView view2)
	{
		final float centerX = view1.getwCard() / 2.0f;
		final float centerY = view1.gethCard() / 2.0f;
		Rotate3dAnimation rotation = new Rotate3dAnimation(arg1, arg2,
				centerX, centerY);
		rotation.setDuration(200);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		// An index past either view's card count is skipped without animating.
		if (view1.getCards().size() > i && view2.getCards().size() > i)
		{
			rotation.setAnimationListener(new FlipAnimationListener(true, (CardView2) view1
					.getCards().get(i), (CardView2) view2.getCards().get(i)));
			((CardView2) view1.getCards().get(i)).startAnimation(rotation);
		}
	}

	/**
	 * Reveals one player's cards at the end of a round: the revealed values go into the slot's
	 * table view, then each hand card is turned edge-on through flipCard. A name not in the roster
	 * or a slot outside 0 to 8 changes nothing.
	 */
	private void setPlayerCards(String uname, Vector<Integer> cards)
	{
		for (int i = 0; i < players.players.size(); i++)
		{
			if (players.players.get(i).userName.equals(uname))
			{
				CardsView viewHand;
				CardsView viewTable;
				switch (players.players.get(i).wins)
				{
				case 0:
					viewHand = avatarSeat0.handCards;
					viewTable = avatarSeat0.tableCards;
					break;
				case 1:
					viewHand = avatarSeat1.handCards;
					viewTable = avatarSeat1.tableCards;
					break;
				case 2:
					viewHand = avatarSeat2.handCards;
					viewTable = avatarSeat2.tableCards;
					break;
				case 3:
					viewHand = avatarSeat3.handCards;
					viewTable = avatarSeat3.tableCards;
					break;
				case 4:
					viewHand = avatarSeat4.handCards;
					viewTable = avatarSeat4.tableCards;
					break;
				case 5:
					viewHand = avatarSeat5.handCards;
					viewTable = avatarSeat5.tableCards;
					break;
				case 6:
					viewHand = avatarSeat6.handCards;
					viewTable = avatarSeat6.tableCards;
					break;
				case 7:
					viewHand = avatarSeat7.handCards;
					viewTable = avatarSeat7.tableCards;
					break;
				case 8:
					viewHand = avatarSeat8.handCards;
					viewTable = avatarSeat8.tableCards;
					break;
				default:
					viewHand = null;
					viewTable = null;
					break;
				}
				if (viewHand != null && viewTable != null)
				{

					// The table view must hold the cards before the loop runs, because flipCard
					// only animates indexes present in both views.
					viewTable.setCardVector(cards);
					for (int j = 0; j < cards.size(); j++)
					{

						switch (players.players.get(i).wins)
						{
						case 0:
							flipCard(0, 90, j, avatarSeat0.handCards, avatarSeat0.tableCards);
							break;
						case 1:
							flipCard(0, 90, j, avatarSeat1.handCards, avatarSeat1.tableCards);
							break;
						case 2:
							flipCard(0, 90, j, avatarSeat2.handCards, avatarSeat2.tableCards);
							break;
						case 3:
							flipCard(0, 90, j, avatarSeat3.handCards, avatarSeat3.tableCards);
							break;
						case 4:
							flipCard(0, 90, j, avatarSeat4.handCards, avatarSeat4.tableCards);
							break;
						case 5:
							flipCard(0, 90, j, avatarSeat5.handCards, avatarSeat5.tableCards);
							break;
						case 6:
							flipCard(0, 90, j, avatarSeat6.handCards, avatarSeat6.tableCards);
							break;
						case 7:
							flipCard(0, 90, j, avatarSeat7.handCards, avatarSeat7.tableCards);
							break;
						case 8:
							flipCard(0, 90, j, avatarSeat8.handCards, avatarSeat8.tableCards);
							break;
						default:
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the first roster entry with this user name, or null; messages 1851 and 1852 use null
	 * to skip the seat update.
	 */
	private LiengPlayer findPlayer(String uname)
	{
		for (int i = 0; i < players.players.size(); i++)
		{
			LiengPlayer player = players.players.get(i);
			if (player.userName.equals(uname))
			{
				return player;
			}
		}
		return null;
	}

	/**
	 * Opens the sticker picker over the inherited stickerDrawables.
	 */
	@Override
	public void showGameMenu()
	{
		StickerPicker gameMenu = new StickerPicker(this, stickerDrawables);
		gameMenu.show();

	}

	/**
	 * add sticker views to right seat
	 */
	@Override
	public void addStickerViews()
	{
		// Positions come from getLocationInWindow, which holds real values only after layout.
		// onWindowFocusChanged calls this again for that reason, after removing the previous nine
		// StickerViews from containerLayout, so the fields point at the only set.
		int[] location = new int[2];
		// -2 is LayoutParams.WRAP_CONTENT; each sticker is placed by margins at its avatar image's
		// window position.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
		avatarSeat0.avatarImage.getLocationInWindow(location);
		stickerSeat0 = new StickerView(getBaseContext());
		// Slots 0, 1 and 8 lift the sticker by a third of avatarSeat0's height, so a 90 px avatar
		// lifts it 30 px; the other six slots put it at the image's top-left corner.
		params.topMargin = location[1]-( avatarSeat0.getHeight()/3);
		params.leftMargin = location[0];
		
		containerLayout.addView(stickerSeat0, params);

		int[] location2 = new int[2];
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2, -2);
		avatarSeat1.avatarImage.getLocationInWindow(location2);
		stickerSeat1 = new StickerView(getBaseContext());
		params2.topMargin = location2[1]-( avatarSeat0.getHeight()/3);
		params2.leftMargin = location2[0];
		containerLayout.addView(stickerSeat1, params2);

		int[] location3 = new int[2];
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(-2, -2);
		avatarSeat2.avatarImage.getLocationInWindow(location3);
		stickerSeat2 = new StickerView(getBaseContext());
		params3.topMargin = location3[1];
		params3.leftMargin = location3[0];
		containerLayout.addView(stickerSeat2, params3);

		int[] location4 = new int[2];
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(-2, -2);
		avatarSeat3.avatarImage.getLocationInWindow(location4);
		stickerSeat3 = new StickerView(getBaseContext());
		params4.topMargin = location4[1];
		params4.leftMargin = location4[0];
		containerLayout.addView(stickerSeat3, params4);

		int[] location5 = new int[2];
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(-2, -2);
		avatarSeat4.avatarImage.getLocationInWindow(location5);
		stickerSeat4 = new StickerView(getBaseContext());
		params5.topMargin = location5[1];
		params5.leftMargin = location5[0];
		containerLayout.addView(stickerSeat4, params5);

		int[] location6 = new int[2];
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(-2, -2);
		avatarSeat5.avatarImage.getLocationInWindow(location6);
		stickerSeat5 = new StickerView(getBaseContext());
		params6.topMargin = location6[1];
		params6.leftMargin = location6[0];
		containerLayout.addView(stickerSeat5, params6);

		int[] location7 = new int[2];
		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(-2, -2);
		avatarSeat6.avatarImage.getLocationInWindow(location7);
		stickerSeat6 = new StickerView(getBaseContext());
		params7.topMargin = location7[1];
		params7.leftMargin = location7[0];
		containerLayout.addView(stickerSeat6, params7);

		int[] location8 = new int[2];
		RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(-2, -2);
		avatarSeat7.avatarImage.getLocationInWindow(location8);
		stickerSeat7 = new StickerView(getBaseContext());
		params8.topMargin = location8[1];
		params8.leftMargin = location8[0];
		containerLayout.addView(stickerSeat7, params8);

		int[] location9 = new int[2];
		RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(-2, -2);
		avatarSeat8.avatarImage.getLocationInWindow(location9);
		stickerSeat8 = new StickerView(getBaseContext());
		params9.topMargin = location9[1]-( avatarSeat0.getHeight()/3);
		params9.leftMargin = location9[0];
		containerLayout.addView(stickerSeat8, params9);

	}

	/**
	 * Picks the idle action bar state for the local user from the roster flags: not muted and
	 * active gives state 6 and returns, not muted and inactive gives 0, and a muted entry or a
	 * user missing from the roster keeps the 0 set first.
	 */
	protected void updateActionState() {
		actionView.setActiveAction(0);
		for (int i = 0; i < players.players.size(); i++) {

			if (players.players.get(i).userName.equals(GameClient.state.username)) {
				if (!players.players.get(i).isMuted && players.players.get(i).isActive) {
					actionView.setActiveAction(6);
					return;
				} else if (!players.players.get(i).isMuted && !players.players.get(i).isActive) {
					actionView.setActiveAction(0);
				}
			}

		}
	}

	/**
	 * Creates the action bar and gives each button its action id, with this activity as listener.
	 * The pairing is not in field order: readyButton gets 106, raiseButton 108 and followButton
	 * 109, and onClick's cases rely on exactly these pairings.
	 */
	protected void bindSeatButtons()
	{
		actionView = new ActionBarView2(this);
		btnSeatA = actionView.startButton;
		btnSeatA.setId(actionIdStart);
		btnSeatA.setOnClickListener(this);
		btnSeatB = actionView.playButton;
		btnSeatB.setId(actionIdSecond);
		btnSeatB.setOnClickListener(this);
		btnSeatC = actionView.readyButton;
		btnSeatC.setId(actionIdSeventh);
		btnSeatC.setOnClickListener(this);
		btnSeatJ = actionView.autoFollowButton;
		btnSeatJ.setId(actionIdFourteenth);
		btnSeatJ.setOnClickListener(this);
		btnSeatI = actionView.checkFoldButton;
		btnSeatI.setId(actionIdThirteenth);
		btnSeatI.setOnClickListener(this);
		btnSeatD = actionView.optionButton;
		btnSeatD.setId(actionIdEighth);
		btnSeatD.setOnClickListener(this);
		btnSeatE = actionView.followButton;
		btnSeatE.setId(actionIdTenth);
		btnSeatE.setOnClickListener(this);
		btnSeatF = actionView.raiseButton;
		btnSeatF.setId(actionIdNinth);
		btnSeatF.setOnClickListener(this);
		btnSeatG = actionView.foldButton;
		btnSeatG.setId(actionIdEleventh);
		btnSeatG.setOnClickListener(this);
		btnSeatH = actionView.moreButton;
		btnSeatH.setId(actionIdTwelfth);
		btnSeatH.setOnClickListener(this);
		
	}
	/**
	 * Pre-selected turn actions toggled by the auto-follow and check-fold buttons; onClick keeps
	 * at most one set, and round start clears both.
	 */
	boolean callSelected = false;
	boolean checkSelected = false;

	// plays the pre-selected action when it becomes this user's turn
	protected boolean handleCallOrCheck()
	{

		
		// Returns true when a pre-selected action was sent. Neither flag is cleared here, so a
		// selection stays in force for every later turn until it is toggled off or the next round
		// starts.
		if (callSelected)
		{
			GameClient.state.controller.sendCode76Long(minTo);
			return true;
		} else if (checkSelected)
		{
			// closeRoom turns true when any player's bet is above the user's. With the user at 200
			// and another player at 500, fold code 78 goes out, the same code the fold button
			// sends; with equal bets the user calls minTo instead.
			boolean closeRoom = false;
			for (int i = 0; i < players.players.size(); i++)
			{
				if (players.players.get(i).userName.equals(username))
				{
					long myBet = players.players.get(i).bet;
					for (int j = 0; j < players.players.size(); j++)
					{
						if (players.players.get(j).bet > myBet)
						{
							closeRoom = true;
						}
					}
				}
			}
			if (closeRoom)
			{

                GameClient.state.controller.sendCode78();
			} else
			{
				GameClient.state.controller.sendCode76Long(minTo);
				
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Flies a face-down card the size of view from the from point to the to point on tableRoot in
	 * 100 ms. The card joins animViews so dealCardsToPlayers and showResults can remove it, and
	 * CardRevealListener receives the target view, the moving card and cardIndex.
	 */
	@Override
	protected void animateCardBack(float fromX, float fromY, float toX, float toY, View view, final int cardIndex,final int count)
	{
		final CardView2 dealCard = new CardView2(appContext, 0,false);
		RelativeLayout.LayoutParams cardLparams = new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight());

		dealCard.setLayoutParams(cardLparams);
		dealCard.setBackgroundResource(R.drawable.card_back);
		animViews.add(dealCard);
		tableRoot.addView(dealCard);
		final TranslateAnimation anim = new TranslateAnimation(fromX, toX, fromY, toY);
		anim.setDuration(100);
		dealCard.startAnimation(anim);
		anim.setAnimationListener(new CardRevealListener(this, view, dealCard, cardIndex));
	}

	/**
	 * Empties one slot: hides its bet layout and status icon, clears hand and table cards, name,
	 * coins and image, and restores the invite frame. Any index outside 0 to 8, such as the -1
	 * from message 17 for an unknown user, does nothing.
	 */
	@Override
	public void clearPlayerSlot(int playerIndex)
	{
		AvatarViewLieng avatarView = null;
		TextView textView = null;
		CardsView cardView = null;
		CardsView cardViewTable = null;
		switch (playerIndex)
		{
		case 0:
			avatarView = avatarSeat0;
			textView = avatarSeat0.betView.mainKoinText;
			cardView = avatarSeat0.handCards;
			cardViewTable = avatarSeat0.tableCards;
			avatarSeat0.statusIcon.setVisibility(View.GONE);
			break;
		case 1:
			avatarView = avatarSeat1;
			textView = avatarSeat1.betView.mainKoinText;
			cardView = avatarSeat1.handCards;
			cardViewTable = avatarSeat1.tableCards;
			avatarSeat1.statusIcon.setVisibility(View.GONE);
			break;
		case 2:
			avatarView = avatarSeat2;
			textView = avatarSeat2.betView.mainKoinText;
			cardView = avatarSeat2.handCards;
			cardViewTable = avatarSeat2.tableCards;
			avatarSeat2.statusIcon.setVisibility(View.GONE);
			break;
		case 3:
			avatarView = avatarSeat3;
			textView = avatarSeat3.betView.mainKoinText;
			cardView = avatarSeat3.handCards;
			cardViewTable = avatarSeat3.tableCards;
			avatarSeat3.statusIcon.setVisibility(View.GONE);
			break;
		case 4:
			avatarView = avatarSeat4;
			textView = avatarSeat4.betView.mainKoinText;
			cardView = avatarSeat4.handCards;
			cardViewTable = avatarSeat4.tableCards;
			avatarSeat4.statusIcon.setVisibility(View.GONE);
			break;
		case 5:
			avatarView = avatarSeat5;
			textView = avatarSeat5.betView.mainKoinText;
			cardView = avatarSeat5.handCards;
			cardViewTable = avatarSeat5.tableCards;
			avatarSeat5.statusIcon.setVisibility(View.GONE);
			break;
		case 6:
			avatarView = avatarSeat6;
			textView = avatarSeat6.betView.mainKoinText;
			cardView = avatarSeat6.handCards;
			cardViewTable = avatarSeat6.tableCards;
			avatarSeat6.statusIcon.setVisibility(View.GONE);
			break;
		case 7:
			avatarView = avatarSeat7;
			textView = avatarSeat7.betView.mainKoinText;
			cardView = avatarSeat7.handCards;
			cardViewTable = avatarSeat7.tableCards;
			avatarSeat7.statusIcon.setVisibility(View.GONE);
			break;
		case 8:
			avatarView = avatarSeat8;
			textView = avatarSeat8.betView.mainKoinText;
			cardView = avatarSeat8.handCards;
			cardViewTable = avatarSeat8.tableCards;
			avatarSeat8.statusIcon.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		if (avatarView != null)
		{
			avatarView.betView.firstLayout.setVisibility(View.INVISIBLE);
			cardView.setCardVector(new Vector<Integer>());
			cardViewTable.setCardVector(new Vector<Integer>());
			avatarView.avatarFrame.setBackgroundResource(R.drawable.user_invite);
			avatarView.nameText.setText("");
			avatarView.coinsText.setText("");
			avatarView.avatarImage.setImageDrawable(null);
			
			avatarView.avatarImage.setBackgroundDrawable(null);
		}

	}

	@Override
	public void showAvatarSticker(int pos, int playerIndex, List<BasePlayer> playerList)
	{
		// Stickers live in containerLayout, so nothing is shown before initLayout has set it.
		if (containerLayout == null)
		{
			return;
		}
		int seat;
		// With a list, playerIndex is matched against chips to find the screen seat. Without
		// a list it is taken as the screen seat itself. No match leaves seat at -1, and no sticker
		// plays.
		if (playerList != null)
		{
			seat = -1;
			// The loop does not stop at a match, so if two entries share a chips value the later
			// one's slot is used.
			for (int i = 0; i < playerList.size(); i++)
			{
				if ( playerList.get(i).chips == playerIndex)
				{
					seat = playerList.get(i).wins;
				}
				System.out.println("POSSS=" + playerList.get(i).chips + "|" + playerList.get(i).wins + "||"
						+ playerList.get(i).wins);
			}

		} else
		{
			seat = playerIndex;
		}
		StickerView targetSticker = null;
		System.out.println("POS ="+seat);
		// Without a list, a playerIndex outside 0 to 8 also falls to default and nothing plays.
		switch (seat)
		{
		case 0:
			targetSticker = stickerSeat0;
			break;
		case 1:
			targetSticker = stickerSeat1;
			break;
		case 2:
			targetSticker = stickerSeat2;
			break;
		case 3:
			targetSticker = stickerSeat3;
			break;
		case 4:
			targetSticker = stickerSeat4;
			break;
		case 5:
			targetSticker = stickerSeat5;
			break;
		case 6:
			targetSticker = stickerSeat6;
			break;
		case 7:
			targetSticker = stickerSeat7;
			break;
		case 8:
			targetSticker = stickerSeat8;
			break;
		default:
			break;
		}
		if (targetSticker != null)
		{
			targetSticker.show(pos, StickerView.DEFAULT_STYLE);
			
		}
	}

	/**
	 * Sets a slot's avatar image. An empty or null url picks a built-in drawable by gender, with 1
	 * giving ava_mini and any other value ava_mini_girl, while a real url is fetched on
	 * LiengAvatarLoadThread. playerIndex is a screen slot in 0 to 8.
	 */
	@Override
	public void loadAvatar(int playerIndex, String url, int gender)
	{
		if (url == null || url.equals(""))
		{
			AvatarViewLieng targetSprite = null;
			switch (playerIndex)
			{
			case 0:
				targetSprite = avatarSeat0;
				break;
			case 1:
				targetSprite = avatarSeat1;
				break;
			case 2:
				targetSprite = avatarSeat2;
				break;
			case 3:
				targetSprite = avatarSeat3;
				break;
			case 4:
				targetSprite = avatarSeat4;
				break;
			case 5:
				targetSprite = avatarSeat5;
				break;
			case 6:
				targetSprite = avatarSeat6;
				break;
			case 7:
				targetSprite = avatarSeat7;
				break;
			case 8:
				targetSprite = avatarSeat8;		
				break;
			default:
				break;
			}
			
			targetSprite.avatarImage.setVisibility(View.VISIBLE);
			if (gender != 1)
			{
				targetSprite.setAvatarImage(this.getResources().getDrawable(R.drawable.ava_mini_girl));
			}else{
				targetSprite.setAvatarImage(this.getResources().getDrawable(R.drawable.ava_mini));
			}
		} else
		{
			// The thread receives this activity, the slot and the url, so the download runs off
			// the UI thread.
			new LiengAvatarLoadThread(this, playerIndex, url).start();
		}
	}

	@Override
	public void updatePlayerInfo(int playerIndex, String username, long coins, boolean isVisible, boolean isMuted,
			boolean isAttachable,int level)
	{
		// this method update avatar view and others like user info
		AvatarViewLieng targetSprite = null;
		switch (playerIndex)
		{
		case 0:
			targetSprite = avatarSeat0;
			break;
		case 1:
			targetSprite = avatarSeat1;
			break;
		case 2:
			targetSprite = avatarSeat2;
			break;
		case 3:
			targetSprite = avatarSeat3;
			break;
		case 4:
			targetSprite = avatarSeat4;
			break;
		case 5:
			targetSprite = avatarSeat5;
			break;
		case 6:
			targetSprite = avatarSeat6;
			break;
		case 7:
			targetSprite = avatarSeat7;
			break;
		case 8:
			targetSprite = avatarSeat8;
			break;
		default:
			break;
		}
		// A slot outside 0 to 8 is ignored. Setting the name colour back to white also undoes the
		// yellow action or fold labels written by showSeatBet and message 1852; coins go through
		// MiscUtils.abbreviateNumber.
		if (targetSprite != null)
		{
			targetSprite.setVisibility(View.VISIBLE);
			targetSprite.avatarFrame.setBackgroundResource(R.drawable.user_non_avatar);
		    targetSprite.nameText.setTextColor(Color.WHITE);
			targetSprite.nameText.setText(username);
			targetSprite.coinsText.setText(MiscUtils.abbreviateNumber("" + coins));
			targetSprite.markerIcon.setVisibility(View.GONE);
			targetSprite.setLevel(playerIndex, level);
		
		}

	}

	int turnCount = 0;
	/**
	 * Set at round start. Message 1851 labels the first nonzero bet of the round as a raise and
	 * clears this flag, so later bets equal to minTo read as calls.
	 */
	boolean firstTurn = false;

	@Override
	public void handleGameMessage(ServerMessage msgId)
	{
		// The base handler runs first, and the wait dialog is closed before any command is
		// handled.
		super.handleGameMessage(msgId);
		dismissWaitDialog();
		switch (msgId.getCommand())
		{
		case 5:
		{
			// players joined the table
			LiengPlayer[] newPlayers = (LiengPlayer[]) msgId.getArgs()[0];
			// Joiners are marked inactive, so setCardsForRound and refreshSeatBets skip them until
			// the next round start sets everyone active.
			for (int i = 0; i < newPlayers.length; i++)
			{
				newPlayers[i].isActive = false;
			}
			// rotateSeats gives each joiner a slot relative to the existing roster and appends it.
			// Only the first joiner's avatar is loaded, with its token and rank passed as
			// loadAvatar's url and gender.
			rotateSeats(newPlayers, (List) this.players.players);
			refreshSeats(false);
			loadAvatar(newPlayers[0].wins, newPlayers[0].token, newPlayers[0].rank);
			break;
		}
		case 6:
		{
			// chat message
			ActionData actionData = (ActionData) msgId.getArgs()[0];
			// wins (the screen slot) is passed to showChatBubble as the bubble position. Every
			// matching player gets a bubble and a list entry.
			for (int i = 0; i < players.players.size(); i++) {
				if (players.players.get(i).userName.equals(actionData.type)) {
					showChatBubble(players.players.get(i).wins, actionData.value);
					networkManager.items.add(new ActionData(players.players.get(i).displayName, actionData.value));
					networkManager.notifyDataSetChanged();
				}
			}
			break;
		}
		case 7:
		{
			// Each argument is a NamedFlag; setPlayerLocked writes its enabled value to the named
			// player's isFolded flag.
			Object[] lstPlayer = msgId.getArgs();
			for (int i = 0; i < lstPlayer.length; i++)
			{
				NamedFlag obj = (NamedFlag) lstPlayer[i];
				setPlayerLocked(obj.name, obj.enabled);
			}
			break;
		}
		case 8:
		{
			// a new round starts
			actionView.autoFollowButton.setBackgroundResource(R.drawable.btn_uncheck);
			// Clears both pre-selections and their checkbox images so a selection cannot carry
			// into the new round.
			actionView.checkFoldButton.setBackgroundResource(R.drawable.btn_uncheck);
			checkSelected=false;
			callSelected=false;
			turnActed = false;
			isPlaying = true;
			pendingAction = 0;
			turnCount=0;
			minTo=0;
			firstTurn=true;
			// Every seated player, joiners included, takes part from here; refreshSeatBets then
			// sets each bet to deposit and shows it.
			for (int i = 0; i < players.players.size(); i++) {
				players.players.get(i).isActive = true;
				players.players.get(i).isFolded = false;
			}
			this.refreshSeatBets(true, false);
			Object[] arg = msgId.getArgs();
			// Arguments: [0] a Long, [1] the Integer points of the user's hand, [2] the first
			// player to act, [3] the user's cards.
			@SuppressWarnings("unused")
			long startBackGroundCardIndex = (Long) arg[0];
			int points = (Integer) arg[1];
			String nextPlayer = (String) arg[2];
			@SuppressWarnings("unchecked")
			Vector<Integer> cards = (Vector<Integer>) arg[3];
			String pts = "";
			// Points below 1000 show as the number with a suffix, so 7 shows "7 điểm"; exactly
			// 3000, 2000 or 1000 show a fixed label, and any other value leaves the toast empty.
			if(points<1000){
				pts +=points+" điểm";
			}else if(points == 3000){
				pts = "Sáp";
			}else if(points == 2000){
				pts = "Liêng";
			}else if(points == 1000){
				pts = "Ảnh";
			}
			Toast.makeText(getBaseContext(), pts, Toast.LENGTH_LONG).show();
			// resetPot true makes setCardsForRound start the deal animation.
			this.setCardsForRound(cards, true, (List) this.players.players);
			// When the user acts first, a pre-selected action may be sent right away, before the
			// bar switches to state 5; everyone else sees state 6.
			if (nextPlayer.equals(username))
			{
				this.handleCallOrCheck();

				actionView.setActiveAction(5);
			} else
			{
				actionView.setActiveAction(6);
			}
			// Restarts the turn timer on the next player's slot.
			this.updatePlayerStatus((List) this.players.players, nextPlayer);
			break;
		}
		case 14:
		{
			// round result
			@SuppressWarnings("unchecked")
			Vector<PotWinner> listWinner = (Vector<PotWinner>) msgId.getArgs()[0];
			// Ends play and shows the winners, then marks everyone inactive and unfolded and stops
			// all timers, so the table stays idle until the next round start.
			isPlaying  = false;
			System.out.println("---------------------GAME_TINH_DIEM="+listWinner.size()+"|"+ this.players.players.size());
			showResults(listWinner);
			actionView.setActiveAction(0);
			for (int i = 0; i < this.players.players.size(); i++)
			{
				this.players.players.get(i).isActive = false;
				this.players.players.get(i).isFolded = false;

			}
			this.resetAvatarTimers();
			break;
		}
		case 17:
		{
			// a player left or was kicked
			Object[] objects = msgId.getArgs();
			String leavingUser = (String) objects[0];
			String kickedBy = (String) objects[1];
			String nextPlayer = (String) objects[2];
			// Arguments: the leaving user, who kicked them, the next player, and an Integer where
			// 1 means kicked.
			boolean isKicked = ((Integer) objects[3]).intValue() == 1;
			if(leavingUser.equals(username)){
				if(isKicked){
					// A user named as their own kicker gets the first message, and a kick by
					// someone else gets the second. A voluntary leave sends code 52 before
					// leaveGame.
					if(username.equals(kickedBy)){
						Toast.makeText(this, "Bạn bị kick vì sau 30s không bắt đầu bàn chơi khi mọi người đã sẵn sàng ", Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(this, "Bạn bị kick khỏi bàn", Toast.LENGTH_LONG).show();
					}
				}else{
					GameClient.state.controller.sendCode52();
				}
				leaveGame();
			}
			else if(!leavingUser.equals(username))
			{
				// Other players are removed from the roster and their slot is cleared; an unknown
				// name leaves pos at -1, which clearPlayerSlot ignores.
				int pos = -1;
				for(int i = 0;i<players.players.size();i++){
					if(players.players.get(i).userName.equals(leavingUser)){
						pos = players.players.get(i).wins;
						players.players.remove(i);
					}
				}
				clearPlayerSlot(pos);
				
			}
			// If the turn passes to the user mid-round, the bar opens for acting.
			if(isPlaying && username.equals(nextPlayer)){
				actionView.setActiveAction(5);
			}
			// An empty next player leaves the timers as they were.
			if(!nextPlayer.equals(""))
			{
				this.updatePlayerStatus((List) this.players.players, nextPlayer);
			}
			break;
		}
		case 222:
			// Resumed-round state, the reply to the code 222 that initData sends on resume.
			startRound((EventListResponse) msgId.getArgs()[0]);
			break;
		case 1701:
		{
			// the table bet was changed
			dismissWaitDialog();
			Object[] objects = msgId.getArgs();
			String changedBy = (String) objects[0];
			int newBet = ((Long) objects[1]).intValue();
			// newBet arrives as a Long. deposit is updated after setBetText and later
			// feeds refreshSeatBets and the raise dialog's upper bound.
			setBetText((long) newBet);
			Toast.makeText(this, "Tiền cược thay đổi. Mức cược mới " + newBet, Toast.LENGTH_LONG).show();
			deposit = newBet;
			break;
		}
		case 1851:
		{
			// a player placed a bet
			EventListResponse eventResponse = ((EventListResponse) msgId.getArgs()[0]);
			Vector values = eventResponse.getNumbers();
			// Numbers: [0] the new minTo, [1] this bet, [2] read and dropped. Strings: [0] the
			// bettor, [1] the next player. The casts expect Long values.
			minTo = (Long) values.elementAt(0);
			int betValue = ((Long) values.elementAt(1)).intValue();
			((Long) values.elementAt(2)).intValue();
			Vector names = eventResponse.getStrings();
			String winner = (String) names.elementAt(0);
			String nextPlayer = (String) names.elementAt(1);
			if(findPlayer(winner)!=null){
			  String betActionText;
			  // Label choice, traced: 0 gives "Xem". With minTo 500, a bet of 500 gives "Theo"
			  // unless it is the round's first bet, which gets "Tố" and clears firstTurn. A bet of
			  // 800 always gets "Tố".
			  if(betValue == 0){
				  betActionText = "Xem";
			  }else if(betValue == minTo && !firstTurn){
				  betActionText = "Theo";
			  }else{
				  betActionText = "Tố";
				  firstTurn = false;
			  }
			// showSeatBet adds betValue to the bettor's running bet and redraws it.
			showSeatBet(winner, betValue,betActionText);
			}
			for ( int i = 0; i < this.players.players.size(); i++)
			{
				LiengPlayer p = this.players.players.get(i);
			}
			// On the user's turn the pre-selected action may fire at once; otherwise the bar moves
			// to waiting state 6 unless it is already there or the user has folded.
			if (nextPlayer.equals(username))
			{
			    this.handleCallOrCheck();
				actionView.setActiveAction(5);
			}
			else if(actionView.getAction()!=6 && !turnActed){

				actionView.setActiveAction(6);
			}
			this.updatePlayerStatus((List) this.players.players, nextPlayer);
			break;
		}
		case 1852:
		{
			// a player folded
			Vector names = ((EventListResponse) msgId.getArgs()[0]).getStrings();
			// Strings: [0] the player who folded, [1] the next player.
			String winner = (String) names.elementAt(0);
			String nextPlayer = (String) names.elementAt(1);
			LiengPlayer user = findPlayer(winner);
			if(user!=null){
				CardsView avatarCards;
				CardsView checkcard = null;
				TextView  viewCoins = null;
				// Only slot 0, the local user, sets turnActed; the other slots just pick their
				// views. The fold empties both card rows and replaces the name with a yellow fold
				// label.
				switch (user.wins)
				{
				case 0:
					avatarCards=avatarSeat0.handCards;
					checkcard=avatarSeat0.tableCards;
					viewCoins =avatarSeat0.nameText;
					turnActed = true;
					break;
				case 1:
					avatarCards=avatarSeat1.handCards;
					checkcard=avatarSeat1.tableCards;
					viewCoins =avatarSeat1.nameText;
					break;
				case 2:
					avatarCards=avatarSeat2.handCards;
					checkcard=avatarSeat2.tableCards;
					viewCoins =avatarSeat2.nameText;
					break;
				case 3:
					avatarCards=avatarSeat3.handCards;
					checkcard=avatarSeat3.tableCards;
					viewCoins =avatarSeat3.nameText;
					break;
				case 4:
					avatarCards=avatarSeat4.handCards;
					checkcard=avatarSeat4.tableCards;
					viewCoins =avatarSeat4.nameText;
					break;
				case 5:
					avatarCards=avatarSeat5.handCards;
					checkcard=avatarSeat5.tableCards;
					viewCoins =avatarSeat5.nameText;
					break;
				case 6:
					avatarCards=avatarSeat6.handCards;
					checkcard=avatarSeat6.tableCards;
					viewCoins =avatarSeat6.nameText;
					break;
				case 7:
					avatarCards=avatarSeat7.handCards;
					checkcard=avatarSeat7.tableCards;
					viewCoins =avatarSeat7.nameText;
					break;

				case 8:
					avatarCards=avatarSeat8.handCards;
					checkcard=avatarSeat8.tableCards;
					viewCoins =avatarSeat8.nameText;
					break;
				default:
					avatarCards=null;
					break;
					}
                if(avatarCards!=null && checkcard!=null && viewCoins!=null){
                	   
                	    avatarCards.setCardVector(new Vector<Integer>());
                		checkcard.setCardVector(new Vector<Integer>());
                	    viewCoins.setText("Úp bỏ");
                		viewCoins.setTextColor(Color.YELLOW);
                }
			}
			// A fold by the user closes the action bar before the next-player check runs.
			if(winner.equals(username)){
			actionView.setActiveAction(0);
			}
			
			if (nextPlayer.equals(username))
			{
				actionView.setActiveAction(5);
			}
			else if(actionView.getAction()!=6 && !turnActed){
				actionView.setActiveAction(6);
			}
			this.updatePlayerStatus((List) this.players.players, nextPlayer);
			break;
		}
		default:
			break;
		}

	
	}

	protected void startRound(EventListResponse eventResponse)
	{
		Vector values = eventResponse.getNumbers();
		Vector names = eventResponse.getStrings();
		// Numbers here are Long, as in message 1851. [0] is the turn
		// length in seconds, [1] is minTo and [2..4] are the user's three cards; fewer than five
		// numbers throws.
		int turnSeconds = ((Long) values.get(0)).intValue();
		minTo = (Long) values.get(1);
		System.out.println("-----------minTo ="+minTo);
		String nextPlayer = (String) names.get(0);
		Vector<Integer> cards = new Vector<Integer>();
		for (int i = 0; i < 3; i++)
		{
			cards.add(((Long)values.get(i+2)).intValue());
		}
		this.dismissWaitDialog();
		if (buttonPanel.isShowing())
		{
			buttonPanel.setShowing(false);
		}
		// isPlaying is forced true first, so only the next player's name decides whether the bar
		// opens.
		isPlaying = true;
		if(isPlaying && username.equals(nextPlayer)){
			actionView.setActiveAction(5);
		}
		
		if(!nextPlayer.equals(""))
		{
			// Turn seconds become milliseconds for the timer, so 15 gives 15000; an empty next
			// player starts no timer.
			this.setPlayerTimer((List) this.players.players, nextPlayer,turnSeconds*1000);
		}
		System.out.println("-----------------cards = " +cards.size());
		// Only the user's own three cards are filled here; other slots keep whatever they showed.
		avatarSeat0.handCards.setCardVector(cards);
		avatarSeat0.handCards.setVisibility(View.VISIBLE);
		avatarSeat0.tableCards.setVisibility(View.VISIBLE);

	}
	
	
	/**
	 * Shows one bet on a seat. The amount is added to the player's running bet, the total is
	 * written to the slot's bet text, the name line shows betAction in yellow, and a nonzero bet
	 * pulses the text with wave_scale. A 100 deposit followed by a bet of 200 shows 300.
	 */
	protected void showSeatBet(String targetUname,int bet,String betAction){
		
		int position=-1;
		LiengPlayer player=null;
		for (int i = 0; i < players.players.size(); i++)
		  {
			    if (players.players.get(i).userName.equals(targetUname))
				{
					 player = players.players.get(i);
					 // Every roster entry with this name gets the bet added, and the last match's
					 // slot is used.
					 player.bet+=bet;
				     position = players.players.get(i).wins;
				}
		  }
		TextView  viewCoins ;
    	AvatarViewLieng  vb ;
		RelativeLayout bb = null;	
    	switch (position)
		{
		case 0:
			viewCoins =avatarSeat0.betView.mainKoinText;
			vb =avatarSeat0;
			bb = avatarSeat0.betView.firstLayout;
			break;
		case 1:
			viewCoins =avatarSeat1.betView.mainKoinText;
			vb =avatarSeat1;
			bb = avatarSeat1.betView.firstLayout;
			break;
		case 2:
			viewCoins =avatarSeat2.betView.mainKoinText;
			vb =avatarSeat2;
			bb = avatarSeat2.betView.firstLayout;
			break;
		case 3:
			viewCoins =avatarSeat3.betView.mainKoinText;
			vb =avatarSeat3;
			bb = avatarSeat3.betView.firstLayout;
			break;
		case 4:
			viewCoins =avatarSeat4.betView.mainKoinText;
			vb =avatarSeat4;
			bb = avatarSeat4.betView.firstLayout;
			break;
		case 5:
			viewCoins =avatarSeat5.betView.mainKoinText;
			vb =avatarSeat5;
			bb = avatarSeat5.betView.firstLayout;
			break;
		case 6:
			viewCoins =avatarSeat6.betView.mainKoinText;
			vb =avatarSeat6;
			bb = avatarSeat6.betView.firstLayout;
			break;
		case 7:
			viewCoins =avatarSeat7.betView.mainKoinText;
			vb =avatarSeat7;
			bb = avatarSeat7.betView.firstLayout;
			break;

		case 8:
			viewCoins =avatarSeat8.betView.mainKoinText;
			vb =avatarSeat8;
			bb = avatarSeat8.betView.firstLayout;
			break;
		default:
			viewCoins =null;vb =null;
			break;
			}
       // An unknown player or a slot outside 0 to 8 leaves viewCoins null and skips all display.
       if(viewCoins!=null){
    	   if(player!=null){
    		   viewCoins.setText(MiscUtils.abbreviateNumber("" + player.bet));
	   
    		   bb.setVisibility(View.VISIBLE);
    	   }
    	  
		   vb.nameText.setText(betAction);
		   vb.nameText.setTextColor(Color.YELLOW);
		   int[] location = new int[2];
           viewCoins.getLocationInWindow(location);
           Animation anim = AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.wave_scale);
           if(bet>0){
	       viewCoins.startAnimation(anim);
           }
       }
	}
	
	/**
	 * Writes isLocked to the named player's isFolded flag and redraws the seats, skipping that
	 * redraw while the bar is in state 1. For the local user the action state is recomputed and
	 * the seats are redrawn even in state 1.
	 */
	protected void setPlayerLocked(String targetUname, boolean isLocked)
	{
		
		for (int i = 0; i < players.players.size(); i++)
		{
			if (players.players.get(i).userName.equals(targetUname))
			{
				players.players.get(i).isFolded = isLocked;
				if(actionView.getAction()!= 1){
               refreshSeats(false);
			
				}
				if (players.players.get(i).userName.equals(username)){
					updateActionState();
					refreshSeats( false);
				}
			}
		}
	}
	
	/**
	 * Stops all nine turn timers, then starts the default timer on the target's slot; an unknown
	 * or empty name leaves every timer stopped. If names repeat, the last match's slot is used.
	 */
	@Override
	public void updatePlayerStatus(List<BasePlayer> players,String targetPlr){
		AvatarViewLieng avatarView ;
		avatarSeat0.timer.reset();
		avatarSeat1.timer.reset();
		avatarSeat2.timer.reset();
		avatarSeat3.timer.reset();
		avatarSeat4.timer.reset();
		avatarSeat5.timer.reset();
		avatarSeat6.timer.reset();
		avatarSeat7.timer.reset();
		avatarSeat8.timer.reset();
		
		int temp  = -1;
		for (int i = 0; i < players.size(); i++)
		  {
			     if(players.get(i).userName.equals(targetPlr)){
			    	 temp = players.get(i).wins;
			     }		 
		  }
		switch (temp)
		{
		case 0:
			avatarView = avatarSeat0;
			break;
		case 1:
			avatarView = avatarSeat1;
			break;
		case 2:
			avatarView = avatarSeat2;
			break;
		case 3:
			avatarView = avatarSeat3;
			break;
		case 4:
			avatarView = avatarSeat4;
			break;
		case 5:
			avatarView = avatarSeat5;
			break;
		case 6:
			avatarView = avatarSeat6;
			break;
		case 7:
			avatarView = avatarSeat7;
			break;
		case 8:
			avatarView = avatarSeat8;
			break;
		default:
			avatarView=null;
		}
		   if(avatarView!=null){
			   avatarView.timer.start();
		   }

		
	}
	
	/**
	 * Same flow as updatePlayerStatus, but the timer runs for the given length; startRound passes
	 * the turn length in milliseconds as points.
	 */
	@Override
	public void setPlayerTimer(List<BasePlayer> players,String targetPlr,int points){
		avatarSeat0.timer.reset();
		avatarSeat1.timer.reset();
		avatarSeat2.timer.reset();
		avatarSeat3.timer.reset();
		avatarSeat4.timer.reset();
		avatarSeat5.timer.reset();
		avatarSeat6.timer.reset();
		avatarSeat7.timer.reset();
		avatarSeat8.timer.reset();
		
		int temp  = -1;
		for (int i = 0; i < players.size(); i++)
		  {
			     if(players.get(i).userName.equals(targetPlr)){
			    	 temp = players.get(i).wins;
			     }
			 
		  }
		switch (temp)
		{
		case 0:
			avatarSeat0.timer.start(points);
			break;
		case 1:
			avatarSeat1.timer.start(points);
			break;
		case 2:
			avatarSeat2.timer.start(points);
			break;
		case 3:
			avatarSeat3.timer.start(points);
			break;
		case 4:
			avatarSeat4.timer.start(points);
			break;
		case 5:
			avatarSeat5.timer.start(points);
			break;
		case 6:
			avatarSeat6.timer.start(points);
			break;
		case 7:
			avatarSeat7.timer.start(points);
			break;
		case 8:
			avatarSeat8.timer.start(points);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Prepares the deal animation. When the user is active, their first cards.size() hand card
	 * views are hidden, leftover flying cards are removed, and cardBack is centred on the table
	 * before CardDealThread starts. An 800x480 table with 60x80 cards gives margins of 370 and
	 * 200.
	 */
	@Override
	public void dealCardsToPlayers(Vector<Integer> cards,List<BasePlayer> players)
	{
		for (int i = 0; i < players.size(); i++)
		{
			if (players.get(i).isActive && players.get(i).userName.equals(username))
			{
				// Expects the hand view to hold at least cards.size() card views; setCardsForRound
				// sets them before calling this.
				for (int j = 0; j < cards.size(); j++)
				{
					
					((CardView2) avatarSeat0.handCards.getCards().get(j)).setVisibility(View.INVISIBLE);
				}
				
			}
		}
		for (int i = 0; i < animViews.size(); i++)
		{
			tableRoot.removeView(animViews.get(i));
		}
		// A new list replaces the old one after its views are removed from tableRoot.
		animViews = new ArrayList<View>();
		RelativeLayout.LayoutParams cardLparams = new RelativeLayout.LayoutParams(avatarSeat0.handCards.getwCard(),
				avatarSeat0.handCards.gethCard());

		cardLparams.leftMargin = (tableRoot.getWidth() - avatarSeat0.handCards.getwCard()) / 2;
		cardLparams.topMargin = (tableRoot.getHeight() - avatarSeat0.handCards.gethCard()) / 2;

		cardBack.setLayoutParams(cardLparams);
		cardBack.setBackgroundResource(R.drawable.card_back);
		new CardDealThread(this).start();
	}

	/**
	 * Lays out a round's cards. The user's real cards go into slot 0's hand and table views, while
	 * every active player in slots 1 to 8 gets the same count of -1 face-down cards, with the
	 * table copies hidden. resetPot triggers dealCardsToPlayers; afterwards slot 0's table card
	 * views are set to GONE while the row itself is made visible.
	 */
	@Override
	public void setCardsForRound(Vector<Integer> cards, boolean resetPot,List<BasePlayer> players)
	{
		Vector<Integer> backsViet = new Vector<Integer>();
		for (int i = 0; i < cards.size(); i++)
		{
			backsViet.add(-1);
			System.out.println("Cards = "+cards.get(i));
		}
		
		avatarSeat0.handCards.setCardVector(cards);
		for (int i = 0; i < this.players.players.size(); i++)
		{
			if (this.players.players.get(i).isActive)
			{
				CardsView avatarCards;
				CardsView table;
				// Slot 0 has no case here, so the user's own views are filled only outside this
				// loop.
				switch (this.players.players.get(i).wins)
				{
				case 1:
					avatarCards = avatarSeat1.handCards;
					table = avatarSeat1.tableCards;
					break;
				case 2:
					avatarCards = avatarSeat2.handCards;
					table = avatarSeat2.tableCards;
					break;
				case 3:
					avatarCards = avatarSeat3.handCards;
					table = avatarSeat3.tableCards;
					break;
				case 4:
					avatarCards = avatarSeat4.handCards;
					table = avatarSeat4.tableCards;
					break;
				case 5:
					avatarCards = avatarSeat5.handCards;
					table = avatarSeat5.tableCards;
					break;
				case 6:
					avatarCards = avatarSeat6.handCards;
					table = avatarSeat6.tableCards;
					break;
				case 7:
					avatarCards = avatarSeat7.handCards;
					table = avatarSeat7.tableCards;
					break;
				case 8:
					avatarCards = avatarSeat8.handCards;
					table = avatarSeat8.tableCards;
					break;
				default:
					avatarCards = null;
					table = null;
					break;
				}
				if (avatarCards != null && table != null)
				{
					avatarCards.setCardVector(backsViet);
					table.setCardVector(backsViet);
					for (int j = 0; j < table.getCards().size(); j++)
					{
						((CardView2) table.getCards().get(j)).setVisibility(View.INVISIBLE);
					}
					table.setVisibility(View.VISIBLE);
				}
			}
		}
		avatarSeat0.tableCards.setCardVector(cards);
		if (resetPot)
		{
			this.dealCardsToPlayers(cards, players);
		}

		for (int i = 0; i < avatarSeat0.handCards.getCards().size(); i++)
		{
			((CardView2) avatarSeat0.tableCards.getCards().get(i)).setVisibility(View.GONE);
		}
		avatarSeat0.tableCards.setVisibility(View.VISIBLE);

	}

	// updates the bet and display name shown on every active seat
	protected void refreshSeatBets(boolean showBet,boolean isResume)
	{

		for (int i = 0; i < this.players.players.size(); i++)
		{
			if (this.players.players.get(i).isActive)
			{
				// On resume each bet comes from lastSeen; otherwise it is reset to deposit, for
				// example 100 for every active player. Inactive players keep their bet and their
				// view untouched.
				if(isResume){
					this.players.players.get(i).bet=this.players.players.get(i).lastSeen;
				}else{
				this.players.players.get(i).bet=this.deposit;
				}
				
				AvatarViewLieng avatarView = null;
				
				System.out.println("-----------------POSITION =" + this.players.players.get(i).wins);
				switch (this.players.players.get(i).wins)
				{
				case 0:
					avatarView = avatarSeat0;
					break;
				case 1:
					avatarView = avatarSeat1;
					break;
				case 2:
					avatarView = avatarSeat2;
					break;
				case 3:
					avatarView = avatarSeat3;
					break;
				case 4:
					avatarView = avatarSeat4;
					break;
				case 5:
					avatarView = avatarSeat5;
					break;
				case 6:
					avatarView = avatarSeat6;
					break;
				case 7:
					avatarView = avatarSeat7;
					break;
				case 8:
					avatarView = avatarSeat8;
					break;
				default:
					break;
				}
				if (avatarView != null)
				{
					avatarView.nameText.setText(this.players.players.get(i).displayName);
					avatarView.nameText.setTextColor(Color.WHITE);
					if (showBet)
					{
						avatarView.betView.setVisibility(View.VISIBLE);
						avatarView.betView.firstLayout.setVisibility(View.VISIBLE);
						avatarView.betView.mainKoinText.setVisibility(View.VISIBLE);
						avatarView.betView.mainKoinText.setText(MoneyFormatter.format(this.players.players.get(i).bet));
					} else
					{
						// With showBet false only the amount text is hidden; the bet layout keeps
						// its visibility.
						avatarView.betView.mainKoinText.setVisibility(View.INVISIBLE);
					}
				}
				
			}
		}
	}

	/**
	 * Each joiner's slot is computed against the roster before the joiner is appended, and joiners
	 * are appended in array order.
	 */
	@Override
	public void rotateSeats(BasePlayer[] updatePlayers,List<BasePlayer> players){
		for(int i=0;i<updatePlayers.length;i++){
			updatePlayers[i].wins=  this.rotateSeat(players, updatePlayers[i].chips);
			players.add(updatePlayers[i]);
		}
	}
	
	/**
	 * Maps a server position to a slot using the first roster entry's offset between chips and
	 * wins, wrapped once into 0 to 8. With first entry chips 5 and wins 0 the offset is 5, so
	 * server 2 maps to 2 - 5 + 9 = 6 and server 7 maps to 2. An empty roster returns serverPos
	 * unchanged.
	 */
	public int rotateSeat(List<BasePlayer> players, int serverPos){
		
		if (players.size() != 0)
		{
			int seatRotation = players.get(0).chips - players.get(0).wins;
			System.out.println("XOAY="+seatRotation);
			serverPos -= seatRotation;
			if (serverPos >= 9)
			{
				serverPos -= 9;
			}  else if(serverPos<0) {
				serverPos += 9;
			}
		}
		return serverPos;
	}
	

	/**
	 * Returns the window position of the matching player's avatar image, or (0, 0) when no player
	 * with a slot in 0 to 8 has that name; showResults uses it as the chip animation anchor.
	 */
	@Override
	public Point getAvatarPointByName(List<BasePlayer> players, String targetname)
	{
		int[] location = new int[2];
		

		for (int i = 0; i < players.size(); i++)
		{
			if (players.get(i).userName.equals(targetname))
			{
				switch (players.get(i).wins)
				{
				case 0:
					avatarSeat0.avatarImage.getLocationInWindow(location);
					return new Point(location[0], location[1]);
				case 1:
					avatarSeat1.avatarImage.getLocationInWindow(location);
					return new Point(location[0], location[1]);
				case 2:
					avatarSeat2.avatarImage.getLocationInWindow(location);
					return new Point(location[0], location[1]);
				case 3:
					avatarSeat3.avatarImage.getLocationInWindow(location);
					return new Point(location[0], location[1]);
				case 4:
					avatarSeat4.avatarImage.getLocationInWindow(location);
					return new Point(location[0], location[1]);
				case 5:
					avatarSeat5.avatarImage.getLocationInWindow(location);
					return new Point(location[0], location[1]);
				case 6:
					avatarSeat6.avatarImage.getLocationInWindow(location);
					return new Point(location[0], location[1]);
				case 7:
					avatarSeat7.avatarImage.getLocationInWindow(location);
					return new Point(location[0], location[1]);
				case 8:
					avatarSeat8.avatarImage.getLocationInWindow(location);
					return new Point(location[0], location[1]);
				default:
					break;
				}
			}
		}
		return new Point(0, 0);

	}

	/**
	 * computeSeatPositions puts the local user in slot 0.
	 */
	@Override
	public int getMySeat()
	{
		return 0;
	}

	/**
	 * Shows a chat bubble at a slot's avatar frame. Bubbles in tempViews are first removed from
	 * the table and from chatBubbles, then the new bubble is placed at the frame's window position
	 * and faded in over 3 seconds, with HideAnimationListener given the bubble.
	 */
	@Override
	public void showChatBubble(int pos, String message)
	{
		for (int i = 0; i < tempViews.size(); i++)
		{
			tableRoot.removeView(tempViews.get(i));
			chatBubbles.remove(tempViews.get(i));
		}
           TextView bubble = new TextView(this.getBaseContext());
           bubble.setBackgroundResource(R.drawable.chat_bubble);
           bubble.setTextColor(Color.BLACK);
           bubble.setText(message);
           RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
           chatBubbles.add(bubble);
           int[] location = new int[2];
		switch (pos)
		{
		case 0:
			avatarSeat0.avatarFrame.getLocationInWindow(location);
			params.topMargin = location[1];
			params.leftMargin = location[0];
			break;
		case 1:
			avatarSeat1.avatarFrame.getLocationInWindow(location);
			params.topMargin = location[1];
			params.leftMargin = location[0];
			break;
		case 2:
			avatarSeat2.avatarFrame.getLocationInWindow(location);
			params.topMargin = location[1];
			params.leftMargin = location[0];
			break;
		case 3:
			avatarSeat3.avatarFrame.getLocationInWindow(location);
			params.topMargin = location[1];
			params.leftMargin = location[0];
			break;
		case 4:
			avatarSeat4.avatarFrame.getLocationInWindow(location);
			params.topMargin = location[1];
			params.leftMargin = location[0];
			break;
		case 5:
			avatarSeat5.avatarFrame.getLocationInWindow(location);
			params.topMargin = location[1];
			params.leftMargin = location[0];
			break;
		case 6:
			avatarSeat6.avatarFrame.getLocationInWindow(location);
			params.topMargin = location[1];
			params.leftMargin = location[0];
			break;
		case 7:
			avatarSeat7.avatarFrame.getLocationInWindow(location);
			params.topMargin = location[1];
			params.leftMargin = location[0];
			break;
		case 8:
			avatarSeat8.avatarFrame.getLocationInWindow(location);
			params.topMargin = location[1];
			params.leftMargin = location[0];
			break;
		default:
			break;
		}
		// Zero margins mean pos was outside 0 to 8 or the frame sits at the window origin; the
		// bubble is then hidden and not added to the table, though it stays in chatBubbles.
		if(params.leftMargin == 0 && params.topMargin == 0){
			bubble.setVisibility(View.GONE);
		}else{
			tableRoot.addView(chatBubbles.get(chatBubbles.size() - 1), params);
			AlphaAnimation anim = new AlphaAnimation(0, 1);
			anim.setDuration(3000);
			bubble.startAnimation(anim);
			anim.setAnimationListener(new HideAnimationListener(this, bubble));
		}
	}

	/**
	 * Opens the full-screen raise dialog with its slider limited to minTo through maxTo. Both
	 * bounds are also stored in the fields, so minTo becomes whatever the caller passed; onClick
	 * passes the current minTo, which leaves it unchanged.
	 */
	public void showSetBetDialog(long minTo, long maxTo)
	{
		final FullScreenDialog dialog = new FullScreenDialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_set_blind_new);
		dialog.show();
		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		this.maxTo = maxTo;
		this.minTo = minTo;
		System.out.println(" MIN MAX ="+this.minTo+"|"+this.maxTo);
		SliderDatTienView slider = (SliderDatTienView) dialog.findViewById(R.id.slider_datien);
		
		slider.setRange(minTo, maxTo);
		Button setBlind = (Button) dialog.findViewById(R.id.set);
		// SetBetClickListener receives the slider and the dialog.
		setBlind.setOnClickListener(new SetBetClickListener(this, slider, dialog));

	}
	

	/**
	 * Applies a round's results. Flying cards are cleared, then for each winner entry matched by
	 * name, other players' cards are revealed, coins and the seat's coin text take the new
	 * balance, and a points value other than -1 is shown as the hand label. Finally a chip
	 * animation runs from each entry's avatar.
	 */
	public void showResults(Vector<PotWinner> listWinners)
	{
		for (int i = 0; i < animViews.size(); i++)
		{
			tableRoot.removeView(animViews.get(i));
		}
		animViews = new ArrayList<View>();
		
		if (listWinners.size() >= 1)
		{
			
			for (int indexWiner = 0; indexWiner < listWinners.size(); indexWiner++)
			{
				for (int findIndex = 0; findIndex < players.players.size(); findIndex++)
				{
					System.out.println("-----------"+listWinners.get(indexWiner).userName+"|"+players.players.get(findIndex).userName);
					if (listWinners.get(indexWiner).userName.equals(players.players.get(findIndex).userName))
					{
						TextView viewAmount = null;
						TextView viewStatus = null;
						int pos = players.players.get(findIndex).wins;
						// The user's own cards are already face up, so only other players' cards
						// are revealed.
						if(!listWinners.get(indexWiner).userName.equals(username)){
							setPlayerCards(listWinners.get(indexWiner).userName, listWinners.get(indexWiner).cards);
						}
						 players.players.get(findIndex).coins = listWinners.get(indexWiner).balance;
						System.out.println("------------------username ="+listWinners.get(indexWiner).userName);
						switch (pos)
						{
						case 0:
							 viewAmount = avatarSeat0.coinsText;
							 viewStatus  = avatarSeat0.nameText;
							 // Seat 0 is the local user, so its new balance is also written to
							 // GameClient.state.money.
							 GameClient.state.money = listWinners.get(indexWiner).balance;
							break;
						case 1:
							 viewAmount = avatarSeat1.coinsText;
							 viewStatus  = avatarSeat1.nameText;
							break;
						case 2:
							 viewAmount = avatarSeat2.coinsText;
							 viewStatus  = avatarSeat2.nameText;
							break;
						case 3:
							 viewAmount = avatarSeat3.coinsText;
							 viewStatus  = avatarSeat3.nameText;
							break;
						case 4:
							 viewAmount = avatarSeat4.coinsText;
							 viewStatus  = avatarSeat4.nameText;
							break;
						case 5:
							 viewAmount = avatarSeat5.coinsText;
							 viewStatus  = avatarSeat5.nameText;
							break;
						case 6:
							 viewAmount = avatarSeat6.coinsText;
							 viewStatus  = avatarSeat6.nameText;
							break;
						case 7:
							 viewAmount = avatarSeat7.coinsText;
							 viewStatus  = avatarSeat7.nameText;
							break;
		
						case 8:
							 viewAmount = avatarSeat8.coinsText;
							 viewStatus  = avatarSeat8.nameText;
							break;
						default:
							break;
						}
						if (viewAmount != null && viewStatus != null)
						{
							
							viewAmount.setText(MiscUtils.abbreviateNumber("" +  listWinners.get(indexWiner).balance));
						}
						if(listWinners.get(indexWiner).points!=-1){
							
							  if (viewStatus!= null)
							  {
								  String pointString="";
							        // Same mapping as the round-start toast: below 1000 a number
							        // with a suffix, 3000, 2000 and 1000 fixed labels, and any
							        // other value an empty label.
							        if(listWinners.get(indexWiner).points<1000){
							        	pointString= listWinners.get(indexWiner).points+" điểm";
							        }else if(listWinners.get(indexWiner).points==3000){
							        	pointString = "Sáp";
							        }else if(listWinners.get(indexWiner).points==2000){
							        	pointString = "Liêng";
							        }else if(listWinners.get(indexWiner).points==1000){
							        	pointString = "Ảnh";
							        }
								 viewStatus.setText(pointString);
								 viewStatus.setTextColor(Color.YELLOW);
							  }
						}
					}
				}

			}

			for (int indexWinner = 0; indexWinner < listWinners.size(); indexWinner++)
			{
				Point position = getAvatarPointByName((List) players.players, listWinners.get(indexWinner).userName);
				Point center = new Point();
				// Sizes come from avatarSeat0 for every seat. An avatar at (100, 200) with a
				// 120x160 view gives a centre of (160, 280) and a controller origin of (160, 200).
				// An entry with no seated player starts from the (0, 0) point.
				center.x = position.x + avatarSeat0.getWidth() / 2;
				center.y = position.y + avatarSeat0.getHeight() / 2;

				Point controllerOrigin = new Point();
				controllerOrigin.x = position.x + avatarSeat0.getWidth() / 2;
				controllerOrigin.y = position.y;

				ChipAnimator.animate(tableRoot, listWinners.get(indexWinner).change, center, controllerOrigin);

			}

		}

	}

	// records the table owner, optionally resets the seats, then redraws every player's info
	public void refreshSeats(boolean isInitialData)
	{
		// The last player flagged isMuted is recorded as isMeCurrentOwner, which
		// getRangeCircleStickerOverride compares with the user.
		int size = players.players.size();
		for (int i = 0; i < size; i++)
		{
			if (players.players.get(i).isMuted)
			{
				isMeCurrentOwner = players.players.get(i).userName;
			}
		}
		if (isInitialData)
		{
			// On initial data, slots 1 to 8 are wiped and every slot is recomputed from server
			// positions before the info loop reads wins.
			refreshAvatars();
			computeSeatPositions(players.players);
		}

		for (int i = 0; i < size; i++)
		{
			updatePlayerInfo(players.players.get(i).wins, players.players.get(i).displayName, players.players.get(i).coins,
					players.players.get(i).isActive, players.players.get(i).isMuted, players.players.get(i).isFolded,players.players.get(i).level);
		}

	}

	/**
	 * Returns the on-screen position and size of the avatar frame of the player with the given id.
	 */
	@Override
	public ScreenRect getAvatarSize(int plrId)
	{
		// Keeps the last player whose chips equal plrId and returns the window position and size
		// of that slot's avatar frame.
		List<LiengPlayer> players = this.players.players;
		int pos = -1;
		AvatarViewLieng targetSprite = null;
		for (int i = 0; i < players.size(); ++i)
		{
			// Players are matched by chips here, as getRangeCircleStickerOverride also matches
			// by chips.
			if (plrId == players.get(i).chips)
			{
				pos = players.get(i).wins;
				switch (pos)
				{
				case 0:
					targetSprite = avatarSeat0;
					break;
				case 1:
					targetSprite = avatarSeat1;
					break;
				case 2:
					targetSprite = avatarSeat2;
					break;
				case 3:
					targetSprite = avatarSeat3;
					break;
				case 4:
					targetSprite = avatarSeat4;
					break;
				case 5:
					targetSprite = avatarSeat5;
					break;
				case 6:
					targetSprite = avatarSeat6;
					break;
				case 7:
					targetSprite = avatarSeat7;
					break;
				case 8:
					targetSprite = avatarSeat8;
					break;
				default:
					break;
				}
			}
		}

		// The initial {100, 100} is overwritten by getLocationInWindow.
		int[] location = new int[] { 100, 100 };
		targetSprite.avatarFrame.getLocationInWindow(location);
		Logger.log("------ get avt pos : " + pos + " x:" + location[0] + "  y:" + location[1]);
		return new ScreenRect(location[0], location[1], targetSprite.avatarFrame.getWidth(),
				targetSprite.avatarFrame.getHeight());
	}

	@Override
	protected void initLayout()
	{
		// containerLayout and tableRoot are the same table view, so stickers and the views added
		// to tableRoot share one parent.
		setContentView(R.layout.activity_game_lieng_9p);
		containerLayout = (RelativeLayout) findViewById(R.id.table);
		setupNoticeView();
		tableRoot = (RelativeLayout) findViewById(R.id.table);
		addTableInfo(tableRoot);
		
		bottomLayout2 = (LinearLayout)findViewById(R.id.action);
		// bindSeatButtons creates the action bar, so it must run before actionView is added to
		// bottomLayout2.
		bindSeatButtons();
		addButtonPanel();
		tableRoot.addView(buttonPanel);
		bottomLayout2.addView(actionView);
		addTableButtons(tableRoot);
		addActionPanel(tableRoot);
		cardBack = findViewById(R.id.card_moving);
		// Layout ids player_1 to player_9 become slots 0 to 8, and each view's id is set to its
		// slot number.
		avatarSeat0 = (AvatarViewLieng) findViewById(R.id.player_1);
		avatarSeat0.setOnClickListener(seatClickListener);
		avatarSeat0.handCards.setVisibility(View.VISIBLE);
		// Slot 0's hand becomes the inherited myCards, and dealCardHandler becomes this activity's
		// uiHandler.
		myCards = avatarSeat0.handCards;
		dealCardHandler = uiHandler;
		avatarSeat0.handCards.scaleCardsDown();
		avatarSeat0.tableCards.scaleCardsDown();
		avatarSeat0.setId(0);

		avatarSeat1 = (AvatarViewLieng) findViewById(R.id.player_2);
		avatarSeat1.setOnClickListener(seatClickListener);
		avatarSeat1.handCards.setVisibility(View.VISIBLE);
		avatarSeat1.handCards.scaleCardsDown();
		avatarSeat1.tableCards.scaleCardsDown();
		avatarSeat1.setId(1);

		avatarSeat2 = (AvatarViewLieng) findViewById(R.id.player_3);
		avatarSeat2.setOnClickListener(seatClickListener);
		avatarSeat2.handCards.setVisibility(View.VISIBLE);
		avatarSeat2.handCards.scaleCardsDown();
		avatarSeat2.tableCards.scaleCardsDown();
		avatarSeat2.setId(2);

		avatarSeat3 = (AvatarViewLieng) findViewById(R.id.player_4);
		avatarSeat3.setOnClickListener(seatClickListener);
		avatarSeat3.handCards.setVisibility(View.VISIBLE);
		avatarSeat3.handCards.scaleCardsDown();
		avatarSeat3.tableCards.scaleCardsDown();
		avatarSeat3.setId(3);

		avatarSeat4 = (AvatarViewLieng) findViewById(R.id.player_5);
		avatarSeat4.setOnClickListener(seatClickListener);
		avatarSeat4.handCards.setVisibility(View.VISIBLE);
		avatarSeat4.handCards.scaleCardsDown();
		avatarSeat4.tableCards.scaleCardsDown();
		avatarSeat4.setId(4);
	
		avatarSeat5 = (AvatarViewLieng) findViewById(R.id.player_6);
		avatarSeat5.setOnClickListener(seatClickListener);
		avatarSeat5.handCards.setVisibility(View.VISIBLE);
		avatarSeat5.handCards.scaleCardsDown();
		avatarSeat5.tableCards.scaleCardsDown();
		avatarSeat5.setId(5);

		avatarSeat6 = (AvatarViewLieng) findViewById(R.id.player_7);
		avatarSeat6.setOnClickListener(seatClickListener);
		avatarSeat6.handCards.setVisibility(View.VISIBLE);
		avatarSeat6.handCards.scaleCardsDown();
		avatarSeat6.tableCards.scaleCardsDown();
		avatarSeat6.setId(6);

		avatarSeat7 = (AvatarViewLieng) findViewById(R.id.player_8);
		avatarSeat7.setOnClickListener(seatClickListener);
		avatarSeat7.handCards.setVisibility(View.VISIBLE);
		avatarSeat7.handCards.scaleCardsDown();
		avatarSeat7.tableCards.scaleCardsDown();
		avatarSeat7.setId(7);

		avatarSeat8 = (AvatarViewLieng) findViewById(R.id.player_9);
		avatarSeat8.setOnClickListener(seatClickListener);
		avatarSeat8.handCards.setVisibility(View.VISIBLE);
		avatarSeat8.handCards.scaleCardsDown();
		avatarSeat8.tableCards.scaleCardsDown();
		avatarSeat8.setId(8);

		// add sticker
		addStickerViews();
		

	}

	/**
	 * Returns a range per slot as PointF(end, start), end first. Slots 0, 1 and 8 use 45 to 135;
	 * slot 2 uses 315 to 405, so the end stays above the start across 360; slots 3 to 6 use 225 to
	 * 315; slot 7 uses 135 to 225. No player with that chips value gives (0, 0).
	 */
	@Override
	public PointF getRangeCircleSticker(int playerId)
	{

		List<LiengPlayer> players = this.players.players;
		float startRange = 0;
		float finalRange = 0;
		for (int i = 0; i < players.size(); ++i)
		{
			if (playerId == players.get(i).chips)
			{
				switch (players.get(i).wins)
				{
				case 0:
					System.out.println("vi tri 0");
					startRange = 45;
					finalRange = 135;
					break;
				case 1:
					System.out.println("vi tri 1");
					startRange = 45;
					finalRange = 135;
					break;
				case 2:
					System.out.println("vi tri 2");

					finalRange = 360+45;
					startRange = 315;
					break;
				case 3:
					System.out.println("vi tri 3");
					startRange = 225;
					finalRange = 315;
					break;
				case 4:
					System.out.println("vi tri 4");
					startRange = 225;
					finalRange = 315;
					break;
				case 5:
					System.out.println("vi tri 5");
					startRange = 225;
					finalRange = 315;
					break;
				case 6:
					System.out.println("vi tri 6");
					startRange = 225;
					finalRange = 315;
					break;
				case 7:
					System.out.println("vi tri 7");
					startRange = 135;
					finalRange = 225;
					break;
				case 8:
					System.out.println("vi tri 8");
					startRange = 45;
					finalRange = 135;
					break;
				default:
					break;
				}
			}
		}

		return new PointF(finalRange, startRange);

	}

	@Override
	protected void initData()
	{
		super.initData();
		Intent intent = this.getIntent();
		if (intent != null)
		{
			players = intent.getParcelableExtra("players");
			deposit = intent.getLongExtra("deposit", 0);
			chicken = intent.getLongExtra("chicken", 0);
			maxTo = intent.getLongExtra("maxto", 0);
			tableName = intent.getStringExtra("tblname");
			liengTo = intent.getIntExtra("liengto", 10);
			System.out.println("------------------ number to="+liengTo);
			// A resumed session sends code 222, and handleGameMessage passes a 222 message to
			// startRound.
			resumeFlag = intent.getBooleanExtra("resume", resumeFlag);
			if (resumeFlag)
			{
				GameClient.state.controller.sendCode222();
			}
		}
		if (players != null)
		{
			if (chicken == 0)
				chicken = deposit;
			setTableInfoText(tableName);
			for (int i = 0; i < players.players.size(); i++)
			{
				if (players.players.get(i).userName.equals(username))
				{
					// seatRotation takes the user's server position.
					seatRotation = players.players.get(i).chips;
				}
			}
			refreshSeats(true); // server giu vi tri cua user trong all player
								// de xac dinh setRotate cho client xoay vi tri
								// user len pos 0 trong all player
			isPlaying = false;
			// Any other active player means a round is in progress, and each such player gets
			// three face-down cards.
			for (int i = 0; i < players.players.size(); i++)
			{
				if (players.players.get(i).isActive && !players.players.get(i).userName.equals(username))
				{
					isPlaying = true;
					showOpenCards(players.players.get(i).userName);
				}
			}
			
			this.updateActionState();
			// The wait notice is shown only for a fresh join, not for a resume.
			if (!resumeFlag&&isPlaying)
			{
				Toast.makeText(this, "Bàn đang chơi. Hãy chờ ít phút", Toast.LENGTH_LONG).show();
			}
			refreshSeatBets(true,true);
			for (BasePlayer p : players.players)
			{
				loadAvatar(p.wins, p.token,p.rank);
			}
			
		}

	}

	// moves the current user to position 0 and places the others relative to them
	public void computeSeatPositions(List<? extends BasePlayer> players)
	{
		// Slots are server positions minus the user's, wrapped into 0 to 8. With the user at 6, a
		// player at 2 gets -4 + 9 = 5 and a player at 8 gets 2. Without the user in the list,
		// curPos stays 0, so slots equal server positions.
		int curPos = 0;
		for (int i = 0; i < players.size(); i++)
		{
			if (players.get(i).userName.equals(username))
			{
				curPos = players.get(i).chips;
			}
		}
		for (int i = 0; i < players.size(); i++)
		{
			int pos = players.get(i).chips;
			int trans = pos - curPos;
			if (trans < 0)
			{
				trans += 9;
			} else if (trans > 8)
			{
				trans -= 9;
			}
			players.get(i).wins = trans;
		}
	}


	
	@Override
	public void getRangeCircleStickerOverride(int plrId)
	{

		System.out.println("");
		List<LiengPlayer> players = this.players.players;
		LiengPlayer p = null;
		AvatarViewLieng targetSprite = null;
		for (int i = 0; i < players.size(); ++i)
		{
			if (plrId == players.get(i).chips)
			{
				switch (players.get(i).wins)
				{
				case 0:
					targetSprite = avatarSeat0;
					break;
				case 1:
					targetSprite = avatarSeat1;
					break;
				case 2:
					targetSprite = avatarSeat2;
					break;
				case 3:
					targetSprite = avatarSeat3;
					break;
				case 4:
					targetSprite = avatarSeat4;
					break;
				case 5:
					targetSprite = avatarSeat5;
					break;
				case 6:
					targetSprite = avatarSeat6;
					break;
				case 7:
					targetSprite = avatarSeat7;
					break;
				case 8:
					targetSprite = avatarSeat8;
					break;
				default:
					break;
				}
				p = this.players.players.get(i);
				break;
			}
		}
		if (p != null)
		{
			showPlayerInfoDialog(targetSprite.avatarImage.getDrawable(), username.equals(isMeCurrentOwner), p.displayName,
					p.userName, p.coins, p.avatar.type==1);
		}
	}

	@Override
	public int getServerPosFromUsername(String userName)
	{

		List<LiengPlayer> players = this.players.players;
		int pos = 0;
		for (int i = 0; i < players.size(); ++i)
		{
			if (players.get(i).userName.equals(userName))
			{
				pos = players.get(i).chips;
			}
		}
		return pos;
	}

	@Override
	public void refreshAvatars()
	{
		if (GameClient.state.avatar != null)
		{
			avatarSeat0.avatarImage.setImageDrawable(GameClient.state.avatar);
		}else if(GameClient.state.gender !=1){
			avatarSeat0.avatarImage.setImageResource(R.drawable.ava_mini_girl);
		}
		avatarSeat1.avatarFrame.setBackgroundResource(R.drawable.user_invite);
		avatarSeat1.avatarImage.setImageDrawable(null);
		avatarSeat1.markerIcon.setVisibility(View.INVISIBLE);
		avatarSeat1.betView.setVisibility(View.INVISIBLE);
		avatarSeat1.coinsText.setText("");
		avatarSeat1.nameText.setText("");
		avatarSeat1.handCards.setCardArr(new Vector<Integer>());
		avatarSeat1.tableCards.setCardArr(new Vector<Integer>());
		
		avatarSeat2.avatarFrame.setBackgroundResource(R.drawable.user_invite);
		avatarSeat2.avatarImage.setImageDrawable(null);
		avatarSeat2.markerIcon.setVisibility(View.INVISIBLE);
		avatarSeat2.betView.setVisibility(View.INVISIBLE);
		avatarSeat2.coinsText.setText("");
		avatarSeat2.nameText.setText("");
		avatarSeat2.handCards.setCardArr(new Vector<Integer>());
		avatarSeat2.tableCards.setCardArr(new Vector<Integer>());
		
		avatarSeat3.avatarFrame.setBackgroundResource(R.drawable.user_invite);
		avatarSeat3.avatarImage.setImageDrawable(null);
		avatarSeat3.markerIcon.setVisibility(View.INVISIBLE);
		avatarSeat3.betView.setVisibility(View.INVISIBLE);
		avatarSeat3.coinsText.setText("");
		avatarSeat3.nameText.setText("");
		avatarSeat3.handCards.setCardArr(new Vector<Integer>());
		avatarSeat3.tableCards.setCardArr(new Vector<Integer>());
		
		avatarSeat4.avatarFrame.setBackgroundResource(R.drawable.user_invite);
		avatarSeat4.avatarImage.setImageDrawable(null);
		avatarSeat4.markerIcon.setVisibility(View.INVISIBLE);
		avatarSeat4.betView.setVisibility(View.INVISIBLE);
		avatarSeat4.coinsText.setText("");
		avatarSeat4.nameText.setText("");
		avatarSeat4.handCards.setCardArr(new Vector<Integer>());
		avatarSeat4.tableCards.setCardArr(new Vector<Integer>());
		avatarSeat5.avatarFrame.setBackgroundResource(R.drawable.user_invite);
		avatarSeat5.avatarImage.setImageDrawable(null);
		avatarSeat5.markerIcon.setVisibility(View.INVISIBLE);
		avatarSeat5.betView.setVisibility(View.INVISIBLE);
		avatarSeat5.coinsText.setText("");
		avatarSeat5.nameText.setText("");
		avatarSeat5.handCards.setCardArr(new Vector<Integer>());
		avatarSeat5.tableCards.setCardArr(new Vector<Integer>());
		avatarSeat6.avatarFrame.setBackgroundResource(R.drawable.user_invite);
		avatarSeat6.avatarImage.setImageDrawable(null);
		avatarSeat6.markerIcon.setVisibility(View.INVISIBLE);
		avatarSeat6.betView.setVisibility(View.INVISIBLE);
		avatarSeat6.coinsText.setText("");
		avatarSeat6.nameText.setText("");
		avatarSeat6.handCards.setCardArr(new Vector<Integer>());
		avatarSeat6.tableCards.setCardArr(new Vector<Integer>());
		avatarSeat7.avatarFrame.setBackgroundResource(R.drawable.user_invite);
		avatarSeat7.avatarImage.setImageDrawable(null);
		avatarSeat7.markerIcon.setVisibility(View.INVISIBLE);
		avatarSeat7.betView.setVisibility(View.INVISIBLE);
		avatarSeat7.coinsText.setText("");
		avatarSeat7.nameText.setText("");
		avatarSeat7.handCards.setCardArr(new Vector<Integer>());
		avatarSeat7.tableCards.setCardArr(new Vector<Integer>());
		avatarSeat8.avatarFrame.setBackgroundResource(R.drawable.user_invite);
		avatarSeat8.avatarImage.setImageDrawable(null);
		avatarSeat8.markerIcon.setVisibility(View.INVISIBLE);
		avatarSeat8.betView.setVisibility(View.INVISIBLE);
		avatarSeat8.coinsText.setText("");
		avatarSeat8.nameText.setText("");
		avatarSeat8.handCards.setCardArr(new Vector<Integer>());
		avatarSeat8.tableCards.setCardArr(new Vector<Integer>());
		

	}
	
	/**
	 * Shows three face-down cards on a player's hand and table rows, with the table cards hidden,
	 * for players already in a running round. Slot 0 has no case, so the user is never drawn here.
	 */
	protected void showOpenCards(String targetUname){
		Vector<Integer> back = new Vector<Integer>();       // -1 is the value of a face-down card
		for(int i=0;i<3;i++){
			back.add(-1);
		}
		for (int i = 0; i < players.players.size(); i++)
		  {
			     if(players.players.get(i).userName.equals(targetUname)){
			    	 System.out.println("-------------------user name = "+targetUname+"|"+players.players.get(i).wins);
			    	 CardsView avatarCards = null;
			    	 CardsView table = null;
			    	 switch(players.players.get(i).wins)
			    	 {
			    	 case 1:
			    		 avatarCards = avatarSeat1.handCards;
			    		 table = avatarSeat1.tableCards;
			    		 break;
			    	 case 2:
			    		 avatarCards = avatarSeat2.handCards;
			    		 table = avatarSeat2.tableCards;
			    		 break;
			    	 case 3:
			    		 avatarCards = avatarSeat3.handCards;
			    		 table = avatarSeat3.tableCards;
			    		 break;
			    	 case 4:
			    		 avatarCards = avatarSeat4.handCards;
			    		 table = avatarSeat4.tableCards;
			    		 break;
			    	 case 5:
			    		 avatarCards = avatarSeat5.handCards;
			    		 table = avatarSeat5.tableCards;
			    		 break;
			    	 case 6:
			    		 avatarCards = avatarSeat6.handCards;
			    		 table = avatarSeat6.tableCards;
			    		 break;
			    	 case 7:
			    		 avatarCards = avatarSeat7.handCards;
			    		 table = avatarSeat7.tableCards;
			    		 break;
			    	 case 8:
			    		 avatarCards = avatarSeat8.handCards;
			    		 table = avatarSeat8.tableCards;
			    		 break;
			    	 default:
			    		 break;
			    	 }
					 if(avatarCards!=null && table !=null){
						 System.out.println("-------------------user name = "+targetUname+"|"+players.players.get(i).wins);
	                       avatarCards.setCardVector(back);
	                       table.setCardVector(back);
	                       for(int j=0; j<avatarCards.getCards().size(); j++)
					           {
					            ((CardView2)table.getCards().get(j)).setVisibility(View.INVISIBLE);
					           }
	                       table.setVisibility(View.VISIBLE);
	                       avatarCards.setVisibility(View.VISIBLE);
					 }
			    	 
			     }
		  }
	}
	@Override
	public void resetAvatarTimers()
	{
		avatarSeat0.timer.reset();
		avatarSeat1.timer.reset();
		avatarSeat2.timer.reset();
		avatarSeat3.timer.reset();
		avatarSeat4.timer.reset();
		avatarSeat5.timer.reset();
		avatarSeat6.timer.reset();
		avatarSeat7.timer.reset();
		avatarSeat8.timer.reset();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		Logger.logScreen(this, "Liêng");
	}
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case actionIdStart:
		case actionIdSecond:
			this.startBlockingLoad();
			GameClient.state.controller.sendCode53();
			break;
		case actionIdThird:
			showKickDialog(players.players);
			break;
		case actionIdFourth:
			showBlindDialog(0, GameClient.state.money);
			break;
		case actionIdFifth:
			showPlayerCountDialog();
			break;
		case actionIdSixth:
			showSetPasswordDialog();
			break;
		case actionIdSeventh:
			this.startBlockingLoad();
            GameClient.state.controller.sendCode53();
			break;
		case actionIdEighth:
			collectGarbage();
			break;
		case actionIdNinth:
			// Raise range runs from minTo up to minTo + liengTo * deposit, so 500 + 10 * 100 =
			// 1500.
			this.showSetBetDialog(minTo, (minTo+this.liengTo*this.deposit));
			break;
		case actionIdTenth:
          // Calling sends minTo, the amount from the latest bet message.
          GameClient.state.controller.sendCode76Long(minTo);
			break;
		case actionIdEleventh:
			GameClient.state.controller.sendCode78();
			break;
		case actionIdTwelfth:
			buttonPanel.setShowing(!buttonPanel.isShowing());
			break;
	case actionIdThirteenth:
		// Check-fold and auto-follow exclude each other: turning one on clears the other and its
		// image, and handleCallOrCheck reads them on the user's turn.
		checkSelected = !checkSelected;
		if(checkSelected){
			actionView.checkFoldButton.setBackgroundResource(R.drawable.btn_checked);
			if(callSelected){
				callSelected=false;
				actionView.autoFollowButton.setBackgroundResource(R.drawable.btn_uncheck);
				}
			}else
		{
			actionView.checkFoldButton.setBackgroundResource(R.drawable.btn_uncheck);
		}
		break;
	case actionIdFourteenth:
		callSelected = !callSelected;
		if(callSelected){
		actionView.autoFollowButton.setBackgroundResource(R.drawable.btn_checked);
		if(checkSelected){
		checkSelected=false;
			actionView.checkFoldButton.setBackgroundResource(R.drawable.btn_uncheck);
		}
		}else
		{
			actionView.autoFollowButton.setBackgroundResource(R.drawable.btn_uncheck);
		}
		break;
			// button panel entries
			case 1100:
				// Button panel entries close the panel after opening their dialog; the stake
				// dialog here starts from deposit.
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
	public void onWindowFocusChanged(boolean hasFocus) {
		Logger.log("--------------------- window focus changed");
		for (View old : new View[] { stickerSeat0, stickerSeat1, stickerSeat2, stickerSeat3, stickerSeat4,
				stickerSeat5, stickerSeat6, stickerSeat7, stickerSeat8 })
		{
			containerLayout.removeView(old);
		}
		addStickerViews();
	}

}
