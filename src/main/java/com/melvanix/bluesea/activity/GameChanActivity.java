/*
 * Runs the four-seat card table screen for the local player. handleGameMessage takes each server
 * message by its command number, unpacks its integer list and updates several shared pieces: the
 * player list in playerWrapper, the local hand in handCards, the hand canvas, the card deck
 * layout, the avatar timers and the action bar. Players are matched by server seat through their
 * chips field, while their seat field holds the screen position 0, 3, 6 or 9, drawn by avatarTop,
 * avatarRight, myAvatar2 and avatarLeft. Most turn messages end by calling updateTimerForAction
 * and then updateTurnState for the next seat: the first sets the durations and the second starts
 * the right timer. initData reads the intent and depends on the views that initLayout looks up.
 */
package com.melvanix.bluesea.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.adapter.XuonguInfoAdapter;
import com.melvanix.bluesea.effect.ChipAnimator;
import com.melvanix.bluesea.gambling.ChanPlayer;
import com.melvanix.bluesea.gambling.ChanPlayerWrapper;
import com.melvanix.bluesea.gambling.GameResult;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.model.PointF;
import com.melvanix.bluesea.model.ActionData;
import com.melvanix.bluesea.model.CountedSlot;
import com.melvanix.bluesea.model.NamedFlag;
import com.melvanix.bluesea.model.ScreenRect;
import com.melvanix.bluesea.parceableobject.BasePlayer;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.sound.SoundEffects;
import com.melvanix.bluesea.util.Logger;
import com.melvanix.bluesea.views.ActionBarView;
import com.melvanix.bluesea.views.AvatarView;
import com.melvanix.bluesea.views.CanvasViewChan6h;
import com.melvanix.bluesea.views.CanvasViewChanU;
import com.melvanix.bluesea.views.ChanCardDeckLayout;
import com.melvanix.bluesea.views.ChanXemNoc;
import com.melvanix.bluesea.views.MessagePanel;
import com.melvanix.bluesea.views.MyAvatarViewChan;
import com.melvanix.bluesea.views.StickerView;
import com.melvanix.bluesea.views.TableInfoLayout;
import com.melvanix.bluesea.views.TimeLeftCircle;
import com.melvanix.bluesea.views.XuongUPanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * Every position switch in this class maps screen position 6 to myAvatar2, the local player's
 * slot, and positions 0, 3 and 9 to the remote avatars. Any other value selects no view.
 */
public class GameChanActivity extends BaseGameActivity {

	/**
	 * Shows a count. On entering a running round it shows numLoc, and afterwards it shows the last
	 * value of each discard message.
	 */
	TextView locationText;
	/**
	 * The big timer for the local player's turns. updateTurnState starts it in place of
	 * myAvatar2's timer unless the uQuanBai flag is set.
	 */
	TimeLeftCircle timeLeftCircle;
	/**
	 * Both buttons are hidden at the start of every updateTurnState. bocButton comes back only
	 * with bocHoa plus xuongU on the local turn. xemNocButton comes back with uQuanBai on a remote
	 * turn, or when a house seat is known on entry.
	 */
	Button bocButton, xemNocButton;
	public AvatarView avatarLeft, avatarTop, avatarRight;
	public MyAvatarViewChan myAvatar2;
	/**
	 * Server seats from the "chan_vbao" intent extra. Each one is marked through highlightHouse
	 * when the screen opens on a running round.
	 */
	public int[] vbaoValues;
	public CanvasViewChan6h canvasChan6h;
	public CanvasViewChanU canvasChanU;
	public ImageView houseImageTop, houseImageRight, houseImageBottom, houseImageLeft;
	/**
	 * The player list shared by nearly every method. Join and leave messages add and remove
	 * entries, and the round messages flip their playing, ready and owner flags.
	 */
	public ChanPlayerWrapper playerWrapper;
	public ActionBarView actionBar;
	public ChanCardDeckLayout cardDeckLayout;
	public ChanXemNoc xemNocView;
	public TimeLeftCircle chanTimer;
	public RelativeLayout effectLayout;
	public RelativeLayout locationLayout;
	/**
	 * Integer list from the round-start message. Its first three values fill gameId, the house id
	 * and bankerSeat before StartRoundTask reads the list.
	 */
	public List<Integer> serverCardList;
	private long deposit;
	/**
	 * The local player's entry, found by username in initData. When no round is running, its ready
	 * flag chooses between action bar states 1 and 2.
	 */
	private ChanPlayer currentPlayer;
	/**
	 * The last discarded card from the discard messages. When the uQuanBai flag arrives on a
	 * remote turn, updateTurnState names it through cardNames[cardValue / 4].
	 */
	int cardValue;
	/**
	 * Only the post-round reset runnable is posted on this handler. The other delayed tasks each
	 * create a new Handler.
	 */
	private Handler handler = new Handler();
	/**
	 * Limits the body of onWindowFocusChanged to one run per activity instance.
	 */
	private boolean focusHandled = false;
	private boolean gameStarted = false;
	/**
	 * Set when a chiu message names the local player as chiuSeat. A later bocCang flag then
	 * selects action 12 instead of 7. resetTable clears it.
	 */
	boolean hasDrawnCard = false;
	/**
	 * Turn, short and long durations in seconds. updateTimerForAction multiplies them by 1000, and
	 * initLayout overwrites these defaults from AppConfig.chanSettings.
	 */
	public int turnTime = 20;
	public int shortTime = 8;
	public int longTime = 15;
	/**
	 * Rule code. formatTurnRule knows only 0 and 4, so any other value shows an empty rule name
	 * next to the bet.
	 */
	public int ruleType = 0;
	/**
	 * The avatar whose timer is running. updateTurnState stops it when the turn moves to another
	 * avatar. The round start clears it, so the first turn of a round has no previous timer to
	 * stop.
	 */
	private AvatarView lastActiveAvatar = null;
	/**
	 * Username of the seat handled by the latest updateTurnState. The leave message replays the
	 * turn state only when this name is not the local player.
	 */
	private String activeName = "";
	/**
	 * Screen position of the seat that played the card in the latest take message.
	 */
	private int activeSeatIndex = 0;
	/**
	 * The local hand, kept in arrangeCards order. After each change its first
	 * canvasChan6h.cardCount entries are copied into canvasChan6h.cardIds, so it must hold at
	 * least that many cards.
	 */
	public List<Integer> handCards = new ArrayList<Integer>();
	/**
	 * Entries of the declaration grid. buildMenuItems rebuilds them each time showXuongUDialog
	 * opens the panel.
	 */
	public List<CountedSlot> menuItems = new ArrayList<CountedSlot>();
	public List<Integer> selectedCards = new ArrayList<Integer>();
	/**
	 * Set to 1 when a result message names the local player as winner seat. resetTable sets it
	 * back to 0.
	 */
	public int canDraw = 0;
	/**
	 * The newest declaration panel. The declaration result message hides it and removes it from
	 * tableRoot.
	 */
	XuongUPanel xuongUPanel = null;
	/**
	 * Filled in initLayout. Index 0 stands for rule code 0 and index 1 for rule code 4 in both
	 * formatTurnRule and getRuleIndex.
	 */
	final String[] ruleNames = new String[2];
	/**
	 * Screen position of the source seat of the latest taken or discarded card.
	 */
	int seatIndex = 0;
	/**
	 * gameId holds the first value of the latest server integer list. The turn handlers pass that
	 * same value on as the action flag word.
	 */
	int cardIndex = 0, gameId = -1;
	/**
	 * Set to shortTime or longTime just before a ChanPanelShowRunnable is posted, so the panel
	 * starts from that value.
	 */
	public int countdown = 0;
	public int tempValue = 0;
	/**
	 * Server seat read from the round-start message. Its screen position is where cardDeckLayout
	 * starts the deal.
	 */
	public int bankerSeat = -1;
	/**
	 * Indexed by card / 4, so card values 0 to 99 map onto these 25 names. For example, card 13
	 * gives 13 / 4 = 3, which is "tam văn".
	 */
	final String[] cardNames = { "nhị văn", "nhị vạn", "nhị sách", "tam văn",
			"tam vạn", "tam sách", "tứ văn", "tứ vạn", "tứ sách", "ngũ văn",
			"ngũ vạn", "ngũ sách", "lục văn", "lục vạn", "lục sách", "thất văn",
			"thất vạn", "thất sách", "bát văn", "bát vạn", "bát sách",
			"cửu văn", "cửu vạn", "cửu sách", "chi chi" };

	/**
	 * xemNocState moves through 0 (stock not yet requested), 1 (stock view shown) and 2 (stock
	 * view hidden) as the stock button is clicked in onClick.
	 */
	public int numLoc = 0, houseSeat = -1, xemNocState = 0;
	public List<Integer> nocCards = new ArrayList<Integer>();
	public int nocCount = 0;
	boolean canDiscard = false;

	/**
	 * One listener serves all thirteen action bar buttons, which setupActionButtons wires to it.
	 */
	private View.OnClickListener menuClickListener = new ChanActionListener(this);

	/**
	 * initLayout attaches it only to the three remote avatars. myAvatar2 gets no click listener.
	 */
	public View.OnClickListener avatarClickListener = new ChanPlayerClickListener(this);

	/**
	 * Builds actionBar and wires its buttons. initLayout calls this before adding actionBar to
	 * bottomLayout2, because the field is null until this runs.
	 */
	private void setupActionButtons() {

		actionBar = new ActionBarView(this);
		actionBar.firstButton.setOnClickListener(menuClickListener);
		actionBar.secondButton.setOnClickListener(menuClickListener);
		actionBar.thirdButton.setOnClickListener(menuClickListener);
		actionBar.fourthButton.setOnClickListener(menuClickListener);
		actionBar.fifthButton.setOnClickListener(menuClickListener);
		actionBar.sixthButton.setOnClickListener(menuClickListener);
		actionBar.seventhButton.setOnClickListener(menuClickListener);
		actionBar.eighthButton.setOnClickListener(menuClickListener);
		actionBar.ninthButton.setOnClickListener(menuClickListener);
		actionBar.tenthButton.setOnClickListener(menuClickListener);
		actionBar.eleventhButton.setOnClickListener(menuClickListener);
		actionBar.twelfthButton.setOnClickListener(menuClickListener);
		actionBar.thirteenthButton.setOnClickListener(menuClickListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.logScreen(this, "Chắn");
	}

	/**
	 * True when the local username equals isMeCurrentOwner, which is the owner's username as
	 * stored by refreshPlayers.
	 */
	private boolean isSelfActive() {
		return GameClient.state.username.equals(isMeCurrentOwner);
	}

	/**
	 * Shows a short bubble for a server seat. dangKy sets the text to "Dưới", and a card value
	 * from 0 to 99 replaces it with "Đánh" plus the card name; for example, 13 gives "Đánh tam
	 * văn". Only screen positions 0, 3 and 9 get a bubble, so the local seat and unknown seats
	 * show nothing.
	 */
	private void showActionLabel(int activeIndex, int value, boolean dangKy) {

		int position = getPositionBySeat(activeIndex);
		String text = "";
		if (dangKy)
			text = "Dưới";
		if (value > -1 && value < 100)
			text = "Đánh " + cardNames[value / 4];
		// With value -1 and dangKy false the text stays empty and nothing is shown.
		if (text.equals("") || text == null)
			return;
		switch (position) {
		case 0:
			showChatBubble(0, text);
			break;
		case 3:
			showChatBubble(3, text);
			break;
		case 9:
			showChatBubble(9, text);
			break;
		}
	}

	// Lets the helper listeners of this screen run the private turn update.
	static void applyTurnState(GameChanActivity activity, int index, int state) {
		activity.updateTurnState(index, state);
	}

	/**
	 * Turns the action flag word for one server seat into timers, button visibility, house marks
	 * and the action bar state. handleGameMessage and handleResumeTable call it right after
	 * updateTimerForAction with the same seat and flags, so the durations are already set when the
	 * timers start here.
	 */
	private void updateTurnState(int index, int state) {

		// An unknown seat gives position -1, which means no avatar and no timer change. The flag
		// checks below still run for it.
		String name = getUsernameById(playerWrapper.players, (long) index);
		activeName = name;
		int position = getPositionBySeat(index);

		// Each flag is one bit of state. For example, state 0x24 sets boi (0x04) and dangKy
		// (0x20), which enters the short-time branches below.
		int bocCang = (state & 0x01) == 0x01 ? 1 : 0;
		int bocHoa = (state & 0x02) == 0x02 ? 1 : 0;
		int boi = (state & 0x04) == 0x04 ? 1 : 0;
		int xuongU = (state & 0x08) == 0x08 ? 1 : 0;
		int u = (state & 0x10) == 0x10 ? 1 : 0;
		int dangKy = (state & 0x20) == 0x20 ? 1 : 0;
		int xemNoc = (state & 0x40) == 0x40 ? 1 : 0;
		int dau = (state & 0x80) == 0x80 ? 1 : 0;
		int uQuanBai = (state & 0x100) == 0x100 ? 1 : 0;
		AvatarView ava = null;
		if (position == 0) {
			ava = avatarTop;
		} else if (position == 3) {
			ava = avatarRight;
		} else if (position == 6) {
			ava = myAvatar2;
		} else if (position == 9) {
			ava = avatarLeft;
		}

		// The chosen avatar's timer is stopped and restarted even when the same avatar stays
		// active, so consecutive turns of one seat restart the countdown. For the local player,
		// the uQuanBai flag runs myAvatar2's timer in its true mode; otherwise the big circle
		// runs.
		if (ava != null) {
			ava.timer.stop();
			timeLeftCircle.stop();
			if (ava != lastActiveAvatar) {
				if (activeName.equals(username)) {
					// the local player uses the big timer
					if (uQuanBai != 0) {
						ava.timer.start(true);
					} else {
						timeLeftCircle.start();
					}
				} else {
					ava.timer.start();
				}
				// The previous avatar's timer is stopped only when the turn moved to a different
				// avatar. The big circle is also stopped when the local player's turn just ended.
				if (lastActiveAvatar != null) {
					if (lastActiveAvatar == myAvatar2) {
						timeLeftCircle.stop();
					}
					lastActiveAvatar.timer.stop();
				}
				lastActiveAvatar = ava;
			} else {
				if (activeName.equals(username)) {
					// the local player uses the big timer
					if (uQuanBai != 0) {
						ava.timer.start(true);
					} else {
						timeLeftCircle.start();
					}
				} else {
					ava.timer.start();
				}
			}
		}
		// With boi and dangKy set, every timer is stopped and only the local player gets the big
		// circle back. The panel runnable shows after 1 s with countdown set to shortTime.
		if ((boi != 0) && (dangKy != 0)) {
			countdown = shortTime;
			new Handler().postDelayed(new ChanPanelShowRunnable(this), 1000L);
			timeLeftCircle.stop();
			myAvatar2.timer.stop();
			avatarTop.timer.stop();
			avatarLeft.timer.stop();
			avatarRight.timer.stop();
			if (isLocalPlayer(name)) {
				timeLeftCircle.start();
			}
		}

		bocButton.setVisibility(View.GONE);
		xemNocButton.setVisibility(View.GONE);

		// On a remote turn, the local player sees action 13 while playing in the round and action
		// 10 otherwise.
		if (!isLocalPlayer(name)) {

			if (isPlayerActive(GameClient.state.username)) {
				actionBar.setActiveAction(13);
			} else {
				actionBar.setActiveAction(10);
			}

			if (dau != 0) {
				countdown = longTime;
				new Handler().postDelayed(new ChanPanelShowRunnable(this), 1000L);

				System.out.println("Chạy vào đây 0");

				Toast.makeText(this, "Chờ người chơi khác báo ù!",
						Toast.LENGTH_LONG).show();
			}
			if ((boi != 0) && (dangKy != 0)) {
				countdown = shortTime;
				System.out.println("Chạy vào đây 2");
				new Handler().postDelayed(new ChanPanelShowRunnable(this), 1000L);
			}
			// The announcement names the card in cardValue and the player at houseSeat. The
			// chan_house_u mark goes on houseSeat's screen position, which is resolved through the
			// chips field.
			if (uQuanBai != 0) {
				String cardName = cardNames[cardValue / 4];
				String betName = getUsernameById(playerWrapper.players,
						(long) houseSeat);
				if (!cardName.equals("") && cardName != null)
					Toast.makeText(this,
							betName + " đã Ù quân bài " + cardName
									+ ".Xin chờ xướng!", Toast.LENGTH_LONG)
							.show();

				xemNocButton.setVisibility(View.VISIBLE);
				int localPosition = getPositionBySeat(houseSeat);
				if (localPosition == 0) {
					houseImageTop.setVisibility(View.VISIBLE);
					houseImageTop
							.setBackgroundResource(R.drawable.chan_house_u);
				} else if (localPosition == 3) {
					houseImageRight.setVisibility(View.VISIBLE);
					houseImageRight
							.setBackgroundResource(R.drawable.chan_house_u);
				} else if (localPosition == 6) {
					houseImageBottom.setVisibility(View.VISIBLE);
					houseImageBottom
							.setBackgroundResource(R.drawable.chan_house_u);
				} else if (localPosition == 9) {
					houseImageLeft.setVisibility(View.VISIBLE);
					houseImageLeft
							.setBackgroundResource(R.drawable.chan_house_u);
				}
			}
		} else {
			// On the local turn each matching flag calls setActiveAction again, so the last match
			// wins. For example, bocCang with xemNoc (0x41) ends on action 13, and uQuanBai after
			// dau leaves action 10 and opens the declaration panel.
			if (bocCang != 0) {
				if (hasDrawnCard) {
					actionBar.setActiveAction(12);
				} else {
					actionBar.setActiveAction(7);
				}
			}

			if ((bocHoa != 0) && (xuongU != 0)) {
				actionBar.setActiveAction(8);
				bocButton.setVisibility(View.VISIBLE);
			}
			if ((bocHoa != 0) && (u != 0)) {
				actionBar.setActiveAction(9);
			}
			if ((boi != 0) && (dangKy != 0)) {
				countdown = shortTime;
				System.out.println("Chạy vào đây 3");
				new Handler().postDelayed(new ChanPanelShowRunnable(this), 1000L);
				actionBar.setActiveAction(6);
			}
			if (dau != 0) {
				countdown = longTime;
				chanTimer.setVisibility(View.VISIBLE);

				System.out.println("Chạy vào đây 1");
				actionBar.setActiveAction(5);
			}
			if (uQuanBai != 0) {
				actionBar.setActiveAction(10);

				System.out.println("=======ACTION_XUONG_U=======");

				showXuongUDialog();
			}
			// The stock view task runs 2 s later, after the action bar has already switched to 13.
			if (xemNoc != 0) {
				actionBar.setActiveAction(13);
				new Handler().postDelayed(new XemNocDelayTask(this), 2000L);
			}
		}
	}

	/**
	 * Clears the round state kept for the local player: hand, draw flags, house seat and stock.
	 */
	void resetTable() {
		handCards.clear();
		hasDrawnCard = false;
		// Setting this back to 0 makes the next stock button click ask the server again through
		// sendCode237.
		xemNocState = 0;
		canDraw = 0;
		houseSeat = -1;
		nocCards.clear();
		nocCount = 0;
	}

	/**
	 * Sorts the hand and groups it: fours of a kind, pairs, same-suit pairs,
	 * same-suit triples, then the remaining single cards.
	 */
	void arrangeCards(List<Integer> cardList) {

		int l = 0;
		List<Integer> tempList = new ArrayList<Integer>();
		// Sorting puts cards of one kind (card / 4) next to each other, since each kind spans four
		// consecutive values. For example, 8 to 11 are all kind 2.
		Collections.sort(cardList);
		int i = 0;
		// On a match the four cards move out and i stays put, so the next window starts at the
		// same index. For example, [8, 9, 10, 11, 20] moves 8 to 11 into the front group and
		// leaves [20].
		while (i < cardList.size() - 3) {
			if (cardList.get(i) / 4 == cardList.get(i + 1) / 4
					&& cardList.get(i) / 4 == cardList.get(i + 2) / 4
					&& cardList.get(i) / 4 == cardList.get(i + 3) / 4) {
				tempList.add(cardList.get(i));
				tempList.add(cardList.get(i + 1));
				tempList.add(cardList.get(i + 2));
				tempList.add(cardList.get(i + 3));
				cardList.remove(i);
				cardList.remove(i);
				cardList.remove(i);
				cardList.remove(i);
				continue;
			}
			i++;
		}

		i = 0;
		// Adjacent cards of one kind move out as a pair. Three of a kind such as [4, 5, 6] gives
		// the pair 4, 5 and leaves 6 for the later passes.
		while (i < cardList.size() - 1) {
			if (cardList.get(i) / 4 == cardList.get(i + 1) / 4) {
				tempList.add(cardList.get(i));
				tempList.add(cardList.get(i + 1));
				cardList.remove(i);
				cardList.remove(i);
				continue;
			}
			i++;
		}

		i = 0;
		// Two cards of different kinds in the same card / 12 group move out only when no third
		// card of that group follows, or when they are the last two. For example, [0, 5, 30] moves
		// 0 and 5 out, since 30 / 12 = 2. When a third card follows, as in [0, 5, 9], i jumps by 3
		// and all three stay for the next pass.
		while (i < cardList.size() - 1) {
			if (((i == cardList.size() - 2)
					&& (cardList.get(i) / 12 == cardList.get(i + 1) / 12) && (cardList
					.get(i) / 4 != cardList.get(i + 1) / 4))
					|| (i < cardList.size() - 2)
					&& (cardList.get(i) / 12 == cardList.get(i + 1) / 12)
					&& ((cardList.get(i) / 4 != cardList.get(i + 1) / 4))
					&& (cardList.get(i) / 12 != cardList.get(i + 2) / 12)) {
				tempList.add(cardList.get(i));
				tempList.add(cardList.get(i + 1));
				cardList.remove(i);
				cardList.remove(i);
				continue;
			}
			if (cardList.get(i) / 12 != cardList.get(i + 1) / 12) {
				i++;
				continue;
			}
			i = i + 3;
		}

		i = 0;
		// Three cards of one card / 12 group whose first two kinds differ move out together. For
		// example, [0, 5, 9] is a triple in group 0.
		while (i < cardList.size() - 2) {
			if (cardList.get(i) / 12 == cardList.get(i + 1) / 12
					&& (cardList.get(i) / 4 != cardList.get(i + 1) / 4)
					&& (cardList.get(i) / 12 == cardList.get(i + 2) / 12)) {

				tempList.add(cardList.get(i));
				tempList.add(cardList.get(i + 1));
				tempList.add(cardList.get(i + 2));
				cardList.remove(i);
				cardList.remove(i);
				cardList.remove(i);
				continue;
			}
			i++;
		}

		// Whatever is left is a single card, and these follow in sorted order.
		if (cardList.size() >= 1) {
			for (; l < cardList.size(); l++) {
				tempList.add(cardList.get(l));
			}
		}

		// The list is emptied and refilled in place, so a caller passing handCards sees the new
		// order without reassigning the field. This also means the list must be modifiable.
		cardList.removeAll(cardList);
		cardList.addAll(tempList);
	}

	/**
	 * Screen position for a username, where the first match wins. Returns -1 when no entry
	 * matches.
	 */
	private int getPositionByName(String name) {
		List<ChanPlayer> local = playerWrapper.players;

		for (ChanPlayer player : local) {
			if (player.userName.equals(name))
				return player.seat;
		}
		return -1;
	}

	/**
	 * The playing flag for a username. A null or unknown name counts as not playing.
	 */
	private boolean isPlayerActive(String name) {

		if (name != null) {
			List<ChanPlayer> local = playerWrapper.players;

			for (ChanPlayer player : local) {
				if (player.userName.equals(name)) {
					return player.playing;
				}
			}

			return false;
		} else {
			return false;
		}
	}

	/**
	 * Maps a server seat to a screen position through each player's chips field and returns -1
	 * when none matches. getPositionOfSeat does the same lookup but gives 0, the top position, for
	 * an unknown seat.
	 */
	private int getPositionBySeat(int seatIndex) {
		List<ChanPlayer> local = playerWrapper.players;

		for (ChanPlayer player : local) {
			if (player.chips == seatIndex)
				return player.seat;
		}
		return -1;
	}

	/**
	 * A null name is never the local player.
	 */
	private boolean isLocalPlayer(String name) {
		if (name != null) {
			return GameClient.state.username.equals(name);
		} else
			return false;
	}

	protected void refreshAllPlayers() {
		List<ChanPlayer> local = playerWrapper.players;

		for (ChanPlayer player : local) {
			showActionLabel(player.seat, player.displayName == null ? -1 : -1, false);
		}
	}

	/**
	 * Enters the waiting phase used when a discard message has uFlag set, and by resume when state
	 * bit 0x80 is set. All timers stop, countdown becomes longTime and the panel runnable is
	 * posted. If betSeat is the local player, it also gets a second post, the big circle and
	 * action 5. A betSeat of -1 gets action 13 or 10 plus a waiting toast, and a remote betSeat
	 * gets neither.
	 */
	private void resetRoundView(int betSeat) {

		timeLeftCircle.stop();
		myAvatar2.timer.stop();
		avatarTop.timer.stop();
		avatarLeft.timer.stop();
		avatarRight.timer.stop();
		countdown = longTime;
		bocButton.setVisibility(View.GONE);
		new Handler().postDelayed(new ChanPanelShowRunnable(this), 1000L);

		if (betSeat > -1) {
			String name = getUsernameById(playerWrapper.players,
					(long) betSeat);

			System.out.println("Chạy vào đây 333");
			if (isLocalPlayer(name)) {
				new Handler().postDelayed(new ChanPanelShowRunnable(this), 1000L);
				timeLeftCircle.start();
				actionBar.setActiveAction(5);
			}
		} else {
			new Handler().postDelayed(new ChanPanelShowRunnable(this), 1000L);

			if (isPlayerActive(GameClient.state.username)) {
				actionBar.setActiveAction(13);
			} else {
				actionBar.setActiveAction(10);
			}
			Toast.makeText(this,
					"Chờ người chơi khác báo ù!", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Adds a sticker view next to each of the four avatars.
	 */
	@Override
	public void addStickerViews() {
		// Each sticker is placed at an avatar's window coordinates. topSticker goes at
		// avatarRight, rightSticker half an avatar height above myAvatar2, bottomSticker at
		// avatarLeft's top edge with no left margin, and leftSticker at avatarTop.
		int[] avatarPos = new int[2];
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		avatarRight.getLocationInWindow(avatarPos);
		topSticker = new StickerView(getBaseContext());
		params1.topMargin = (avatarPos[1]);
		params1.leftMargin = (avatarPos[0]);
		containerLayout.addView(topSticker, params1);

		int[] avatarPos3 = new int[2];
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rightSticker = new StickerView(getBaseContext());
		myAvatar2.getLocationInWindow(avatarPos3);
		params3.leftMargin = (avatarPos3[0]);
		params3.topMargin = (avatarPos3[1] - (myAvatar2.getHeight() / 2));
		containerLayout.addView(rightSticker, params3);

		int[] avatarPos2 = new int[2];
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bottomSticker = new StickerView(getBaseContext());
		avatarLeft.getLocationInWindow(avatarPos2);
		params2.topMargin = (avatarPos2[1]);
		containerLayout.addView(bottomSticker, params2);

		int[] avatarPos4 = new int[2];
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		leftSticker = new StickerView(getBaseContext());
		avatarTop.getLocationInWindow(avatarPos4);
		params4.leftMargin = (avatarPos4[0]);
		params4.topMargin = (avatarPos4[1]);
		containerLayout.addView(leftSticker, params4);
	}

	/**
	 * Clears menuItems and the selection, then adds 22 entries in the order the grid shows them.
	 * For "Có chíu", "Có ăn bòn", "Thiên khai", "Tôm" and "Lèo", the first argument (4, 9, 14, 24
	 * and 29) is the lower end of a formatCount range.
	 */
	public void buildMenuItems() {
		if (!menuItems.isEmpty())
			menuItems.clear();
		if (!selectedCards.isEmpty())
			selectedCards.clear();
		CountedSlot s1 = new CountedSlot(1, "Xuông", false, 0);
		menuItems.add(s1);
		CountedSlot s2 = new CountedSlot(9, "Có ăn bòn", false, 0);
		menuItems.add(s2);
		CountedSlot s3 = new CountedSlot(21, "Ù bòn", false, 0);
		menuItems.add(s3);
		CountedSlot s4 = new CountedSlot(29, "Lèo", false, 0);
		menuItems.add(s4);
		CountedSlot s5 = new CountedSlot(2, "Thông", false, 0);
		menuItems.add(s5);
		CountedSlot s6 = new CountedSlot(14, "Thiên khai", false, 0);
		menuItems.add(s6);
		CountedSlot s7 = new CountedSlot(22, "Chíu ù", false, 0);
		menuItems.add(s7);
		CountedSlot s8 = new CountedSlot(34, "Bạch thủ Chi", false, 0);
		menuItems.add(s8);
		CountedSlot s9 = new CountedSlot(3, "Chì", false, 0);
		menuItems.add(s9);
		CountedSlot s10 = new CountedSlot(19, "Thiên ù", false, 0);
		menuItems.add(s10);
		CountedSlot s11 = new CountedSlot(23, "Bạch thủ", false, 0);
		menuItems.add(s11);
		CountedSlot s12 = new CountedSlot(35, "Bạch định", false, 0);
		menuItems.add(s12);
		CountedSlot s13 = new CountedSlot(4, "Có chíu", false, 0);
		menuItems.add(s13);
		CountedSlot s14 = new CountedSlot(20, "Địa ù", false, 0);
		menuItems.add(s14);
		CountedSlot s15 = new CountedSlot(24, "Tôm", false, 0);
		menuItems.add(s15);
		CountedSlot s16 = new CountedSlot(36, "Tám đỏ", false, 0);
		menuItems.add(s16);
		CountedSlot s17 = new CountedSlot(37, "Thập thành", false, 0);
		menuItems.add(s17);
		CountedSlot s18 = new CountedSlot(38, "Kính tứ Chi", false, 0);
		menuItems.add(s18);
		CountedSlot s19 = new CountedSlot(39, "Hoa rơi Cửa Phật", false, 0);
		menuItems.add(s19);
		CountedSlot s20 = new CountedSlot(40, "Cá lội Sân Đình", false, 0);
		menuItems.add(s20);
		CountedSlot s21 = new CountedSlot(41, "Nhà lầu xe hơi HRCP", false, 0);
		menuItems.add(s21);
		CountedSlot s22 = new CountedSlot(42, "Ngư ông bắt cá", false, 0);
		menuItems.add(s22);
	}

	/**
	 * Rebuilds the items and adds a new panel over the whole table. The grid, confirm and cancel
	 * listeners all get the same adapter and messageView, and the grid and cancel listeners also
	 * share one StringBuffer. updateTurnState opens the panel on the local uQuanBai flag. Each
	 * call adds another panel, and xuongUPanel keeps only the newest one.
	 */
	public void showXuongUDialog() {
		buildMenuItems();
		XuonguInfoAdapter dataArr = new XuonguInfoAdapter(this,
				R.layout.xuongu_info, menuItems);
		xuongUPanel = new XuongUPanel(getBaseContext());
		RelativeLayout.LayoutParams xuongLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		tableRoot.addView(xuongUPanel, xuongLayout);
		GridView gridView = xuongUPanel.gridView;
		Button confirmButton = xuongUPanel.confirmButton;
		Button cancelButton = xuongUPanel.cancelButton;
		TextView messageView = xuongUPanel.messageView;
		StringBuffer buffer = new StringBuffer();
		messageView.setText("Bạn đã Ù rồi! Xin mời bạn xướng cược!");
		gridView.setAdapter(dataArr);
		gridView.setOnItemClickListener(new ChanItemClickListener(this,
				buffer, dataArr, messageView));
		confirmButton.setOnClickListener(new ChanSubmitClickListener(this,
				dataArr, messageView));
		cancelButton.setOnClickListener(new ChanClearClickListener(this,
				messageView, buffer, dataArr));
		xuongUPanel.setOnTouchListener(new ChanConsumeTouchListener(this));
		if ((xuongUPanel != null) && !xuongUPanel.isShowing()) {
			xuongUPanel.setShowing(true);
		}
	}

	/**
	 * Fullscreen dialog that lists both rule names. onClick opens it for button id 1106, and item
	 * clicks go to ChanDialogItemClickListener together with the dialog.
	 */
	public void showRulesDialog() {

		FullScreenDialog d = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		d.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		d.setContentView(R.layout.dialog_setlaw_chan);
		d.show();

		ListView lv = (ListView) d.findViewById(R.id.listview);
		lv.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				ruleNames));

		((ImageButton) d.findViewById(R.id.close))
				.setOnClickListener(new ChanDialogDismissListener(this, d));

		lv.setOnItemClickListener(new ChanDialogItemClickListener(this, d));
	}

	/**
	 * Clears the view of a player who left the table.
	 */
	@Override
	public void clearPlayerSlot(int playerPosition) {

		// Only positions 0, 3 and 9 are cleared. Position 6 and the -1 of an unmatched leaver fall
		// through unchanged.
		switch (playerPosition) {

		case 0:
			avatarTop.timer.stop();
			avatarTop.avatarImage.setVisibility(View.GONE);
			avatarTop.avatarImage.setImageDrawable(null);
			avatarTop.nameText.setText("");
			avatarTop.moneyText.setText("");
			avatarTop.frame
					.setBackgroundResource(R.drawable.user_invite);
			avatarTop.readyIcon.setVisibility(View.INVISIBLE);
			avatarTop.godIconView.setVisibility(View.GONE);
			break;
		case 3:
			avatarRight.nameText.setText("");
			avatarRight.timer.stop();
			avatarRight.moneyText.setText("");
			avatarRight.avatarImage.setVisibility(View.GONE);
			avatarRight.avatarImage.setImageDrawable(null);
			avatarRight.frame
					.setBackgroundResource(R.drawable.user_invite);
			avatarRight.readyIcon.setVisibility(View.INVISIBLE);
			avatarRight.godIconView.setVisibility(View.GONE);
			break;
		case 9:
			avatarLeft.nameText.setText("");
			avatarLeft.moneyText.setText("");
			avatarLeft.timer.stop();
			avatarLeft.avatarImage.setVisibility(View.GONE);
			avatarLeft.avatarImage.setImageDrawable(null);
			avatarLeft.frame
					.setBackgroundResource(R.drawable.user_invite);
			avatarLeft.readyIcon.setVisibility(View.INVISIBLE);
			avatarLeft.godIconView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the timers for the player whose turn it is, depending on the
	 * action flags.
	 */
	public void updateTimerForAction(int seatIndex, int playerAction) {
		// Durations are seconds times 1000, and each later matching flag overwrites the earlier
		// value. For example, with bocCang and dau (0x81), turnTime 20 and longTime 15, the value
		// is set to 20000 and then 15000, leaving 15000. When a discard sets uFlag, the handlers
		// pass 128, the dau bit alone.
		String name = getUsernameById(playerWrapper.players,
				(long) seatIndex);

		int bocCang = (playerAction & 0x01) == 0x01 ? 1 : 0;
		int bocHoa = (playerAction & 0x02) == 0x02 ? 1 : 0;
		int boi = (playerAction & 0x04) == 0x04 ? 1 : 0;
		int xuongU = (playerAction & 0x08) == 0x08 ? 1 : 0;
		int u = (playerAction & 0x10) == 0x10 ? 1 : 0;
		int dangKy = (playerAction & 0x20) == 0x20 ? 1 : 0;
		int dau = (playerAction & 0x80) == 0x80 ? 1 : 0;
		int uQuanBai = (playerAction & 0x100) == 0x100 ? 1 : 0;
		// A remote turn sets all four avatar timers through setTimerForAll. The local turn sets
		// and shows only the big circle, except for uQuanBai, which sets every avatar timer to
		// three turns: 60000 ms with turnTime 20.
		if (!isLocalPlayer(name)) {

			if (bocCang != 0) {
				setTimerForAll(turnTime * 1000);
			}
			if ((bocHoa != 0) && (xuongU != 0)) {
				setTimerForAll(turnTime * 1000);
			}
			if (bocHoa != 0 && u != 0) {
				setTimerForAll(turnTime * 1000);
			}
			if (boi != 0 && dangKy != 0) {
				setTimerForAll(shortTime * 1000);
			}
			if (dau != 0) {
				setTimerForAll(longTime * 1000);
			}
			if (uQuanBai != 0) {
				setTimerForAll(turnTime * 3 * 1000);
			}
		} else {
			if (bocCang != 0) {
				timeLeftCircle.setTime(turnTime * 1000);
			}
			if (bocHoa != 0 && xuongU != 0) {
				timeLeftCircle.setTime(turnTime * 1000);
			}
			if (bocHoa != 0 && u != 0) {
				timeLeftCircle.setTime(turnTime * 1000);
			}
			if (boi != 0 && dangKy != 0) {
				timeLeftCircle.setTime(shortTime * 1000);
			}
			if (dau != 0) {
				timeLeftCircle.setTime(longTime * 1000);
			}
			if (uQuanBai != 0) {
				setTimerForAll(turnTime * 3 * 1000);
			}

			timeLeftCircle.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void loadAvatar(int position, String avatarUrl, int avatarType) {
		// A non-empty URL is handed to ChanAvatarLoadThread. Otherwise the slot is shown at once,
		// with the default picture unless avatarType is 1.
		if (avatarUrl != null && !avatarUrl.equals("")) {
			new ChanAvatarLoadThread(this, position, avatarUrl).start();
		} else {
			AvatarView ava = null;
			switch (position) {
			case 0:
				ava = avatarTop;
				break;
			case 3:
				ava = avatarRight;
				break;
			case 6:
				ava = myAvatar2;
				break;
			case 9:
				ava = avatarLeft;
				break;
			default:
				break;
			}
			ava.avatarImage.setVisibility(View.VISIBLE);
			if (avatarType != 1) {
				ava.setAvatarImage(getResources().getDrawable(R.drawable.ava_mini_girl));
			}
		}
	}

	@Override
	protected void updatePlayerInfo(int position, String name, long balance,
			boolean playing, boolean owner, boolean ready, int godLevel) {
		System.out.println("=User=god: " + godLevel);
		AvatarView ava = null;
		switch (position) {
		case 0:
			ava = avatarTop;
			break;
		case 3:
			ava = avatarRight;
			break;
		case 9:
			ava = avatarLeft;
			break;
		default:
			break;
		}
		// The local slot 6 is written separately and also sets isPlaying. The local player shows
		// the ready label whenever ready; remote players show it only before the round starts.
		switch (position) {
		case 6:
			isPlaying = playing;
			myAvatar2.nameText.setTextColor(Color.WHITE);
			myAvatar2.nameText.setText(name);
			myAvatar2.readyIcon.setVisibility(View.INVISIBLE);
			myAvatar2.showGodLevel(godLevel, position);
			myAvatar2.moneyText.setText(MoneyFormatter.format(balance));
			if (!owner && ready) {
				myAvatar2.nameText.setTextColor(Color.YELLOW);
				myAvatar2.nameText.setText(readyText);
			}
			break;
		default:
			if (ava != null) {
				ava.setVisibility(View.VISIBLE);
				// A seated remote player gets the user_non_avatar frame in place of the empty-seat
				// invite frame.
				ava.frame.setBackgroundResource(R.drawable.user_non_avatar);
				ava.nameText.setTextColor(Color.WHITE);
				ava.nameText.setText(name);
				ava.moneyText.setText(MoneyFormatter.format(balance));
				ava.readyIcon.setVisibility(View.INVISIBLE);
				if (ava == avatarRight) {
					ava.showGodLevel(godLevel, 3);
				} else if (ava == avatarTop) {
					ava.showGodLevel(godLevel, 0);
				} else if (ava == avatarLeft) {
					ava.showGodLevel(godLevel, 9);
				}
				if (!owner && ready && !roundStarted) {
					ava.nameText.setTextColor(Color.YELLOW);
					ava.nameText.setText(readyText);
				}
			}
			break;
		}
	}

	/**
	 * With highlight set, the name is drawn in yellow, as for the ready label. Unknown positions
	 * are ignored.
	 */
	@Override
	protected void setPlayerName(int position, String name, boolean highlight) {
		AvatarView ava;
		switch (position) {
		case 0:
			ava = avatarTop;
			break;
		case 3:
			ava = avatarRight;
			break;
		case 6:
			ava = myAvatar2;
			break;
		case 9:
			ava = avatarLeft;
			break;
		default:
			ava = null;
			break;
		}
		if (ava != null) {
			ava.nameText.setTextColor(highlight ? Color.YELLOW : Color.WHITE);
			ava.nameText.setText(name);
		}
	}

	/**
	 * The base class handles the message first, and then each case unpacks its own arguments. Most
	 * integer lists carry the action flag word first; it is stored in gameId and passed to
	 * updateTimerForAction and then updateTurnState for the next seat.
	 */
	@Override
	public void handleGameMessage(ServerMessage message) {

		super.handleGameMessage(message);
		Object[] data = message.getArgs();
		int turnSeat = -1;
		dismissWaitDialog();

		switch (message.getCommand()) {

		// Join: the joined players are rotated into the shared list, all slots are redrawn, and
		// the first joined player's avatar is loaded.
		case 5: {
			dismissWaitDialog();
			ChanPlayer[] joined = (ChanPlayer[]) message.getArgs()[0];
			ChanPlayer player = joined[0];
			Logger.log("----------- Table join:" + player.displayName);
			rotateSeats(joined, (List) playerWrapper.players);
			refreshPlayers(false);
			loadAvatar(player.seat, player.avatarUrl, player.avatarType);
			break;
		}
		case 6: {
			dismissWaitDialog();
			// chat.level is the sender's server seat. Each player whose chips match adds a line
			// with its display name to the chat list before the bubble shows.
			ActionData chat = (ActionData) message.getArgs()[0];
			int position = getPositionBySeat(chat.level);
			for (int i = 0; i < playerWrapper.players.size(); i++) {
				if (playerWrapper.players.get(i).chips == chat.level) {
					networkManager.items.add(new ActionData(
							playerWrapper.players.get(i).displayName, chat.value));
					networkManager.notifyDataSetChanged();
				}
			}
			showChatBubble(position, chat.value);
			break;
		}
		case 7: {
			dismissWaitDialog();
			// Each argument is a NamedFlag that holds a username and that player's ready state.
			Object[] readyList = message.getArgs();

			for (int col = 0; col < readyList.length; col++) {
				NamedFlag state = (NamedFlag) readyList[col];
				setPlayerReady(state.name, state.enabled);
			}
			break;
		}
		case 8: {
			dismissWaitDialog();

			// Round start: the list gives gameId, the house id and bankerSeat. The deal starts at
			// the banker's screen position, every player becomes playing and not ready, and
			// StartRoundTask runs 1.8 s later.
			int houseID = -1;
			if (buttonPanel.isShowing())
				buttonPanel.setShowing(false);
			gameStarted = true;
			roundStarted = true;
			Vector vec1 = (Vector) message.getArgs()[0];
			serverCardList = new ArrayList<Integer>(vec1);
			if ((serverCardList.size() > 3) && (serverCardList != null)) {
				gameId = serverCardList.get(0);
				houseID = serverCardList.get(1);
				bankerSeat = serverCardList.get(2);
			}
			cardDeckLayout.startRound(getPositionOfSeat(bankerSeat), houseID);

			for (ChanPlayer item : playerWrapper.players) {
				item.playing = true;
				item.ready = false;
			}

			refreshAllPlayers();
			// Cleared so that the first updateTurnState of the round has no stale timer to stop.
			lastActiveAvatar = null;
			actionBar.setActiveAction(10);

			new Handler().postDelayed(new StartRoundTask(this), 1800L);
			break;
		}
		case 9: {
			dismissWaitDialog();
			Object[] drawData = message.getArgs();
			showToastIfLocal((String) drawData[1], (String) drawData[2]);

			// List layout: flags, card, baoSeat, fromSeat, drawSeat, nextSeat.
			// cardDeckLayout.takeCard gets drawSeat's position, fromSeat's position and the card,
			// and then the turn passes to nextSeat with the same flags.
			Vector vec = (Vector) drawData[0];
			List<Integer> liss = new ArrayList<Integer>(vec);
			if ((liss.size() > 0) && (liss != null)) {
				gameId = liss.get(0);
				int card = liss.get(1);
				cardIndex = card;
				int baoSeat = liss.get(2);
				int fromSeat = liss.get(3);
				int drawSeat = liss.get(4);
				String nameBoc = getUsernameById(playerWrapper.players,
						(long) drawSeat);
				int nextSeat = liss.get(5);

				activeSeatIndex = getPositionOfSeat(drawSeat);
				int fromPosition = getPositionOfSeat(fromSeat);
				seatIndex = fromPosition;
				// When drawSeat is the local player, the canvas and handCards change together. The
				// canvas slot holding the card is marked selected, one copy of the card leaves
				// handCards, cardCount drops by one, and the rearranged hand is copied back before
				// the refresh.
				if (nameBoc.equals(GameClient.state.username)) {
					canvasChan6h.replay = 1;
					for (int p = 0; p < canvasChan6h.cardCount; p++) {
						canvasChan6h.cardIds[p] = handCards.get(p);
					}

					for (int p = 0; p < canvasChan6h.cardCount; p++) {
						if (canvasChan6h.cardIds[p].intValue() == card) {
							// There is no break here, so if the card appears twice the last slot
							// holding it is the one selected.
							canvasChan6h.selectedIndex = p;
						}
					}
					for (int k = 0; k < handCards.size(); k++) {
						// Comparing the Integer with the int card unboxes it, so values are
						// compared, not references.
						if (handCards.get(k) == card) {
							handCards.remove(k);
							break;
						}
					}

					canvasChan6h.cardCount--;

					arrangeCards(handCards);
					for (int p = 0; p < canvasChan6h.cardCount; p++) {
						canvasChan6h.cardIds[p] = handCards.get(p);
					}

					canvasChan6h.refresh();
					cardDeckLayout.takeCard(6, fromPosition, card);
				} else {
					cardDeckLayout.takeCard(activeSeatIndex, fromPosition, card);
				}
				liss.get(6).intValue();

				if (isLocalPlayer(nameBoc)) {
					actionBar.setActiveAction(10);
				}

				// Shows "Đánh" and the card name above drawSeat's avatar, then marks baoSeat.
				showActionLabel(drawSeat, card, false);
				highlightHouse(baoSeat);
				updateTimerForAction(nextSeat, gameId);
				updateTurnState(nextSeat, gameId);
			}
			break;
		}
		case 10: {
			dismissWaitDialog();
			Vector vec2 = (Vector) message.getArgs()[0];

			// List layout: flags, uFlag, card, fromSeat, betSeat, turnSeat, lastCard. An empty
			// list leaves uFlag at 0 and turnSeat at -1, so only the turn update runs.
			List<Integer> lis2 = new ArrayList<Integer>(vec2);
			int uFlag;
			int betSeat;
			if ((lis2.size() > 0) && (lis2 != null)) {
				gameId = lis2.get(0);
				uFlag = lis2.get(1);
				int card = lis2.get(2);
				cardValue = card;
				int fromSeat = lis2.get(3);
				betSeat = lis2.get(4);
				turnSeat = lis2.get(5);
				int lastCard = lis2.get(6);
				int user = 0;
				// The last player whose chips match fromSeat gives the screen position, or 0 when
				// none matches.
				for (int i = 0; i < playerWrapper.players.size(); i++) {
					if (playerWrapper.players.get(i).chips == fromSeat)
						user = playerWrapper.players.get(i).seat;
				}
				seatIndex = user;
				cardIndex = card;
				cardDeckLayout.discardCard(user, card);
				locationText.setText("" + lastCard);
			} else {
				uFlag = 0;
				betSeat = -1;
			}
			// A set uFlag starts the waiting phase for betSeat, using the dau bit's long time, and
			// skips the normal turn update.
			if (uFlag != 0) {
				updateTimerForAction(betSeat, 128);
				resetRoundView(betSeat);
				break;
			}
			updateTimerForAction(turnSeat, gameId);
			updateTurnState(turnSeat, gameId);
			break;
		}
		case 11: {
			dismissWaitDialog();
			Object[] eatData = message.getArgs();
			showToastIfLocal((String) eatData[1], (String) eatData[2]);
			Vector vec3 = (Vector) eatData[0];
			// List layout: flags, eatenCard, fromSeat, eaterSeat, baoSeat and one more value, then
			// the cards of the pair from index 6 on.
			List<Integer> lis3 = new ArrayList<Integer>(vec3);
			if ((lis3.size() > 0) && (lis3 != null)) {
				gameId = lis3.get(0);
				int eatenCard = lis3.get(1);
				getUsernameById(playerWrapper.players, (long) lis3.get(2).intValue());
				int eaterSeat = lis3.get(3);
				String eaterName = getUsernameById(playerWrapper.players,
						(long) eaterSeat);
				int fromPosition = getPositionOfSeat(lis3.get(2).intValue());
				int eaterPosition = getPositionOfSeat(lis3.get(3).intValue());
				System.out.println("--------------- vi tri bai bi an: " + fromPosition);
				System.out.println("--------------- vi tri bai an: " + eaterPosition);
				int baoSeat = lis3.get(4);
				lis3.get(5).intValue();
				List<Integer> pair = new ArrayList<Integer>();
				for (int i = 6; i < lis3.size(); i++) {
					pair.add(lis3.get(i));
				}
				// The hand card is the second pair value unless it equals eatenCard, in which case
				// it is the first. For example, pair [12, 14] with eatenCard 14 gives 12, and with
				// eatenCard 12 gives 14. The pair needs at least two values.
				int handCard;
				if (eatenCard != pair.get(1).intValue()) {
					handCard = pair.get(1);
				} else {
					handCard = pair.get(0);
				}
				// When the eater is the local player, the hand card leaves handCards and the
				// canvas the same way as in the take message.
				if (eaterName.equals(GameClient.state.username)) {
					canvasChan6h.replay = 1;
					for (int p = 0; p < canvasChan6h.cardCount; p++) {
						canvasChan6h.cardIds[p] = handCards.get(p);
					}
					for (int p = 0; p < canvasChan6h.cardCount; p++) {
						if (canvasChan6h.cardIds[p].intValue() == handCard) {
							canvasChan6h.selectedIndex = p;
						}
					}
					for (int k = 0; k < handCards.size(); k++) {
						if (handCards.get(k) == handCard) {
							handCards.remove(k);
							break;
						}
					}
					canvasChan6h.cardCount--;
					arrangeCards(handCards);
					for (int p = 0; p < canvasChan6h.cardCount; p++) {
						if (handCards != null) {
							canvasChan6h.cardIds[p] = handCards.get(p);
						}
					}
					canvasChan6h.refresh();
					cardDeckLayout.eatCard(6, fromPosition, handCard, eatenCard);
				} else {
					cardDeckLayout.eatCard(eaterPosition, fromPosition, handCard, eatenCard);
				}
				highlightHouse(baoSeat);
				updateTimerForAction(eaterSeat, gameId);
				updateTurnState(eaterSeat, gameId);
			}
			break;
		}
		case 14: {
			dismissWaitDialog();
			// Round end: turn handling stops, the action bar goes to 4, and the result vector
			// updates balances before the player flags are cleared.
			Vector vec8 = (Vector) message.getArgs()[0];
			roundStarted = false;
			activeName = "";
			if (lastActiveAvatar != null) {
				lastActiveAvatar.timer.stop();
			}

			timeLeftCircle.setVisibility(View.INVISIBLE);
			actionBar.setActiveAction(4);

			showRoundResults(vec8);

			// Players stay seated but are neither playing nor ready until the next round.
			// ChanResetRunnable follows after 4 s.
			for (int p = 0; p < playerWrapper.players.size(); p++) {
				playerWrapper.players.get(p).playing = false;
				playerWrapper.players.get(p).ready = false;
			}

			handler.postDelayed(new ChanResetRunnable(this), 4000L);
			resetAvatarTimers();
			break;
		}
		case 17: {
			dismissWaitDialog();

			// Arguments: the name that receives the owner flag below, the flags, the leaver's
			// server seat, a kick flag of 1, the leaver's order, and isOwner as 1 or 0.
			String nextTurnName = (String) data[0];
			gameId = (Integer) data[1];
			int userLeaveId = (Integer) data[2];
			boolean isKick = ((Integer) data[3]).intValue() == 1;
			int userLeaveOrder = (Integer) data[4];
			boolean isOwner = ((Integer) data[5]).intValue() == 1;

			String currentTurnName = getUsernameById(playerWrapper.players, (long) userLeaveId);
			String ownerName = getUsernameById(playerWrapper.players, (long) userLeaveOrder);

			Logger.log("----------- User leave:" + ownerName);

			// When the local player is the one leaving, the screen closes through leaveGame, or
			// through backToLobby when resumeFlag is set. sendCode52 follows in both cases.
			if (isLocalPlayer(ownerName)) {
				if (isKick) {
					Toast.makeText(this, "Bạn bị kick khỏi bàn",
							Toast.LENGTH_LONG).show();
				}
				if (!resumeFlag)
					leaveGame();
				else {
					backToLobby();
				}
				GameClient.state.controller.sendCode52();
				break;
			}
			if (isKick) {
				for (int i = 0; i < playerWrapper.players.size(); i++) {
					if (playerWrapper.players.get(i).userName.equals(ownerName))
						Toast.makeText(this,
								playerWrapper.players.get(i).displayName + " bị kick khỏi bàn",
								Toast.LENGTH_LONG).show();
				}
			}
			List<ChanPlayer> vList = playerWrapper.players;
			int count = vList.size();
			int index = 0;
			int position;
			// Finds the entry whose username and chips both match. position stays -1 when none
			// does. The entry is removed only when isOwner is set; otherwise it stays and gets the
			// chan_outgame mark.
			while (true) {
				if (index >= count) {
					position = -1;
					break;
				}
				if (!vList.get(index).userName.equals(ownerName)
						|| vList.get(index).chips != userLeaveOrder) {
					index++;
					continue;
				}
				position = vList.get(index).seat;
				System.out.println("=ChanTableLeave|> " + isOwner);
				if (isOwner) {
					vList.remove(index);
				}
				break;
			}
			clearPlayerSlot(position);
			if (!isOwner) {
				if (position == 0) {
					houseImageTop.setBackgroundResource(R.drawable.chan_outgame);
					houseImageTop.setVisibility(View.VISIBLE);
				} else if (position == 3) {
					houseImageRight.setBackgroundResource(R.drawable.chan_outgame);
					houseImageRight.setVisibility(View.VISIBLE);
				} else if (position == 6) {
					houseImageBottom.setBackgroundResource(R.drawable.chan_outgame);
					houseImageBottom.setVisibility(View.VISIBLE);
				} else if (position == 9) {
					houseImageLeft.setBackgroundResource(R.drawable.chan_outgame);
					houseImageLeft.setVisibility(View.VISIBLE);
				}
			} else if (position == 0) {
				houseImageTop.setVisibility(View.GONE);
			} else if (position == 3) {
				houseImageRight.setVisibility(View.GONE);
			} else if (position == 6) {
				houseImageBottom.setVisibility(View.GONE);
			} else if (position == 9) {
				houseImageLeft.setVisibility(View.GONE);
			}
			int size = vList.size();

			// Ownership moves to nextTurnName: that entry gets owner true and every other entry
			// gets false, before refreshPlayers redraws.
			for (int j = 0; j < size; j++) {
				if (vList.get(j).userName.equals(nextTurnName)) {
					if (vList.get(j).userName.equals(username)) {
						boolean wasOwner = vList.get(j).owner;
					}
					vList.get(j).owner = true;
				} else {
					vList.get(j).owner = false;
				}
			}

			refreshPlayers(false);

			updateTimerForAction(userLeaveId, gameId);
			// During a round, the turn state is replayed only when the latest active seat is not
			// local and the leaver's seat resolves to the local player. Between rounds, a local
			// new owner gets action 3 unless results are showing with action 4.
			if (roundStarted) {
				if ((!isLocalPlayer(activeName))
						&& isLocalPlayer(currentTurnName)) {
					updateTurnState(userLeaveId, gameId);
				}
				break;
			}
			if (isLocalPlayer(nextTurnName)
					&& (actionBar.activeAction != 4)) {
				actionBar.setActiveAction(3);
			}
			break;
		}
		case 63: {
			dismissWaitDialog();
			chanTimer.setVisibility(View.INVISIBLE);
			// List layout: flags, winnerSeat, nextSeat, then card groups.
			Object[] winData = message.getArgs();
			String notice = (String) winData[1];
			Vector vec9 = (Vector) winData[0];
			List<Integer> lis9 = new ArrayList<Integer>(vec9);
			if ((lis9.size() > 0) && (lis9 != null)) {
				gameId = lis9.get(0);
				int winnerSeat = lis9.get(1);
				int nextSeat = lis9.get(2);
				List<Integer> listWin = new ArrayList<Integer>();
				List<Integer> card1 = new ArrayList<Integer>();
				List<Integer> card2 = new ArrayList<Integer>();
				List<Integer> card3 = new ArrayList<Integer>();
				List<Integer> card4 = new ArrayList<Integer>();
				List<Integer> index = new ArrayList<Integer>();

				// -2 separates the card groups of the result
				for (int j = 0; j < lis9.size(); j++) {
					if (lis9.get(j) == -2) {
						index.add(j);
					}
				}
				// The first four -2 positions bound the groups, so the list needs at least four of
				// them, and negative values inside a group are skipped. For example, [f, w, n, -2,
				// 5, -2, 7, 8, -2, -1, -2, 9] gives card1 [5], card2 [7, 8], an empty card3 and
				// card4 [9]. cardDeckLayout then shows listWin [7, 8, 9].
				if ((index.size() > 0) && (index != null)) {

					for (int i = index.get(0) + 1; i < index.get(1); i++) {
						int card = lis9.get(i);
						if (card > -1)
							card1.add(card);
					}
					for (int k = index.get(1) + 1; k < index.get(2); k++) {
						int card = lis9.get(k);
						if (card > -1) {
							card2.add(card);
							listWin.add(card);
						}
					}
					for (int o = index.get(2) + 1; o < index.get(3); o++) {
						int card = lis9.get(o);
						if (card > -1) {
							card3.add(card);
							listWin.add(card);
						}
					}
					for (int m = index.get(3) + 1; m < lis9.size(); m++) {
						int card = lis9.get(m);
						if (card > -1) {
							card4.add(card);
							listWin.add(card);
						}
					}
				}

				showToastIfLocal(GameClient.state.username, notice);
				String owner = "";
				// A winnerSeat of -1 keeps houseSeat and leaves owner empty, so canDraw stays as
				// it was.
				if (winnerSeat > -1) {
					owner = getUsernameById(playerWrapper.players,
							(long) winnerSeat);
					houseSeat = winnerSeat;
				}

				updateTimerForAction(nextSeat, gameId);
				updateTurnState(nextSeat, gameId);
				if (GameClient.state.username.equals(owner))
					canDraw = 1;
				if ((listWin.size() > 0) && (listWin != null))
					cardDeckLayout.showCards(listWin);
			}
			break;
		}
		case 96: {
			// Payload numbers: sender, sticker id, receiver. Only ids below 300 on screens at
			// least 480 pixels high are shown. A receiver of 0 or more gets card effect id - 200
			// (for example, 205 gives 5); otherwise the sender's avatar gets sticker id - 100.
			EventListResponse eventList = (EventListResponse) message.getPayload();

			long sender = (Long) eventList.getNumbers().get(0);
			long stickerId = (Long) eventList.getNumbers().get(1);
			System.out.println("StickerID: " + stickerId);
			long receiver = (Long) eventList.getNumbers().get(2);
			DisplayMetrics outMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

			int heightPixels = outMetrics.heightPixels;

			if (stickerId < 300L && heightPixels >= 480) {
				if (receiver > -1L) {
					showCardEffect((int) stickerId - 200, (int) sender,
							(int) receiver);
					break;
				}
				showAvatarSticker((int) (stickerId - 100L), (int) sender,
						(List) playerWrapper.players);
			}
			break;
		}
		case 161: {
			dismissWaitDialog();
			// The toast shows twice the new bet, matching the doubled value in setBetText. For
			// example, 500 shows 1000.
			long money = (Long) message.getArgs()[0];
			setBetText(money);
			Toast.makeText(this,
					"Tiền cược thay đổi. Mức cược mới " + money * 2L,
					Toast.LENGTH_SHORT).show();
			SoundEffects.playBlindChanged(this);
			break;
		}
		case 222:
			dismissWaitDialog();
			handleResumeTable(message.getArgs()[0]);
			break;
		case 230: {
			dismissWaitDialog();

			// The declaration result closes the panel if present, then shows the player name and
			// the notification on two lines.
			if (xuongUPanel != null) {
				if (xuongUPanel.isShowing()) {
					xuongUPanel.setShowing(false);
				}
				tableRoot.removeView(xuongUPanel);
			}
			Object[] xuongData = message.getArgs();
			String playerName = (String) xuongData[0];
			String notification = (String) xuongData[1];
			showMessageDialog(new StringBuffer().append(playerName + "\n" + notification));
			break;
		}
		case 232: {
			dismissWaitDialog();
			chanTimer.setVisibility(View.INVISIBLE);
			// The flags come first in the list and the next seat third.
			Vector vec5 = (Vector) message.getArgs()[0];
			List<Integer> lis5 = new ArrayList<Integer>(vec5);
			if ((lis5.size() > 0) && (lis5 != null)) {
				gameId = lis5.get(0);
				lis5.get(1).intValue();
				int nextSeat = lis5.get(2);
				updateTimerForAction(nextSeat, gameId);
				updateTurnState(nextSeat, gameId);
			}
			break;
		}
		case 233: {
			dismissWaitDialog();
			Vector vec5 = (Vector) message.getArgs()[0];
			List<Integer> lis5 = new ArrayList<Integer>(vec5);
			int nextSeat;
			// List layout: flags, registering seat, next seat, and the registering seat gets the
			// "Dưới" bubble. An empty list gives nextSeat -1 and reuses the previous gameId as the
			// flags.
			if ((lis5.size() > 0) && (lis5 != null)) {
				gameId = lis5.get(0);
				int registerSeat = lis5.get(1);
				nextSeat = lis5.get(2);
				showActionLabel(registerSeat, -1, true);
			} else {
				nextSeat = -1;
			}
			updateTimerForAction(nextSeat, gameId);
			updateTurnState(nextSeat, gameId);
			break;
		}
		case 234: {
			dismissWaitDialog();
			Object[] baoData = message.getArgs();
			showToastIfLocal((String) baoData[1], (String) baoData[2]);

			Vector vec6 = (Vector) baoData[0];
			// Same layout and flow as the discard message, plus the "Dưới" bubble on fromSeat and
			// a toast when the sender is local.
			List<Integer> lis6 = new ArrayList<Integer>(vec6);

			if ((lis6.size() > 0) && (lis6 != null)) {
				gameId = lis6.get(0);
				int uFlag = lis6.get(1);
				int card = lis6.get(2);
				int fromSeat = lis6.get(3);
				int betSeat = lis6.get(4);
				int nextSeat = lis6.get(5);
				cardValue = card;
				showActionLabel(fromSeat, -1, true);
				int lastCardCount = lis6.get(6);
				int user = 0;
				for (int i = 0; i < playerWrapper.players.size(); i++) {
					if (playerWrapper.players.get(i).chips == fromSeat)
						user = playerWrapper.players.get(i).seat;
				}
				cardDeckLayout.discardCard(user, card);
				locationText.setText("" + lastCardCount);

				if (uFlag != 0) {
					updateTimerForAction(betSeat, 128);
					resetRoundView(betSeat);
				} else {
					updateTimerForAction(nextSeat, gameId);
					updateTurnState(nextSeat, gameId);
				}
			}
			break;
		}
		case 235: {
			dismissWaitDialog();
			chanTimer.setVisibility(View.INVISIBLE);
			Object[] chiuData = message.getArgs();
			showToastIfLocal((String) chiuData[1], (String) chiuData[2]);
			Vector vec3 = (Vector) chiuData[0];
			List<Integer> lis3 = new ArrayList<Integer>(vec3);

			// List layout: flags, chiuCard, chiuSeat, fromSeat, baoSeat, then cards. After
			// chiuCard is dropped from those cards, the first three left are m1, m2 and m3.
			if ((lis3.size() > 0) && (lis3 != null)) {
				gameId = lis3.get(0);
				int chiuCard = lis3.get(1);
				int chiuSeat = lis3.get(2);
				int fromSeat = lis3.get(3);
				String nameBoc = getUsernameById(
						playerWrapper.players, (long) lis3.get(2).intValue());
				int baoSeat = lis3.get(4);
				List<Integer> listIndex = new ArrayList<Integer>();

				for (int i = 5; i < lis3.size(); i++) {
					listIndex.add(lis3.get(i));
				}
				for (int i = 0; i < listIndex.size(); i++) {
					if (listIndex.get(i) == chiuCard) {
						listIndex.remove(i);
					}
				}
				int m1 = listIndex.get(0);
				int m2 = listIndex.get(1);
				int m3 = listIndex.get(2);

				// When chiuSeat is the local player, the canvas marks the first slots holding m1,
				// m2 and m3, those cards leave handCards, and cardCount drops by three before the
				// rearranged hand is copied back.
				if (nameBoc.equals(GameClient.state.username)) {
					canvasChan6h.replay = 1;
					canvasChan6h.selectedIndex = -1;
					for (int p = 0; p < canvasChan6h.cardCount; p++) {
						canvasChan6h.cardIds[p] = handCards.get(p);
					}
					for (int p = 0; p < canvasChan6h.cardCount; p++) {
						if (canvasChan6h.cardIds[p].intValue() == m1) {
							canvasChan6h.targetIndex = p;
							break;
						}
					}
					for (int p = 0; p < canvasChan6h.cardCount; p++) {
						if (canvasChan6h.cardIds[p].intValue() == m2) {
							canvasChan6h.reservedIndex = p;
							break;
						}
					}
					for (int p = 0; p < canvasChan6h.cardCount; p++) {
						if (canvasChan6h.cardIds[p].intValue() == m3) {
							canvasChan6h.spareIndex = p;
							break;
						}
					}

					for (int k = 0; k < handCards.size(); k++) {
						if (handCards.get(k) == m1) {
							handCards.remove(k);
						}
					}
					for (int k = 0; k < handCards.size(); k++) {
						if (handCards.get(k) == m2) {
							handCards.remove(k);
						}
					}
					for (int k = 0; k < handCards.size(); k++) {
						if (handCards.get(k) == m3) {
							handCards.remove(k);
						}
					}

					canvasChan6h.cardCount = canvasChan6h.cardCount - 3;
					arrangeCards(handCards);
					System.out.println("---------- Canvas: " + canvasChan6h);
					System.out.println("---------- CardOnHand: " + handCards);
					for (int p = 0; p < canvasChan6h.cardCount; p++) {
						if (handCards != null) {
							canvasChan6h.cardIds[p] = handCards.get(p);
						}
					}

					canvasChan6h.refresh();
					cardDeckLayout.chiuCard(getPositionOfSeat(chiuSeat),
							getPositionOfSeat(fromSeat), chiuCard);
				} else {
					cardDeckLayout.chiuCard(getPositionOfSeat(chiuSeat),
							getPositionOfSeat(fromSeat), chiuCard);
				}

				highlightHouse(baoSeat);
				// Marks that the local player took cards this way, which turns a later bocCang
				// action into action 12.
				if (isLocalPlayer(getUsernameById(playerWrapper.players, (long) chiuSeat))) {
					hasDrawnCard = true;
				}

				updateTimerForAction(chiuSeat, gameId);
				updateTurnState(chiuSeat, gameId);
			}
			break;
		}
		case 236: {
			dismissWaitDialog();
			// A rule change refreshes betText with the stored deposit, so the new rule name shows
			// next to the bet.
			ruleType = (Integer) message.getArgs()[0];
			String rule = formatTurnRule(ruleType);
			setBetText(deposit);
			Toast.makeText(this, "Luật thay đổi: " + rule,
					Toast.LENGTH_SHORT).show();
			SoundEffects.playBlindChanged(this);
			break;
		}
		case 237: {
			dismissWaitDialog();
			// The stock cards go to xemNocView. This list is local, so the nocCards field is left
			// untouched.
			Vector vecNoc = (Vector) message.getArgs()[0];
			ArrayList nocCards = new ArrayList(vecNoc);
			xemNocView.layoutCards(nocCards);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Restores a running round from the reply to sendCode222. The numbers are state, current seat
	 * and house seat, then the local hand up to the first -1. Bit 0x80 of state chooses the
	 * waiting phase through resetRoundView; otherwise the usual turn update runs. The local player
	 * is the entry at position 6 and must exist. The hand goes into both that entry's handCards
	 * and this activity's.
	 */
	protected void handleResumeTable(Object resume) {
		Logger.log("--------- Run Resume table");
		Vector<?> data = ((EventListResponse) resume).getNumbers();
		for (int i = 0; i < data.size(); i++) {
			System.out.println("-----------: Danh sách resume: " + data.get(i));
		}

		int state = (int) ((Long) data.get(0)).longValue();
		int currentSeat = (int) ((Long) data.get(1)).longValue();
		int houseseat = (int) ((Long) data.get(2)).longValue();

		getUsernameById(playerWrapper.players, (long) currentSeat);
		boolean activeTurn = (state & 0x80) == 0x80;

		if (!activeTurn) {
			updateTimerForAction(currentSeat, state);
			updateTurnState(currentSeat, state);
		} else {
			resetRoundView(houseseat);
		}
		// -1 separates the card groups of the resume data
		List<Integer> index = new ArrayList<Integer>();
		// The search starts after the three header values, so a house seat of -1 is not mistaken
		// for a separator.
		for (int i = 3; i < data.size(); i++) {
			if ((int) ((Long) data.get(i)).longValue() == -1) {
				index.add(i);
			}
		}
		ArrayList<ChanPlayer> vList = (ArrayList<ChanPlayer>) playerWrapper.players;
		int k = 0;
		ChanPlayer syncPlayer;
		while (true) {
			if (k >= playerWrapper.players.size()) {
				syncPlayer = null;
				break;
			}
			if (vList.get(k).seat == 6) {
				syncPlayer = vList.get(k);
				break;
			}
			k++;
		}

		// Once any -1 is present, two separators are read. For example, [s, 2, 1, 8, 13, 40, -1,
		// -1] gives the hand [8, 13, 40].
		if ((index.size() > 0) && (index != null)) {
			for (int i = 3; i < index.get(0); i++) {
				syncPlayer.handCards.add(Integer.valueOf((int) ((Long) data.get(i)).longValue()));
				handCards.add(Integer.valueOf((int) ((Long) data.get(i)).longValue()));
			}

			for (int i = index.get(0) + 1; i < index.get(1); i++) {
			}
			for (int k1 = index.get(1) + 1; k1 < data.size(); k1++) {
			}
		}
		System.out.println("Kích thước " + syncPlayer.rightCards.size());
		// the restored hand goes onto the hand canvas as a dealt one does (from index 3)
		serverCardList = new ArrayList<Integer>(Collections.nCopies(3, Integer.valueOf(-1)));
		serverCardList.addAll(handCards);
		new StartRoundTask(this).run();
		cardDeckLayout.restoreCards();
	}

	/**
	 * Updates the ready flag of the named player and redraws that slot. For the local slot when
	 * not owner, action 1 shows when ready and action 2 when not. While results show with action
	 * 4, names are left as they are. An unknown name gives position -1, which setPlayerName
	 * ignores.
	 */
	protected void setPlayerReady(String playerName, boolean be) {

		System.out.println("PLAYER READY=" + playerName);
		String currentPlayerName = "";
		List<ChanPlayer> vList = playerWrapper.players;

		for (ChanPlayer player : vList) {
			if (player.userName.equals(playerName)) {
				player.ready = be;
				currentPlayerName = player.displayName;
			}
		}

		int position = getPositionByName(playerName);

		if (position == 6 && !isSelfActive()) {
			if (be) {
				actionBar.setActiveAction(1);
			} else
				actionBar.setActiveAction(2);

			refreshPlayers(false);
		}
		if (actionBar.activeAction != 4) {
			if (be) {
				setPlayerName(position, "Sẵn sàng", true);
			} else {
				setPlayerName(position, currentPlayerName, false);
			}
		}
	}

	/**
	 * Each call adds a new full-table panel with the message text. Its close button gets
	 * ChanPopupDismissListener together with that panel.
	 */
	public void showMessageDialog(StringBuffer message) {

		MessagePanel messagePanel = new MessagePanel(getBaseContext());
		RelativeLayout.LayoutParams messageLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		tableRoot.addView(messagePanel, messageLayout);
		messagePanel.messageText.setText("" + message);

		messagePanel.setOnTouchListener(new ChanPassTouchListener(this));

		messagePanel.closeButton.setOnClickListener(new ChanPopupDismissListener(this, messagePanel));

		if ((messagePanel != null) && !messagePanel.isShowing()) {
			messagePanel.setShowing(true);
		}
	}

	/**
	 * Resets each seated player's label to the white display name, which replaces a yellow ready
	 * label.
	 */
	@Override
	public void updateNamesByPosition(List<? extends BasePlayer> players) {
		for (int i = 0; i < players.size(); i++) {
			switch (((ChanPlayer) players.get(i)).seat) {
			case 0:
				avatarTop.nameText.setTextColor(Color.WHITE);
				avatarTop.nameText.setText(players.get(i).displayName);
				break;
			case 3:
				avatarRight.nameText.setTextColor(Color.WHITE);
				avatarRight.nameText.setText(players.get(i).displayName);
				break;
			case 6:
				myAvatar2.nameText.setTextColor(Color.WHITE);
				myAvatar2.nameText.setText(players.get(i).displayName);
				break;
			case 9:
				avatarLeft.nameText.setTextColor(Color.WHITE);
				avatarLeft.nameText.setText(players.get(i).displayName);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Runs only the named player's timer and stops the other three. The local seat runs
	 * myAvatar2's timer in its true mode. An unknown name changes nothing.
	 */
	@Override
	public void updatePlayerStatus(List<BasePlayer> players, String name) {
		int position = -1;
		for (int i = 0; i < players.size(); i++) {
			if (players.get(i).userName.equals(name)) {
				position = ((ChanPlayer) players.get(i)).seat;
			}
		}
		switch (position) {
		case 0:
			myAvatar2.timer.stop();
			avatarLeft.timer.stop();
			avatarTop.timer.start();
			avatarRight.timer.stop();
			break;
		case 3:
			myAvatar2.timer.stop();
			avatarLeft.timer.stop();
			avatarTop.timer.stop();
			avatarRight.timer.start();
			break;
		case 6:
			myAvatar2.timer.start(true);
			avatarLeft.timer.stop();
			avatarTop.timer.stop();
			avatarRight.timer.stop();
			break;
		case 9:
			myAvatar2.timer.stop();
			avatarLeft.timer.start();
			avatarTop.timer.stop();
			avatarRight.timer.stop();
			break;
		default:
			break;
		}
	}

	/**
	 * Window coordinates of the named player's avatar top-left corner, or (0, 0) for an unknown
	 * name or position.
	 */
	@Override
	public Point getAvatarPointByName(List<BasePlayer> players, String name) {
		int[] avatarPos = new int[2];
		for (int i = 0; i < players.size(); i++) {
			if (players.get(i).userName.equals(name)) {
				switch (((ChanPlayer) players.get(i)).seat) {
				case 0:
					avatarTop.getLocationInWindow(avatarPos);
					return new Point(avatarPos[0], avatarPos[1]);
				case 3:
					avatarRight.getLocationInWindow(avatarPos);
					return new Point(avatarPos[0], avatarPos[1]);
				case 6:
					myAvatar2.getLocationInWindow(avatarPos);
					return new Point(avatarPos[0], avatarPos[1]);
				case 9:
					avatarLeft.getLocationInWindow(avatarPos);
					return new Point(avatarPos[0], avatarPos[1]);
				default:
					break;
				}
			}
		}
		return new Point(0, 0);
	}

	/**
	 * Returns an empty string when count is below two. Otherwise the type's range picks the word:
	 * type 10 with count 3 gives "3 bòn", and types outside the five ranges, such as 20, give "".
	 */
	public String formatCount(int type, int count) {
		String text = "";
		if (count <= 1) {
			text = "";
		} else {
			if (type >= 4 && type <= 8) {
				text = count + " chíu";
			}
			if (type >= 9 && type <= 13) {
				text = count + " bòn";
			}
			if (type >= 14 && type <= 18) {
				text = count + " thiên khai";
			}
			if (type >= 24 && type <= 28) {
				text = count + " tôm";
			}
			if (type >= 29 && type <= 33) {
				text = count + " lèo";
			}
		}
		return text;
	}

	@Override
	public void setTimerForAll(int milisecond) {

		System.out.println("SET TIME =");
		// quickMode is used once. The first call after it is set applies quickModeTime to all four
		// timers, clears the flag and ignores milisecond; a quickModeTime of 10000 shows "10 giây".
		// Later calls use the argument.
		if (GameClient.state.quickMode) {
			System.out.println("SET TIME =" + GameClient.state.quickModeTime);
			avatarRight.timer.setTime(GameClient.state.quickModeTime);
			myAvatar2.timer.setTime(GameClient.state.quickModeTime);
			avatarLeft.timer.setTime(GameClient.state.quickModeTime);
			avatarTop.timer.setTime(GameClient.state.quickModeTime);
			GameClient.state.quickMode = false;
			int second = GameClient.state.quickModeTime / 1000;
			Toast.makeText(
					getBaseContext(),
					"Bàn được thiết lập chế độ chơi nhanh." + " Thời gian mỗi lượt là "
							+ second + " giây", Toast.LENGTH_SHORT)
					.show();
		} else {
			avatarRight.timer.setTime(milisecond);
			myAvatar2.timer.setTime(milisecond);
			avatarLeft.timer.setTime(milisecond);
			avatarTop.timer.setTime(milisecond);
		}
		// In both branches, every call sets this activity as the timeout callback of all four
		// timers.
		avatarRight.timer.setTimeOut(this);
		myAvatar2.timer.setTimeOut(this);
		avatarLeft.timer.setTimeOut(this);
		avatarTop.timer.setTimeOut(this);
	}

	/**
	 * First removes the views listed in tempViews from the table and from chatBubbles. It then
	 * places a new bubble by screen position: the top and local slots use the avatar's left and
	 * top, the right slot aligns to the parent's right edge, and the left slot sets only the top
	 * margin.
	 */
	@Override
	public void showChatBubble(int seattIndex, String message) {

		for (int i = 0; i < tempViews.size(); i++) {
			tableRoot.removeView(tempViews.get(i));
			chatBubbles.remove(tempViews.get(i));
		}

		TextView bubble = new TextView(getBaseContext());
		bubble.setBackgroundResource(R.drawable.chat_bubble);
		bubble.setTextColor(Color.BLACK);
		bubble.setText(message);

		RelativeLayout.LayoutParams bubbleLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		chatBubbles.add(bubble);

		int[] avatarPos = new int[2];
		switch (seattIndex) {
		case 0:
			avatarTop.getLocationInWindow(avatarPos);
			bubbleLayout.leftMargin = (avatarPos[0]);
			bubbleLayout.topMargin = (avatarPos[1]);
			break;
		case 3:
			avatarRight.getLocationInWindow(avatarPos);
			bubbleLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			bubbleLayout.topMargin = (avatarPos[1]);
			break;
		case 6:
			myAvatar2.getLocationInWindow(avatarPos);
			bubbleLayout.leftMargin = (avatarPos[0]);
			bubbleLayout.topMargin = (avatarPos[1] - (myAvatar2.getHeight() / 2));
			break;
		case 9:
			avatarLeft.getLocationInWindow(avatarPos);
			bubbleLayout.topMargin = (avatarPos[1]);
			break;
		default:
			break;
		}
		// A left and top margin of zero counts as unplaced, as for an unknown position, so the
		// bubble stays out of the table. Otherwise it fades in over 3 s, and ChanFadeOutListener
		// gets the animation's callbacks.
		if ((bubbleLayout.leftMargin == 0) && (bubbleLayout.topMargin == 0)) {
			bubble.setVisibility(View.GONE);
		} else {
			tableRoot.addView(
					chatBubbles.get(chatBubbles.size() - 1), bubbleLayout);

			AlphaAnimation mAlfa = new AlphaAnimation(0.0F, 1.0F);
			mAlfa.setDuration(3000L);
			bubble.startAnimation(mAlfa);

			mAlfa.setAnimationListener(new ChanFadeOutListener(this, bubble));
		}
	}

	/**
	 * deposit is kept for later rule changes and for the blind dialog. The label shows twice its
	 * value: 500 is shown as MoneyFormatter's form of 1000, followed by the rule name.
	 */
	@Override
	public void setBetText(long deposit) {

		this.deposit = deposit;
		if (betText != null) {
			String ruleString = formatTurnRule(ruleType);
			betText.setText(" - Ù xuông: "
					+ MoneyFormatter.format(2L * deposit) + " - " + ruleString);
		}
	}

	/**
	 * Shows the new balances of the players after a round and animates the
	 * won or lost chips.
	 */
	public void showRoundResults(Vector<GameResult> resultList) {
		// Views left from the previous chip animation are removed before new ones are added.
		for (int i = 0; i < animViews.size(); i++) {
			tableRoot.removeView(animViews.get(i));
		}
		animViews = new ArrayList<>();

		timeLeftCircle.stop();
		resetAvatarTimers();

		if (resultList.size() > 0) {
			for (int index = 0; index < resultList.size(); index++) {
				for (int i = 0; i < playerWrapper.players.size(); i++) {

					if (resultList.get(index).username
							.equals(playerWrapper.players.get(i).userName)) {

						playerWrapper.players.get(i).balance = resultList.get(index).balance;

						switch (playerWrapper.players.get(i).seat) {
						case 0:
							avatarTop.moneyText.setText(MoneyFormatter
									.format(resultList.get(index).balance));
							break;
						case 3:
							avatarRight.moneyText.setText(MoneyFormatter
									.format(resultList.get(index).balance));
							break;
						case 6:
							// The local slot also writes the new balance into
							// GameClient.state.money.
							GameClient.state.money = resultList
									.get(index).balance;
							myAvatar2.moneyText.setText(MoneyFormatter
									.format(resultList.get(index).balance));
							break;
						case 9:
							avatarLeft.moneyText.setText(MoneyFormatter
									.format(resultList.get(index).balance));
							break;
						default:
							break;
						}
					}
				}
			}
			// Each result animates its amount from the avatar's centre to the middle of its top
			// edge. avatarRight's size is used for every seat, so an unknown username starts from
			// (0, 0) plus half that size.
			for (int i = 0; i < resultList.size(); i++) {
				Point fromPoint = getAvatarPointByName(
						(List) playerWrapper.players, resultList.get(i).username);
				Point point1 = new Point();
				point1.x = fromPoint.x + (avatarRight.getWidth() / 2);
				point1.y = fromPoint.y + (avatarRight.getHeight() / 2);
				Point point2 = new Point();
				point2.x = fromPoint.x + (avatarRight.getWidth() / 2);
				point2.y = fromPoint.y;

				ChipAnimator.animate(tableRoot, resultList.get(i).amount, point1, point2);
			}
			return;
		}
	}

	/**
	 * Stores the owner's username in isMeCurrentOwner and sets roundStarted when anyone is
	 * playing; it never clears roundStarted. During a round all ready flags are dropped. With
	 * extraAction, the slots are reset and the seats rotated back before updatePlayerInfo redraws
	 * every player.
	 */
	public void refreshPlayers(boolean extraAction) {

		List<ChanPlayer> players = playerWrapper.players;
		int count = players.size();
		for (int j = 0; j < count; j++) {
			if (players.get(j).owner) {
				isMeCurrentOwner = players.get(j).userName;
			}
			if (players.get(j).playing) {
				roundStarted = true;
			}
		}
		if (roundStarted)
			for (int j = 0; j < count; j++)
				players.get(j).ready = false;
		if (extraAction) {
			refreshAvatars();
			rotateSeatsBack(players);
		}

		for (int i = 0; i < count; i++) {
			ChanPlayer player = players.get(i);
			updatePlayerInfo(player.seat, player.displayName, player.balance,
					player.playing, player.owner, player.ready, player.godLevel);
		}
	}

	@Override
	public void stopTimer(int position) {
		switch (position) {
		case 0:
			avatarTop.timer.stop();
			break;
		case 3:
			avatarRight.timer.stop();
			break;
		case 6:
			myAvatar2.timer.stop();
			break;
		case 9:
			avatarLeft.timer.stop();
			break;
		default:
			break;
		}
	}

	/**
	 * Maps a server seat to avatar bounds, where the last player with matching chips decides. The
	 * initial 100, 100 is overwritten by getLocationInWindow.
	 */
	@Override
	public ScreenRect getAvatarSize(int seatIdx) {
		List<ChanPlayer> players = playerWrapper.players;
		AvatarView cT = null;
		int m = -1;
		for (int i = 0; i < players.size(); i++) {

			if (seatIdx == players.get(i).chips) {
				m = players.get(i).seat;
				switch (m) {
				case 0:
					System.out.println("vi tri 12h");
					cT = avatarTop;
					break;
				case 3:
					System.out.println("vi tri 3h");
					cT = avatarRight;
					break;
				case 6:
					System.out.println("vi tri 6h");
					cT = myAvatar2;
					break;
				case 9:
					System.out.println("vi tri 9h");
					cT = avatarLeft;
					break;
				default:
					break;
				}
			}
		}

		int[] z = { 100, 100 };
		cT.getLocationInWindow(z);
		Logger.log("------ get avt pos : " + m + " x:" + z[0] + "  y:" + z[1]);
		return new ScreenRect(z[0], z[1], cT.getWidth(), cT.getHeight());
	}

	/**
	 * cardDeckLayout and xemNocView get this activity right after lookup. actionBar is built
	 * before it is added, and the avatars are found before addStickerViews reads their positions.
	 */
	@Override
	protected void initLayout() {

		setContentView(R.layout.activity_game_chan);
		containerLayout = (RelativeLayout) findViewById(R.id.table);
		cardDeckLayout = (ChanCardDeckLayout) findViewById(R.id.layouts);
		xemNocView = (ChanXemNoc) findViewById(R.id.layoutXemNoc);
		timeLeftCircle = (TimeLeftCircle) findViewById(R.id.timeAC6h);
		cardDeckLayout.activity = this;
		xemNocView.activity = this;
		tableRoot = (RelativeLayout) findViewById(R.id.table);
		chanTimer = (TimeLeftCircle) findViewById(R.id.timess);

		addTableInfo(tableRoot);

		bottomLayout2 = (LinearLayout) findViewById(R.id.action);
		setupActionButtons();
		bottomLayout2.addView(actionBar);

		addButtonPanel();
		tableRoot.addView(buttonPanel);
		// on this table the panel's call button opens the rules (1106)
		btnCallSam.setText("Luật chơi");
		addTableButtons(tableRoot);
		addActionPanel(tableRoot);

		avatarTop = (AvatarView) findViewById(R.id.player_12h);
		avatarTop.setOnClickListener(avatarClickListener);
		avatarRight = (AvatarView) findViewById(R.id.player_3h);
		avatarRight.setOnClickListener(avatarClickListener);
		avatarLeft = (AvatarView) findViewById(R.id.player_9h);
		avatarLeft.setOnClickListener(avatarClickListener);
		myAvatar2 = (MyAvatarViewChan) findViewById(R.id.player_6h);

		effectLayout = (RelativeLayout) findViewById(R.id.layoutEffect);
		locationLayout = (RelativeLayout) findViewById(R.id.rlayoutLoc);
		locationText = (TextView) findViewById(R.id.txtLoc);

		houseImageTop = (ImageView) findViewById(R.id.bao12h);
		houseImageRight = (ImageView) findViewById(R.id.bao3h);
		houseImageBottom = (ImageView) findViewById(R.id.bao6h);
		houseImageLeft = (ImageView) findViewById(R.id.bao9h);
		canvasChan6h = (CanvasViewChan6h) findViewById(R.id.canvas);
		canvasChan6h.setVisibility(View.INVISIBLE);
		canvasChanU = (CanvasViewChanU) findViewById(R.id.canvasU);
		canvasChanU.setVisibility(View.INVISIBLE);
		// The second canvas gets 20 cards with ids 0 to 19 up front and stays invisible here.
		canvasChanU.cardCount = 20;
		for (int i = 0; i < 20; i++) {
			canvasChanU.cardIds[i] = i;
		}
		canvasChanU.invalidateView();
		addStickerViews();
		bocButton = (Button) findViewById(R.id.btn_boc);
		bocButton.setOnClickListener(this);
		xemNocButton = (Button) findViewById(R.id.btn_xemnoc);
		xemNocButton.setOnClickListener(this);

		// the settings value packs turn, short and long times and the rule
		int temp1 = AppConfig.chanSettings / 100;
		int temp2 = temp1 / 100;
		turnTime = temp2 / 100;
		shortTime = temp2 % 100;
		longTime = temp1 % 100;
		ruleType = AppConfig.chanSettings % 100;

		ruleNames[0] = "Ù thường";
		ruleNames[1] = "Không Ù dưới 4 điểm";
	}

	@Override
	public void addTableInfo(ViewGroup root) {

		TableInfoLayout tableLayer = new TableInfoLayout(getBaseContext());

		// Index 0 puts the info layer beneath all later children of the table.
		root.addView(tableLayer, 0, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		betText = tableLayer.betText;
		tableInfoView = tableLayer.tableInfoText;
		tableInfoView.setTextColor(Color.YELLOW);
		betText.setTextColor(Color.YELLOW);
	}

	/**
	 * Shows a toast only when the sender is the local player and both strings are non-empty.
	 */
	public void showToastIfLocal(String sender, String message) {
		if ((sender != null) && (message != null) && (!sender.equals(""))
				&& !message.equals("") && (isLocalPlayer(sender))) {
			Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Starts the timers of all players that are playing.
	 * 
	 * @param players
	 *            full list of players in table
	 */
	@Override
	public void startPlayerTimers(List<BasePlayer> players) {

		// Here myAvatar2 uses the plain start(), unlike the true mode it uses on its own turns.
		System.out.println("POSOSOS -1-1");
		for (int i = 0; i < players.size(); i++) {
			if (((ChanPlayer) players.get(i)).playing) {
				int m = ((ChanPlayer) players.get(i)).seat;
				System.out.println("POSOSOS");
				switch (m) {
				case 0:
					avatarTop.timer.start();
					break;
				case 3:
					avatarRight.timer.start();
					break;
				case 6:
					myAvatar2.timer.start();
					break;
				case 9:
					avatarLeft.timer.start();
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Marks a player as ready.
	 * 
	 * @param players
	 *            full list of players in table
	 * @param name
	 *            user name who is ready
	 */
	@Override
	public void showPlayerReady(List<BasePlayer> players, String name) {

		// Shows the ready icon and restores the white display name in place of any yellow ready
		// label.
		for (int i = 0; i < players.size(); i++) {
			if (players.get(i).userName.equals(name)) {
				switch (((ChanPlayer) players.get(i)).seat) {
				case 0:
					avatarTop.readyIcon.setVisibility(View.VISIBLE);
					avatarTop.nameText.setText(players.get(i).displayName);
					avatarTop.nameText.setTextColor(Color.WHITE);
					break;
				case 3:
					avatarRight.readyIcon.setVisibility(View.VISIBLE);
					avatarRight.nameText.setText(players.get(i).displayName);
					avatarRight.nameText.setTextColor(Color.WHITE);
					break;
				case 6:
					myAvatar2.readyIcon.setVisibility(View.VISIBLE);
					myAvatar2.nameText.setText(players.get(i).displayName);
					myAvatar2.nameText.setTextColor(Color.WHITE);
					break;
				case 9:
					avatarLeft.readyIcon.setVisibility(View.VISIBLE);
					avatarLeft.nameText.setText(players.get(i).displayName);
					avatarLeft.nameText.setTextColor(Color.WHITE);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Returns the angle range used to show stickers for the player at the
	 * given server seat.
	 */
	@Override
	public PointF getRangeCircleSticker(int seat) {
		// Fixed values per screen position, returned as PointF(y, x) with y first. Each pair
		// differs by 150; for example, the top position gives (345, 195). An unknown seat gives
		// (0, 0).
		List<ChanPlayer> players = playerWrapper.players;
		float x = 0.0F;
		float y = 0.0F;
		for (int i = 0; i < players.size(); i++) {
			if (seat == players.get(i).chips) {

				switch (players.get(i).seat) {
				case 0:
					System.out.println("vi tri 12h");
					y = 345.0F;
					x = 195.0F;
					break;
				case 3:
					System.out.println("vi tri 3h");
					y = 255.0F;
					x = 105.0F;
					break;
				case 6:
					System.out.println("vi tri 6h");
					y = 165.0F;
					x = 15.0F;
					break;
				case 9:
					System.out.println("vi tri 9h");
					y = 435.0F;
					x = 285.0F;
					break;
				default:
					break;
				}
			}
		}

		return new PointF(y, x);
	}

	/**
	 * Reads the table from the intent, then sets up the local player, the slots and the action
	 * bar. A resumed table also calls sendCode222, which the resume message answers. isLocalPlayer
	 * compares against GameClient.state.username, so that name must already be set. The matching
	 * entry then copies its name, display name and balance into that state and its position into
	 * seatRotation.
	 */
	@Override
	protected void initData() {
		super.initData();

		Intent intent = getIntent();

		if (intent != null) {
			playerWrapper = (ChanPlayerWrapper) intent.getParcelableExtra("players");
			deposit = intent.getLongExtra("deposit", 0L);
			tableName = intent.getStringExtra("tblname");
			resumeFlag = intent.getBooleanExtra("resume", resumeFlag);
			numLoc = intent.getIntExtra("chan_numloc", 0);
			houseSeat = intent.getIntExtra("chan_house_u", -1);
			vbaoValues = intent.getIntArrayExtra("chan_vbao");
			System.out.println("-------receiveData|>" + numLoc);

			System.out.println("CHAN RESUME");
			if (resumeFlag) {
				GameClient.state.controller.sendCode222();
			}
		}

		if (playerWrapper != null) {
			setBetText(deposit);
			setTableInfoText(tableName);
			List<ChanPlayer> local = playerWrapper.players;

			for (int index = 0; index < local.size(); index++) {
				if (isLocalPlayer(local.get(index).userName)) {
					seatRotation = local.get(index).seat;
					currentPlayer = local.get(index);
					GameClient.state.username = local.get(index).userName;
					GameClient.state.displayName = local.get(index).displayName;
					GameClient.state.money = local.get(index).balance;
					break;
				}
			}
			refreshPlayers(true);

			for (ChanPlayer player : local) {
				loadAvatar(player.seat, player.avatarUrl, player.avatarType);
			}

			roundStarted = false;
			for (int i = 0; i < local.size(); i++) {
				if (local.get(i).playing)
					roundStarted = true;
			}

			// On entering a running round, this shows the stock count, the house mark, the marks
			// for each vbaoValues seat, and chan_outgame for every player whose quitState is above
			// -1.
			if (roundStarted) {
				if (!resumeFlag) {
					Toast.makeText(this, "Bàn đang chơi. Hãy chơi ít phút",
							Toast.LENGTH_LONG).show();
				}
				if (numLoc > 0) {
					locationLayout.setVisibility(View.VISIBLE);
					locationText.setText("" + numLoc);
				}
				if (houseSeat > -1) {
					xemNocButton.setVisibility(View.VISIBLE);
					int localPosition = getPositionBySeat(houseSeat);
					if (localPosition == 0) {
						houseImageTop.setVisibility(View.VISIBLE);
						houseImageTop
								.setBackgroundResource(R.drawable.chan_house_u);
					} else if (localPosition == 3) {
						houseImageRight.setVisibility(View.VISIBLE);
						houseImageRight
								.setBackgroundResource(R.drawable.chan_house_u);
					} else if (localPosition == 6) {
						houseImageBottom.setVisibility(View.VISIBLE);
						houseImageBottom
								.setBackgroundResource(R.drawable.chan_house_u);
					} else if (localPosition == 9) {
						houseImageLeft.setVisibility(View.VISIBLE);
						houseImageLeft
								.setBackgroundResource(R.drawable.chan_house_u);
					}
				}
				if ((vbaoValues != null) && (vbaoValues.length > 0)) {
					for (int i = 0; i < vbaoValues.length; i++) {
						highlightHouse(vbaoValues[i]);
					}
				}
				for (ChanPlayer player : playerWrapper.players) {
					if (player.quitState > -1) {
						int localPosition = getPositionBySeat(player.chips);
						if (localPosition == 0) {
							houseImageTop.setVisibility(View.VISIBLE);
							houseImageTop
									.setBackgroundResource(R.drawable.chan_outgame);
							continue;
						}
						if (localPosition == 3) {
							houseImageRight.setVisibility(View.VISIBLE);
							houseImageRight
									.setBackgroundResource(R.drawable.chan_outgame);
							continue;
						}
						if (localPosition == 6) {
							houseImageBottom.setVisibility(View.VISIBLE);
							houseImageBottom
									.setBackgroundResource(R.drawable.chan_outgame);
							continue;
						}
						if (localPosition == 9) {
							houseImageLeft.setVisibility(View.VISIBLE);
							houseImageLeft
									.setBackgroundResource(R.drawable.chan_outgame);
						}
					}
				}
			}
			// Action bar: 10 during a round, 3 for the owner, otherwise 1 or 2 depending on the
			// local ready flag.
			if (roundStarted) {
				actionBar.setActiveAction(10);
				return;
			}
			if (isSelfActive()) {
				actionBar.setActiveAction(3);
				return;
			}
			if (currentPlayer != null) {
				if (currentPlayer.ready) {
					actionBar.setActiveAction(1);
					return;
				}
				actionBar.setActiveAction(2);
			}
		}
	}

	/**
	 * Opens the info dialog for the player at a server seat; the first match decides, and nothing
	 * opens when no player or avatar is found. The dialog gets the avatar's drawable, whether the
	 * local user owns the table, and whether the avatar type is 1.
	 */
	@Override
	public void getRangeCircleStickerOverride(int stickerIndex) {

		AvatarView targetAvatar = null;
		ChanPlayer temp = null;
		List<ChanPlayer> players = playerWrapper.players;

		for (int i = 0; i < players.size(); i++) {
			if (stickerIndex == players.get(i).chips) {
				switch (players.get(i).seat) {
				case 0:
					System.out.println("vi tri 12h");
					targetAvatar = avatarTop;
					break;
				case 3:
					targetAvatar = avatarRight;
					System.out.println("vi tri 3h");
					break;
				case 6:
					targetAvatar = myAvatar2;
					System.out.println("vi tri 6h");
					break;
				case 9:
					targetAvatar = avatarLeft;
					break;
				default:
					break;
				}

				temp = playerWrapper.players.get(i);
				break;
			}
		}
		if ((temp == null) | (targetAvatar == null))
			return;

		showPlayerInfoDialog(targetAvatar.avatarImage.getDrawable(),
				username.equals(isMeCurrentOwner), temp.displayName, temp.userName, temp.balance,
				temp.avatar.type == 1);
	}

	/**
	 * The chips value of the last player with that username, or 0 when none matches.
	 */
	@Override
	public int getServerPosFromUsername(String currentPlayerName) {
		List<ChanPlayer> local = playerWrapper.players;
		int m = 0;
		for (int i = 0; i < local.size(); i++) {
			if (local.get(i).userName.equals(currentPlayerName)) {
				m = local.get(i).chips;
			}
		}
		return m;
	}

	/**
	 * The first player at a screen position, or null when there is none.
	 */
	public ChanPlayer getCardPair(int post1) {
		List<ChanPlayer> players = playerWrapper.players;

		for (int i = 0; i < players.size(); i++) {
			if (players.get(i).seat == post1) {
				return players.get(i);
			}
		}
		return null;
	}

	/**
	 * After the base handling the press is reported as consumed.
	 */
	@Override
	protected boolean handleBackPress() {
		super.handleBackPress();
		return true;
	}

	/**
	 * Uses the frame's window position together with the whole avatar view's size.
	 */
	public ScreenRect getAvatarRect(int mm) {
		AvatarView cT = null;
		switch (mm) {
		case 0:
			System.out.println("vi tri 12h");
			cT = avatarTop;
			break;
		case 3:
			System.out.println("vi tri 3h");
			cT = avatarRight;
			break;
		case 6:
			System.out.println("vi tri 6h");
			cT = myAvatar2;
			break;
		case 9:
			System.out.println("vi tri 9h");
			cT = avatarLeft;
			break;
		default:
			break;
		}
		int[] z = { 100, 100 };
		cT.frame.getLocationInWindow(z);
		Logger.log("------ get avt pos : " + mm + " x:" + z[0] + "  y:" + z[1]);
		return new ScreenRect(z[0], z[1], cT.getWidth(), cT.getHeight());
	}

	/**
	 * The last match wins, and an unknown seat gives 0, the top position, unlike the -1 from
	 * getPositionBySeat.
	 */
	public int getPositionOfSeat(int index) {
		int value = 0;
		for (int i = 0; i < playerWrapper.players.size(); i++) {
			if (playerWrapper.players.get(i).chips == index)
				value = playerWrapper.players.get(i).seat;
		}
		return value;
	}

	/**
	 * The inverse of formatTurnRule: the second rule name gives 4, and any other string gives 0.
	 */
	public int getRuleIndex(String selected) {
		int index1 = 0;
		if (selected.equals(ruleNames[0])) {
		}
		return selected.equals(ruleNames[1]) ? 4 : index1;
	}

	/**
	 * The local picture comes from GameClient.state.avatar, or else the default girl picture
	 * unless gender is 1. The remote slots go back to the empty invite frame.
	 */
	@Override
	public void refreshAvatars() {
		if (GameClient.state.avatar != null) {
			myAvatar2.avatarImage
					.setImageDrawable(GameClient.state.avatar);
		} else if (GameClient.state.gender != 1) {
			myAvatar2.avatarImage.setImageResource(R.drawable.ava_mini_girl);
		}

		avatarTop.frame
				.setBackgroundResource(R.drawable.user_invite);
		avatarTop.readyIcon.setVisibility(View.INVISIBLE);
		avatarTop.moneyText.setText("");
		avatarTop.nameText.setText("");

		avatarRight.frame
				.setBackgroundResource(R.drawable.user_invite);
		avatarRight.readyIcon.setVisibility(View.INVISIBLE);
		avatarRight.moneyText.setText("");
		avatarRight.nameText.setText("");

		avatarLeft.frame
				.setBackgroundResource(R.drawable.user_invite);
		avatarLeft.readyIcon.setVisibility(View.INVISIBLE);
		avatarLeft.moneyText.setText("");
		avatarLeft.nameText.setText("");
	}

	@Override
	public void resetAvatarTimers() {
		myAvatar2.timer.stop();
		avatarLeft.timer.stop();
		avatarTop.timer.stop();
		avatarRight.timer.stop();
	}

	/**
	 * -1 means no seat. Otherwise the chan_batbao mark replaces whatever mark that position
	 * showed.
	 */
	public void highlightHouse(int uStatus) {
		if (uStatus != -1) {
			int ff = getPositionBySeat(uStatus);
			if (ff == 0) {
				houseImageTop.setVisibility(View.VISIBLE);
				houseImageTop.setBackgroundResource(R.drawable.chan_batbao);
			} else if (ff == 3) {
				houseImageRight.setVisibility(View.VISIBLE);
				houseImageRight.setBackgroundResource(R.drawable.chan_batbao);
			} else if (ff == 6) {
				houseImageBottom.setVisibility(View.VISIBLE);
				houseImageBottom.setBackgroundResource(R.drawable.chan_batbao);
			} else if (ff == 9) {
				houseImageLeft.setVisibility(View.VISIBLE);
				houseImageLeft.setBackgroundResource(R.drawable.chan_batbao);
			}
		}
	}

	/**
	 * Code 0 gives the first rule name, 4 gives the second, and every other code gives "".
	 */
	public String formatTurnRule(int rule) {
		String realTurnName = rule == 0 ? ruleNames[0] : "";
		return rule == 4 ? ruleNames[1] : realTurnName;
	}

	/**
	 * After the base handler runs, ids 1100 to 1106 come from the button panel, and each closes
	 * the panel after opening its dialog. btn_boc shows loading and calls sendCode55.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case 1100:
			showBlindDialog(deposit, GameClient.state.money);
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
		case 1106:
			showRulesDialog();
			buttonPanel.setShowing(false);
			break;
		case R.id.btn_boc:
			startLoadingThread();
			GameClient.state.controller.sendCode55();
			break;
		case R.id.btn_xemnoc:
			// Stock button: the first click requests the stock and sets state 1. Later clicks
			// toggle xemNocView between hidden (state 2) and shown (state 1).
			if (xemNocState == 0) {
				startLoadingThread();
				GameClient.state.controller.sendCode237();
				xemNocState = 1;
				break;
			}
			if (xemNocState == 1) {
				xemNocView.setVisibility(View.INVISIBLE);
				xemNocState = 2;
				break;
			}
			if (xemNocState == 2) {
				xemNocView.setVisibility(View.VISIBLE);
				xemNocState = 1;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The body runs once per instance, on the first focus change whether focus is gained or lost.
	 * cardDeckLayout.onWindowFocus then runs when the player list is known.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Logger.log("--------------------- window focus changed");
		if (focusHandled)
			return;
		else
			focusHandled = true;

		if (playerWrapper != null) {
			List<ChanPlayer> local = playerWrapper.players;
			int size = local.size();

			for (int i = 0; i < size; i++) {
				ChanPlayer player = local.get(i);
				if (player.seat != 6) {
					System.out.println("Size bên trái: "
							+ player.leftCards.size());
					System.out.println("Size bên phải: " + player.rightCards.size());
					System.out.println("Size bai boc: " + player.drawnCards.size());
				}
			}
			cardDeckLayout.onWindowFocus();
		}
	}
}
