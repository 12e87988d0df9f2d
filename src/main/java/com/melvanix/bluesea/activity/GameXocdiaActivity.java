/*
 * Runs the client screen of a nine-seat dice betting table: nine avatar slots, two betting sides
 * with running totals, and a bowl-and-dish animation, all redrawn from numbered server messages.
 * Every player is an entry of the shared players list. Its seatIndex or serverPos comes from the
 * server, and its wins field holds the on-screen slot 0–8, computed by rotateSeat or
 * rotateSeatsToMe. handleGameMessage is the main path: each command updates bet sides, bet
 * amounts, side totals and the isMuted flag the code uses to mark the host, then the avatars,
 * buttons and labels. onClick turns the four bet buttons into a slider dialog whose floor and
 * ceiling come from those totals, the round limit and the player's money. Stickers, chat bubbles
 * and host stars are placed from window locations of laid-out views.
 */
package com.melvanix.bluesea.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.AppConfig;
import com.melvanix.bluesea.FullScreenDialog;
import com.melvanix.bluesea.GameClient;
import com.melvanix.bluesea.StickerPicker;
import com.melvanix.bluesea.MoneyFormatter;
import com.melvanix.bluesea.effect.ChipAnimator;
import com.melvanix.bluesea.gambling.PotWinner;
import com.melvanix.bluesea.gambling.XocdiaPlayer;
import com.melvanix.bluesea.animation.OnAnimationEndListener;
import com.melvanix.bluesea.model.ActionData;
import com.melvanix.bluesea.model.PointF;
import com.melvanix.bluesea.model.ScreenRect;
import com.melvanix.bluesea.input.ServerMessage;
import com.melvanix.bluesea.parceableobject.BasePlayer;
import com.melvanix.bluesea.parceableobject.XocdiaPlayers;
import com.melvanix.bluesea.response.EventListResponse;
import com.melvanix.bluesea.sound.SoundEffects;
import com.melvanix.bluesea.util.Logger;
import com.melvanix.bluesea.views.AvatarViewXocDia;
import com.melvanix.bluesea.views.AvatarViewXocDiaBottom;
import com.melvanix.bluesea.views.AvatarViewXocDiaLeft;
import com.melvanix.bluesea.views.AvatarViewXocDiaRight;
import com.melvanix.bluesea.views.AvatarViewXocDiaTop;
import com.melvanix.bluesea.views.CaiHoView;
import com.melvanix.bluesea.views.SliderDatTienView;
import com.melvanix.bluesea.views.StickerView;
import com.melvanix.bluesea.views.TimeLeftCircle;
import com.melvanix.bluesea.views.VerticalSeekBarPanel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class GameXocdiaActivity extends BaseGameActivity implements
		OnAnimationEndListener {
	/**
	 * Two bet-button pairs: btnChan and btnLe open a first bet, btnChan2 and btnLe2 a second bet.
	 * The message handler mostly toggles the Hover pair opposite to them.
	 */
	ImageButton btnChan, btnLe, btnChan2, btnLe2, btnChanHover, btnLeHover;
	ImageView caiHoImage;
	TextView totalChanText, totalLeText;
	/**
	 * Roster read from the launch intent. Every slot, name and seat lookup in this class walks
	 * this list. Cases 5 and 17 of handleGameMessage append and remove entries.
	 */
	public XocdiaPlayers players;
	AvatarViewXocDiaBottom avatarSlot0, avatarSlot1, avatarSlot8;
	AvatarViewXocDiaLeft avatarSlot2;
	AvatarViewXocDiaTop avatarSlot3, avatarSlot4, avatarSlot5, avatarSlot6;
	AvatarViewXocDiaRight avatarSlot7;
	CaiHoView caiHoView;
	private StickerView stickerSlot0, stickerSlot1, stickerSlot2, stickerSlot3,
			stickerSlot4, stickerSlot5, stickerSlot6, stickerSlot7,
			stickerSlot8;
	/**
	 * Loaded once in onCreate. The open and lift animations keep their end state (fillAfter), so
	 * the bowl stays where the animation left it.
	 */
	Animation shakeAnimation, openBowlAnimation, liftBowlAnimation;

	ImageView batImage, diceImage, diceFace1, diceFace2, diceFace3, diceFace4;

	/**
	 * Table deposit from the intent. It is the floor of first-bet slider ranges and the fallback
	 * floor of second bets in onClick.
	 */
	long deposit;
	/**
	 * First number of the round-start payload (201). Half of it bounds each side's slider ceiling
	 * in onClick.
	 */
	long maxBetLimit;
	/**
	 * Second number of the round-start payload. onClick borrows this field while building
	 * first-bet floors. Case 206 resets the first bets of one side to it.
	 */
	long currentBet;
	/**
	 * Outcome kind from the last 206 message. It persists across messages and decides which total
	 * labels case 204 rewrites.
	 */
	long resultType;
	OnAnimationEndListener activityRef;
	/**
	 * Set by case 17 when the departing player carries the host flag. The next 14 message then
	 * settles without opening the bowl or drawing dice, and clears the flag.
	 */
	boolean hostLeft = false;
	/**
	 * Declared final with constant values so they can serve as switch case labels for the nine
	 * screen slots.
	 */
	final int seat0 = 0, seat1 = 1, seat2 = 2, seat3 = 3, seat4 = 4, seat5 = 5,
			seat6 = 6, seat7 = 7, seat8 = 8;

	// Timer durations in milliseconds
	int longTimeout = 28 * 1000, shortTimeout = 20 * 1000, quickTimeout = 8 * 1000;

	@Override
	public void showGameMenu() {
		new StickerPicker(this, stickerDrawables).show();
	}

	@Override
	public void addStickerViews() {
		// Places one sticker view over each avatar image, using the image's window coordinates as
		// margins in containerLayout, so positions are right only after layout.
		// onWindowFocusChanged calls this again. A new LayoutParams is made for each sticker
		// because addView keeps the object it is given, and reusing one would shift stickers
		// already added.
		int[] avatarLocation = new int[2];
		LayoutParams params = new LayoutParams(
                   LayoutParams.WRAP_CONTENT,
                   LayoutParams.WRAP_CONTENT);
		avatarSlot0.avatarImage.getLocationInWindow(avatarLocation);

		stickerSlot0 = new StickerView(getBaseContext());
		// Bottom-row slots 0, 1 and 8 are lifted by a third of slot 0's height. For example, an
		// image at y=600 with a slot height of 90 gives topMargin 570. The other slots sit exactly
		// on their image.
		params.topMargin = avatarLocation[1] - avatarSlot0.getHeight() / 3;
		params.leftMargin = avatarLocation[0];
		containerLayout.addView(stickerSlot0, params);

		avatarLocation = new int[2];
		params = new LayoutParams(
                   LayoutParams.WRAP_CONTENT,
                   LayoutParams.WRAP_CONTENT);
		avatarSlot1.avatarImage.getLocationInWindow(avatarLocation);
		stickerSlot1 = new StickerView(getBaseContext());
		params.topMargin = avatarLocation[1] - avatarSlot0.getHeight() / 3;
		params.leftMargin = avatarLocation[0];
		containerLayout.addView(stickerSlot1, params);

		avatarLocation = new int[2];
		params = new LayoutParams(
                   LayoutParams.WRAP_CONTENT,
                   LayoutParams.WRAP_CONTENT);
		avatarSlot2.avatarImage.getLocationInWindow(avatarLocation);
		stickerSlot2 = new StickerView(getBaseContext());
		params.topMargin = avatarLocation[1];
		params.leftMargin = avatarLocation[0];
		containerLayout.addView(stickerSlot2, params);

		avatarLocation = new int[2];
		params = new LayoutParams(
                   LayoutParams.WRAP_CONTENT,
                   LayoutParams.WRAP_CONTENT);
		avatarSlot3.avatarImage.getLocationInWindow(avatarLocation);
		stickerSlot3 = new StickerView(getBaseContext());
		params.topMargin = avatarLocation[1];
		params.leftMargin = avatarLocation[0];
		containerLayout.addView(stickerSlot3, params);

		avatarLocation = new int[2];
		params = new LayoutParams(
                   LayoutParams.WRAP_CONTENT,
                   LayoutParams.WRAP_CONTENT);
		avatarSlot4.avatarImage.getLocationInWindow(avatarLocation);
		stickerSlot4 = new StickerView(getBaseContext());
		params.topMargin = avatarLocation[1];
		params.leftMargin = avatarLocation[0];
		containerLayout.addView(stickerSlot4, params);

		avatarLocation = new int[2];
		params = new LayoutParams(
                   LayoutParams.WRAP_CONTENT,
                   LayoutParams.WRAP_CONTENT);
		avatarSlot5.avatarImage.getLocationInWindow(avatarLocation);
		stickerSlot5 = new StickerView(getBaseContext());
		params.topMargin = avatarLocation[1];
		params.leftMargin = avatarLocation[0];
		containerLayout.addView(stickerSlot5, params);

		avatarLocation = new int[2];
		params = new LayoutParams(
                   LayoutParams.WRAP_CONTENT,
                   LayoutParams.WRAP_CONTENT);
		avatarSlot6.avatarImage.getLocationInWindow(avatarLocation);
		stickerSlot6 = new StickerView(getBaseContext());
		params.topMargin = avatarLocation[1];
		params.leftMargin = avatarLocation[0];
		containerLayout.addView(stickerSlot6, params);

		avatarLocation = new int[2];
		params = new LayoutParams(
                   LayoutParams.WRAP_CONTENT,
                   LayoutParams.WRAP_CONTENT);
		avatarSlot7.avatarImage.getLocationInWindow(avatarLocation);
		stickerSlot7 = new StickerView(getBaseContext());
		params.topMargin = avatarLocation[1];
		params.leftMargin = avatarLocation[0];
		containerLayout.addView(stickerSlot7, params);

		avatarLocation = new int[2];
		params = new LayoutParams(
                   LayoutParams.WRAP_CONTENT,
                   LayoutParams.WRAP_CONTENT);
		avatarSlot8.avatarImage.getLocationInWindow(avatarLocation);
		stickerSlot8 = new StickerView(getBaseContext());
		params.topMargin = avatarLocation[1] - avatarSlot0.getHeight() / 3;
		params.leftMargin = avatarLocation[0];
		containerLayout.addView(stickerSlot8, params);

	}

	private VerticalSeekBarPanel touchOverlay3;

	/**
	 * Hides the overlay only when it reports itself shown, so callers need not check first.
	 */
	protected void hideTouchOverlay() {
		if (touchOverlay3 != null && touchOverlay3.isPanelShown()) {
			touchOverlay3.showPanel(false);
		}
	}

	TimeLeftCircle timeLeftCircle;

	/**
	 * Clears the four dice faces; showDiceResult makes them visible again and reassigns their
	 * images.
	 */
	public void hideDice() {
		diceFace1.setVisibility(ImageView.INVISIBLE);
		diceFace2.setVisibility(ImageView.INVISIBLE);
		diceFace3.setVisibility(ImageView.INVISIBLE);
		diceFace4.setVisibility(ImageView.INVISIBLE);
	}

	public void startShortTimer() {
		// setTime comes before start so the circle counts from the new length; each call restarts
		// the timer.
		timeLeftCircle.setTime(shortTimeout);
		timeLeftCircle.setVisibility(View.VISIBLE);
		timeLeftCircle.start();
	}

	public void startLongTimer() {
		timeLeftCircle.setTime(longTimeout);
		timeLeftCircle.setVisibility(View.VISIBLE);
		timeLeftCircle.start();
	}

	public void showCaiHo() {
		// Shows the host choice panel and binds its three buttons. New listener objects are made
		// on every call, replacing earlier ones.
		caiHoView.setVisibility(View.VISIBLE);
		caiHoView.choiceTwoButton.setOnClickListener(new XocdiaChoiceTwoListener(this));
		caiHoView.choiceThreeButton.setOnClickListener(new XocdiaChoiceThreeListener(this));
		caiHoView.choiceOneButton.setOnClickListener(new XocdiaChoiceOneListener(this));
	}

	public void hideCaiHo() {
		caiHoView.setVisibility(View.INVISIBLE);
	}

	public int getMyIndex() {
		// Returns the rank of the player whose userName equals isMeCurrentOwner. refreshPlayers
		// and case 17 set that field to the host's name. The last match wins and -1 means no
		// match. The result is passed to the sound calls in case 206.
		List<XocdiaPlayer> pos = players.players;
		int index = -1;
		for (int i = 0; i < pos.size(); i++) {
			if (pos.get(i).userName.equals(isMeCurrentOwner))
				index = pos.get(i).rank;
		}
		return index;
	}

	public int randomInRange(int min, int max) {
		// The result lies in min to max-1; for (-5, 5) that is -5 to 4. Random.nextInt needs a
		// positive bound, so max must exceed min. A new Random is made on each call.
		Random r = new Random();
		int i1 = r.nextInt(max - min) + min;
		System.out.print("random: " + i1);
		return i1;
	}

	@Override
	public void clearPlayerSlot(int groupPos) {
		// Resets the slot with screen index groupPos to the empty invite look with seat count 0.
		// An index outside 0–8, such as -1 from case 17 when the user is not found, matches no
		// case and changes nothing.
		AvatarViewXocDia avatar = null;
		System.out.println("POS LEAVE=" + groupPos);
		switch (groupPos) {
		case seat0:
			avatar = avatarSlot0;
			break;
		case seat1:
			avatar = avatarSlot1;
			break;
		case seat2:
			avatar = avatarSlot2;
			break;
		case seat3:
			avatar = avatarSlot3;
			break;
		case seat4:
			avatar = avatarSlot4;
			break;
		case seat5:
			avatar = avatarSlot5;
			break;
		case seat6:
			avatar = avatarSlot6;
			break;
		case seat7:
			avatar = avatarSlot7;
			break;
		case seat8:
			avatar = avatarSlot8;
			break;
		default:
			break;
		}
		if (avatar != null) {
			avatar.setSeat(groupPos, 0);
			avatar.avatarFrame.setBackgroundResource(R.drawable.user_invite);
			avatar.avatarImage.setBackgroundDrawable(null);
			avatar.avatarImage.setVisibility(View.INVISIBLE);
			avatar.avatarFrame.setVisibility(View.VISIBLE);
			avatar.hostIcon.setVisibility(View.INVISIBLE);
			avatar.betPanel.setVisibility(View.INVISIBLE);
			avatar.betPanel.firstLayout.setVisibility(View.INVISIBLE);
			avatar.betPanel.secondLayout.setVisibility(View.INVISIBLE);
			avatar.moneyText.setText("");
			avatar.nameText.setText("");
		}
	}

	protected void animateChip(final int side, final int fromx, final int tox,
			final int fromy, final int toy, final View target) {
		// Builds a 15dp chip, takes its icon from side (sideCode0 or sideCode1; other values get
		// no background) and adds it to tableRoot. It then prepares a 700 ms set with an
		// accelerating move from (fromx, fromy) to (tox, toy). The set is not started here. It
		// goes, with the chip and target, to AnimationStartHandler2, which is handed to a started
		// MessageSenderThread.
		LayoutParams params = new LayoutParams(
				(int) (15 * density),
				(int) (15 * density));
		final ImageView chip = new ImageView(getBaseContext());
		chip.setLayoutParams(params);
		switch (side) {
		case sideCode0:
			chip.setBackgroundResource(R.drawable.icon_chan);
			break;
		case sideCode1:
			chip.setBackgroundResource(R.drawable.icon_le);
			break;
		default:
			break;
		}
		tableRoot.addView(chip);

		AnimationSet animationSet = new AnimationSet(true);
		// Start and end alpha are both 0.5, so the chip stays half transparent for the whole move
		// instead of fading.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.5f);
		alphaAnimation.setDuration(700);

		animationSet.addAnimation(alphaAnimation);
		TranslateAnimation translateAnimation = new TranslateAnimation(fromx,
				tox, fromy, toy);
		translateAnimation.setInterpolator(new AccelerateInterpolator());
		translateAnimation.setDuration(700);
		animationSet.addAnimation(translateAnimation);
		translateAnimation = new TranslateAnimation(fromx, tox, fromy, toy);
		translateAnimation.setDuration(700);
		AnimationStartHandler2 completionListener = new AnimationStartHandler2(
				this, chip, animationSet, target);
		MessageSenderThread animationThread = new MessageSenderThread(this,
				completionListener);
		animationThread.start();
	}

	@Override
	public void showAvatarSticker(int eventId, int togroupPos,
			List<BasePlayer> pos) {
		// togroupPos arrives as a serverPos. When a list is given, it is replaced by the matching
		// player's screen slot (wins), or by -1 when no player has that serverPos. With -1 the
		// switch finds no sticker and nothing shows.
		if (containerLayout != null) {
			if (pos != null) {
				int newPos = -1;
				for (int i = 0; i < pos.size(); i++) {
					if (((XocdiaPlayer) pos.get(i)).serverPos == togroupPos) {
						newPos = pos.get(i).wins;
					}
					System.out.println("POSSS=" + ((XocdiaPlayer) pos.get(i)).serverPos + "|"
							+ pos.get(i).wins + "||" + pos.get(i).wins);
				}
				togroupPos = newPos;
			}
			System.out.println("POS =" + togroupPos);
			StickerView sticker = null;
			switch (togroupPos) {
			case seat0:
				sticker = stickerSlot0;
				break;
			case seat1:
				sticker = stickerSlot1;
				break;
			case seat2:
				sticker = stickerSlot2;
				break;
			case seat3:
				sticker = stickerSlot3;
				break;
			case seat4:
				sticker = stickerSlot4;
				break;
			case seat5:
				sticker = stickerSlot5;
				break;
			case seat6:
				sticker = stickerSlot6;
				break;
			case seat7:
				sticker = stickerSlot7;
				break;
			case seat8:
				sticker = stickerSlot8;
				break;
			default:
				break;
			}
			if (sticker != null) {
				sticker.show(eventId,
						StickerView.DEFAULT_STYLE);
			}
		}
	}

	public void showBetSliderForSeat(final int side, long accountMoney,
			long accountLimit, final int positon) {
		// Opens a full-screen translucent dialog whose slider is limited to
		// accountMoney..accountLimit. Confirm goes to BetConfirmListener with side and positon;
		// close goes to DialogCloseLayoutListener. onClick passes side 1 for first bets and 2 for
		// second bets, and positon 0 for the chan buttons and 1 for the le buttons.
		final FullScreenDialog dialog = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_set_blind_new);
		dialog.show();
		final LinearLayout layout = (LinearLayout) dialog
				.findViewById(R.id.bgr);
		ImageButton closeBtn = (ImageButton) dialog.findViewById(R.id.close);
		closeBtn.setOnClickListener(new DialogCloseLayoutListener(this, dialog,
				layout));
		final SliderDatTienView slider = (SliderDatTienView) dialog
				.findViewById(R.id.slider_datien);

		// onClick can pass 0 for both ends when its ceiling fell below its floor, giving a 0–0
		// range.
		slider.setRange(accountMoney, accountLimit);
		Button b = (Button) dialog.findViewById(R.id.set);
		b.setOnClickListener(new BetConfirmListener(this, slider, side,
				positon, dialog, layout));
	}

	@Override
	protected void loadAvatar(int playerPos, String lnk, int win) {
		AvatarViewXocDia avatar = null;
		// With a non-empty link, AvatarLoadThread3 fetches the image. Otherwise a bundled drawable
		// is set: ava_mini when win is 1, ava_mini_girl for any other value. That fallback uses
		// the slot without a null check, so playerPos must be 0–8 there.
		switch (playerPos) {
		case seat0:
			avatar = avatarSlot0;
			break;
		case seat1:
			avatar = avatarSlot1;
			break;
		case seat2:
			avatar = avatarSlot2;
			break;
		case seat3:
			avatar = avatarSlot3;
			break;
		case seat4:
			avatar = avatarSlot4;
			break;
		case seat5:
			avatar = avatarSlot5;
			break;
		case seat6:
			avatar = avatarSlot6;
			break;
		case seat7:
			avatar = avatarSlot7;
			break;
		case seat8:
			avatar = avatarSlot8;
			break;
		default:
			break;
		}
		System.out.println("-----------" + " Avatar iss null: "
				+ (avatar == null));
		if (lnk != null && !lnk.equals("")) {
			AvatarLoadThread3 loadThread = new AvatarLoadThread3(this, lnk,
					avatar);
			loadThread.start();
		} else {
			avatar.avatarImage.setVisibility(View.VISIBLE);
			if (win != 1)
				avatar.setAvatarImage(getResources().getDrawable(
						R.drawable.ava_mini_girl));
			else
				avatar.setAvatarImage(getResources().getDrawable(
						R.drawable.ava_mini));
		}
	}

	// Cap nhat thong tin player
	@Override
	public void updatePlayerInfo(int newPos, String username, long money,
			boolean active, boolean muted, boolean readyState, int count) {
		// Fills the slot at screen index newPos; an index outside 0–8 does nothing. The host icon
		// is hidden first, then shown when muted is true, the flag this class uses to mark the
		// host. A non-host with readyState shows readyText in place of its name, but only while
		// gameStarted is false.
		AvatarViewXocDia avatar = null;
		switch (newPos) {
		case seat0:
			avatar = avatarSlot0;
			break;
		case seat1:
			avatar = avatarSlot1;
			break;
		case seat2:
			avatar = avatarSlot2;
			break;
		case seat3:
			avatar = avatarSlot3;
			break;
		case seat4:
			avatar = avatarSlot4;
			break;
		case seat5:
			avatar = avatarSlot5;
			break;
		case seat6:
			avatar = avatarSlot6;
			break;
		case seat7:
			avatar = avatarSlot7;
			break;
		case seat8:
			avatar = avatarSlot8;
			break;
		default:
			break;
		}
		if (avatar != null) {
			avatar.setVisibility(View.VISIBLE);
			avatar.avatarFrame.setBackgroundResource(R.drawable.user_non_avatar);
			avatar.nameText.setTextColor(Color.BLACK);
			avatar.nameText.setText(username);
			avatar.moneyText.setText(MoneyFormatter.format(money));
			avatar.hostIcon.setVisibility(View.INVISIBLE);
			avatar.setSeat(newPos, count);

			if (muted) {
				avatar.hostIcon.setVisibility(View.VISIBLE);
			} else if (readyState) {
				if (false == gameStarted) {
					avatar.nameText.setTextColor(Color.BLACK);
					avatar.nameText.setText(readyText);
				}
			}
		}
	}

	public void showBetSlider(final long accountMoney, final long accountLimit,
			final int amount) {

		// Same dialog as showBetSliderForSeat, but confirmed through SeatBetConfirmListener with
		// an amount and closed through DialogDismissListener3.
		final FullScreenDialog dialog = new FullScreenDialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_set_blind_new);
		dialog.show();

		final LinearLayout layout = (LinearLayout) dialog
				.findViewById(R.id.bgr);
		ImageButton closeBtn = (ImageButton) dialog.findViewById(R.id.close);
		closeBtn.setOnClickListener(new DialogDismissListener3(this, dialog,
				layout));
		final SliderDatTienView slider = (SliderDatTienView) dialog
				.findViewById(R.id.slider_datien);
		slider.setRange(accountMoney, accountLimit);
		Button b = (Button) dialog.findViewById(R.id.set);
		b.setOnClickListener(new SeatBetConfirmListener(this, slider, amount,
				dialog));
	}

	protected void animateResult(long serverPos, long amount, long resType) {
		// For each player whose seatIndex equals serverPos, flies a chip from its money text to
		// its first bet area and shows the amount with the side's icon. Cases 202 and 204 call it.
		// A slot whose request text is visible is skipped so a pending side request stays
		// readable.
		for (int j = 0; j < players.players.size(); j++) {
			if (players.players.get(j).seatIndex == serverPos) {
				int ownerPos = players.players.get(j).wins;
				AvatarViewXocDia avatar = getCardPair(ownerPos);

				if (avatar != null
						&& avatar.betPanel.requestText.getVisibility() != View.VISIBLE) {
					int[] currentLoc = new int[2];
					avatar.moneyText.getLocationInWindow(currentLoc);
					int[] targetLoc = new int[2];
					avatar.betPanel.firstLayout.getLocationInWindow(targetLoc);
					int side = (int) resType;
					animateChip(side, currentLoc[0], targetLoc[0],
							currentLoc[1], targetLoc[1], avatar.betPanel.firstLayout);
					avatar.betPanel.firstLayout.setVisibility(View.VISIBLE);
					avatar.betPanel.setVisibility(View.VISIBLE);
					avatar.betPanel.mainKoinText.setVisibility(View.VISIBLE);
					// Only sideCode0 gets the chan icon; every other resType value shows the le
					// icon.
					if (resType == sideCode0) {
						avatar.betPanel.mainBetImage.setBackgroundResource(R.drawable.icon_chan);
					} else {
						avatar.betPanel.mainBetImage.setBackgroundResource(R.drawable.icon_le);
					}
					avatar.betPanel.mainKoinText.setText(MoneyFormatter.format(amount));
				}
			}
		}
	}

	@Override
	public void handleGameMessage(ServerMessage svMessage) {
		// The base class handles every message first; the switch then applies this table's
		// commands. Unlisted commands fall to default and change nothing here.
		super.handleGameMessage(svMessage);
		int cmd = svMessage.getCommand();
		Object[] data = svMessage.getArgs();
		Vector<PotWinner> winners;
		switch (cmd) {
		case 5: {
			// Players joining. They are marked inactive, appended to the roster with slots
			// computed relative to the first roster entry, and the screen is redrawn without
			// re-rotating. Only the first new player's avatar is loaded and greeted.
			XocdiaPlayer[] p = (XocdiaPlayer[]) data[0];

			// While a round runs, the last incoming player also gets betSide -2. That value
			// matches none of the side tests in this class, which compare against 0, 1, -1 or the
			// local player's side.
			if (gameStarted) {
				for (int i = 0; i < p.length; i++) {
					p[i].isActive = false;
					p[p.length - 1].betSide = -2;
				}
			}
			for (int i = 0; i < p.length; i++) {
				p[i].isActive = false;
			}
			// rotateSeats must run before loadAvatar so that p[0].wins already holds the screen
			// slot.
			rotateSeats(p, (List) players.players);
			loadAvatar(p[0].wins, p[0].token, p[0].rank);
			refreshPlayers(false);

			SoundEffects.playGreeting(p[0].rank, this);
			break;
		}
		case 14:
			// Round result. Bet buttons close, hover buttons show and the host panel hides. The
			// first arg is the winners list, whose first entry's result picks the dice; the second
			// is the host name passed on through showBettingResult. The list must not be empty,
			// since get(0) is read. When the host left, the result settles without the bowl
			// animation or dice.
			if (hostLeft) {
				hostLeft = false;
				btnChan.setVisibility(View.INVISIBLE);
				btnLe.setVisibility(View.INVISIBLE);
				btnChan2.setVisibility(View.INVISIBLE);
				btnLe2.setVisibility(View.INVISIBLE);
				btnChanHover.setVisibility(View.VISIBLE);
				btnLeHover.setVisibility(View.VISIBLE);
				hideCaiHo();
				System.out.println("Chạy vào đây! is host leave table");
				Vector<PotWinner> winner = (Vector<PotWinner>) svMessage.getArgs()[0];
				int result = winner.get(0).result;
				showBettingResult(winner, (String) svMessage.getArgs()[1]);
			} else {
				btnChan.setVisibility(View.INVISIBLE);
				btnLe.setVisibility(View.INVISIBLE);
				btnChan2.setVisibility(View.INVISIBLE);
				btnLe2.setVisibility(View.INVISIBLE);
				btnChanHover.setVisibility(View.VISIBLE);
				btnLeHover.setVisibility(View.VISIBLE);
				hideCaiHo();
				winners = (Vector<PotWinner>) svMessage.getArgs()[0];
				int result = winners.get(0).result;
				// Order here: the bowl opens, balances and chips settle, a DelayedMessageThread
				// starts, and the dice faces are drawn last.
				batImage.startAnimation(openBowlAnimation);
				showBettingResult(winners, (String) svMessage.getArgs()[1]);
				Log.e("", "Chạy vào đây - mo bat!");
				new DelayedMessageThread(this).start();
				showDiceResult(result);
			}
			// Both flags drop after either branch, so the next 201 starts from idle.
			isPlaying = false;
			gameStarted = false;

			break;

		case 6:
			// Chat. act.type carries the sender's userName and act.value the text. Each matching
			// player gets a bubble on its slot and a line in networkManager's list under its
			// displayName.
			ActionData act = (ActionData) svMessage.getArgs()[0];

			for (int i = 0; i < players.players.size(); i++) {
				if (players.players.get(i).userName.equals(act.type)) {
					showChatBubble(players.players.get(i).wins, act.value);
					networkManager.items.add(new ActionData(
							players.players.get(i).displayName, act.value));
					networkManager.notifyDataSetChanged();
				}
			}
			break;
		case 96:
			EventListResponse msg1 = (EventListResponse) svMessage.getPayload();
			// The numbers arrive in order: the first becomes groupPos, the second the sticker id,
			// the third the source seat.
			Vector event = msg1.getNumbers();
			long uID = (Long) event.get(0);
			long event2 = (Long) event.get(1);
			System.out.println("StickerID: " + event2);
			long two = (Long) event.get(2);
			int groupPos = (int) uID;
			int fromServerPos = (int) two;
			// Sticker ids above 300 are dropped. With a source seat (third value not negative),
			// the id less 200 goes to showCardEffect; otherwise the id less 100 goes to
			// showAvatarSticker. Example: 250 with a source seat gives 50.
			if (event2 > 300)
				break;
			if (two > -1) {
				Log.v("tuyen", "------------- server pos from " + groupPos
						+ " to " + fromServerPos);
				showCardEffect((int) event2 - 200, groupPos, fromServerPos);
			} else {
				showAvatarSticker((int) (event2 - 100), groupPos, (List) players.players);
			}
			break;
		case 201: // Bắt đầu ván bài
			// Round start. Every player's side becomes -1 and its bet panel items hide. Side
			// totals return to zero, the short timer starts and the bowl shakes. The payload gives
			// maxBetLimit, then currentBet.
			gameStarted = true;
			isPlaying = true;
			for (int i = 0; i < players.players.size(); i++) {
				XocdiaPlayer p1 = players.players.get(i);
				AvatarViewXocDia avatar = getAvatarByName(p1.userName);
				p1.betSide = -1;
				avatar.betPanel.firstLayout.setVisibility(View.INVISIBLE);
				avatar.betPanel.secondLayout.setVisibility(View.INVISIBLE);
				avatar.betPanel.requestText.setVisibility(View.INVISIBLE);
				avatar.betPanel.roundBetButton.setVisibility(View.INVISIBLE);
			}
			btnChan.setVisibility(View.VISIBLE);
			btnLe.setVisibility(View.VISIBLE);
			btnChan2.setVisibility(View.INVISIBLE);
			btnLe2.setVisibility(View.INVISIBLE);
			btnChanHover.setVisibility(View.INVISIBLE);
			btnLeHover.setVisibility(View.INVISIBLE);
			totalChanText.setText("0 XU");
			totalLeText.setText("0 XU");
			totalBet = 0;
			totalLeBet = 0;
			totalChanBet = 0;
			caiHoImage.setVisibility(View.VISIBLE);
			caiHoImage.setImageResource(R.drawable.xd_datcuoc);

			startShortTimer();
			svMessage.getArgs();
			EventListResponse startEvent = (EventListResponse) svMessage.getPayload();
			Vector data2 = startEvent.getNumbers();
			maxBetLimit = (Long) data2.get(0);
			currentBet = (Long) data2.get(1);

			// firstBet and secondBet are zeroed for every player so the slider limits in onClick
			// start fresh.
			for (int i = 0; i < players.players.size(); i++) {
				XocdiaPlayer p1 = players.players.get(i);
				p1.firstBet = 0;
				p1.secondBet = 0;
				// A local host cannot bet, so hover buttons replace the first-bet buttons for it.
				if (p1.isMuted) { // Nếu người chơi là host
					String playerName = p1.userName;
					if (GameClient.state.username.equals(playerName)) {
						btnChanHover.setVisibility(View.VISIBLE);
						btnLeHover.setVisibility(View.VISIBLE);
						btnChan.setVisibility(View.INVISIBLE);
						btnLe.setVisibility(View.INVISIBLE);
					}
				}
			}
			batImage.startAnimation(shakeAnimation);

			break;
		case 202:
			svMessage.getArgs();
			// First bets. The numbers are totalLeBet, totalChanBet, seat, amount and side. The
			// bettor's side, betTotal and firstBet take the new values; firstBet is replaced, not
			// added to. totalBet becomes the sum of both sides, and every secondLayout is hidden
			// afterwards.
			EventListResponse betEvent = (EventListResponse) svMessage.getPayload();
			Vector data5 = betEvent.getNumbers();
			totalLeBet = (Long) data5.get(0);
			totalChanBet = (Long) data5.get(1);
			long serverPos5 = (Long) data5.get(2);
			long acmo5 = (Long) data5.get(3);
			long resType5 = (Long) data5.get(4);
			totalBet = totalChanBet + totalLeBet;
			for (int i = 0; i < players.players.size(); i++) {
				XocdiaPlayer p1 = players.players.get(i);
				if (p1.seatIndex == serverPos5) {
					p1.betSide = (int) resType5;
					p1.betTotal = acmo5;
					p1.firstBet = acmo5;
				}
			}
			animateResult(serverPos5, acmo5, resType5);
			totalChanText.setText(MoneyFormatter.format(totalLeBet) + " XU");
			totalLeText.setText(MoneyFormatter.format(totalChanBet) + " XU");

			for (int i = 0; i < players.players.size(); i++) {
				XocdiaPlayer p1 = players.players.get(i);
				getAvatarByName(p1.userName).betPanel.secondLayout.setVisibility(View.INVISIBLE);
			}

			break;
		case 204:
			svMessage.getArgs();
			// Second bets. The numbers are two side totals, seat, amount and side. Only the
			// bettor's side and secondBet change, but every player's betTotal is recomputed as
			// firstBet plus secondBet. For example, firstBet 200 and secondBet 150 give betTotal
			// 350.
			EventListResponse amendEvent = (EventListResponse) svMessage.getPayload();
			Vector data6 = amendEvent.getNumbers();
			long ba6 = (Long) data6.get(1);
			long bb6 = (Long) data6.get(0);
			long serverPos6 = (Long) data6.get(2);
			long acmo6 = (Long) data6.get(3);
			long resType6 = (Long) data6.get(4);
			totalBet = ba6 + bb6;
			for (int i = 0; i < players.players.size(); i++) {
				XocdiaPlayer p1 = players.players.get(i);
				long oldamountim = p1.betTotal;

				if (p1.seatIndex == serverPos6) {
					p1.betSide = (int) resType6;
					p1.secondBet = acmo6;
				}
				p1.betTotal = p1.firstBet + p1.secondBet;
			}
			animateResult(serverPos6, acmo6, resType6);
			// The labels follow the resultType kept from the last 206 message. With 2, the le
			// label shows the second number and chan shows zero. With 3, chan shows the first
			// number and le shows zero. Any other value leaves both labels as they were.
			if (resultType == 2) {
				totalLeText.setText(MoneyFormatter.format(ba6) + " XU");
				totalChanText.setText("0 XU");
			} else if (resultType == 3) {
				totalChanText.setText(MoneyFormatter.format(bb6) + " XU");
				totalLeText.setText("0 XU");
			}
			break;
		case 205:
			// Phase after first bets. First-bet buttons close, a local host gets the choice panel,
			// and round bet buttons open on other non-host players. The later loops only hide
			// buttons, so each pass narrows who the local player may bet against, whatever their
			// order.
			btnChan.setVisibility(View.INVISIBLE);
			btnLe.setVisibility(View.INVISIBLE);
			btnChanHover.setVisibility(View.VISIBLE);
			btnLeHover.setVisibility(View.VISIBLE);
			caiHoImage.setVisibility(View.INVISIBLE);
			// NEU LA HOST
			for (int i = 0; i < players.players.size(); i++) {
				XocdiaPlayer p1 = players.players.get(i);
				if (p1.isMuted) { // Nếu người chơi là host
					String playerName = p1.userName;
					if (GameClient.state.username.equals(playerName)) {
						this.showCaiHo();
					}
				}
			}
			// END NEU LA HOST
			btnChan2.setVisibility(View.INVISIBLE);
			btnLe2.setVisibility(View.INVISIBLE);
			btnChanHover.setVisibility(View.VISIBLE);
			btnLeHover.setVisibility(View.VISIBLE);
			// Round bet buttons go on every non-host slot except the local player's. Side 1 and
			// side 0 get different labels. A player with side -1 keeps the button's earlier text.
			for (int i = 0; i < players.players.size(); i++) {
				XocdiaPlayer p1 = players.players.get(i);
				if (!p1.isMuted && !p1.userName.equals(username)) {
					AvatarViewXocDia avatar = getAvatarByName(p1.userName);
					avatar.betPanel.roundBetButton.setVisibility(View.VISIBLE);

					if (p1.betSide == 1) {
						avatar.betPanel.roundBetButton.setText("Chẵn Thừa");
					} else if (p1.betSide == 0) {
						avatar.betPanel.roundBetButton.setText("Lẻ Thừa");
					}
				}
			}

			// A local host takes no round bets, so every round bet button is hidden.
			for (int i = 0; i < players.players.size(); i++) {
				XocdiaPlayer p1 = players.players.get(i);
				if (p1.isMuted) { // Nếu người chơi là host
					String playerName = p1.userName;
					if (playerName.equals(username)) {
						for (int j = 0; j < players.players.size(); j++) {
							XocdiaPlayer p2 = players.players.get(j);
							AvatarViewXocDia av = getAvatarByName(p2.userName);
							if (av != null) {
								av.betPanel.roundBetButton.setVisibility(View.INVISIBLE);
							}
						}
					}
				}
			}
			// hide them bet if total bet == bet host
			if (players.players.size() > 0) {
				// Only the first roster entry is checked. When it is the local player, not host,
				// and its betTotal equals the money in GameClient.state, every round bet button is
				// hidden.
				XocdiaPlayer hostP = null;
				if (players.players.get(0).userName.equals(username))
					hostP = players.players.get(0);
				if (hostP != null) {
					if (!hostP.isMuted) {
						if (hostP.betTotal == GameClient.state.money) {
							for (int j = 0; j < players.players.size(); j++) {
								XocdiaPlayer p2 = players.players.get(j);
								AvatarViewXocDia av = getAvatarByName(p2.userName);
								if (av != null) {
									av.betPanel.roundBetButton.setVisibility(View.INVISIBLE);
								}
							}
						}
					}
				}

			}

			// For a local non-host, buttons are hidden on any player whose coins equal its
			// betTotal. They are also hidden on players on the local player's side, when it has
			// one. The break ends the outer loop once the local player is handled.
			for (int i = 0; i < players.players.size(); i++) {
				XocdiaPlayer p1 = players.players.get(i);
				if (!p1.isMuted)
					if (p1.userName.equals(username)) {
						int resTypeP = p1.betSide;
						for (int j = 0; j < players.players.size(); j++) {
							if (players.players.get(j).coins == players.players
									.get(j).betTotal) {
								// xet xem co phai ma tong bet ma bang thi hide
								AvatarViewXocDia av = getAvatarByName(players.players
										.get(j).userName);
								if (av != null) {
									av.betPanel.roundBetButton.setVisibility(View.INVISIBLE);
								}
							}
							if (players.players.get(j).betSide == resTypeP
									&& resTypeP != -1) {
								AvatarViewXocDia av = getAvatarByName(players.players
										.get(j).userName);
								if (av != null) {
									av.betPanel.roundBetButton.setVisibility(View.INVISIBLE);
								}
							}
						}
						break;
					}
			}
			// Buttons on players that never chose a side (-1) are hidden for a local non-host.
			for (int i = 0; i < players.players.size(); i++) {
				XocdiaPlayer p1 = players.players.get(i);
				if (!p1.isMuted) { // Nếu người chơi không là host
					String playerName = p1.userName;
					if (playerName.equals(username)) {
						for (int j = 0; j < players.players.size(); j++) {
							if (players.players.get(j).betSide == -1) {
								AvatarViewXocDia av = getAvatarByName(players.players
										.get(j).userName);
								if (av != null) {
									av.betPanel.roundBetButton.setVisibility(View.INVISIBLE);
								}
							}
						}
					}
				}
			}

			startLongTimer();

			caiHoImage.setImageResource(R.drawable.xd_caican);
			break;
		case 206:
			svMessage.getArgs();
			// Host decision. The numbers are resultType, then two amounts for the labels.
			// Second-bet buttons open, then the outcome adjusts them. Outcome 1 closes them again.
			// Outcome 2 clears side-0 players' first bet areas and subtracts totalLeBet from
			// totalBet. Outcome 3 does the same for side 1 with totalChanBet.
			EventListResponse resultEvent = (EventListResponse) svMessage.getPayload();
			Vector data7 = resultEvent.getNumbers();
			resultType = (Long) data7.get(0);
			long f7 = (Long) data7.get(1);
			long b7 = (Long) data7.get(2);
			btnChan.setVisibility(View.INVISIBLE);
			btnLe.setVisibility(View.INVISIBLE);
			btnChan2.setVisibility(View.VISIBLE);
			btnLe2.setVisibility(View.VISIBLE);
			caiHoImage.setVisibility(View.INVISIBLE);

			if (caiHoView != null) {
				this.hideCaiHo();
			}

			caiHoImage.setVisibility(View.VISIBLE);
			switch ((int) resultType) {
			case 1:
				caiHoImage.setImageResource(R.drawable.xd_caican);
				btnChan2.setVisibility(View.INVISIBLE);
				btnLe2.setVisibility(View.INVISIBLE);
				btnChanHover.setVisibility(View.VISIBLE);
				btnLeHover.setVisibility(View.VISIBLE);
				int value = getMyIndex();
				SoundEffects.playDoiBenCaiCan(value, this);
				break;
			case 2: // XOC DIA BAN CHAN
				for (int i = 0; i < players.players.size(); i++) {
					XocdiaPlayer p1 = players.players.get(i);
					if (p1.betSide == 0) { // Chẵn
						// getCardPair gives null for a player without a slot, so every player on
						// the cleared side must be seated here.
						AvatarViewXocDia avatar = getCardPair(p1.wins);
						avatar.betPanel.firstLayout.setVisibility(View.INVISIBLE);
						// The cleared side's bets drop back to currentBet, which onClick then uses
						// as their first bet.
						p1.betTotal = currentBet;
						p1.firstBet = currentBet;
					}
				}
				totalBet -= totalLeBet;
				btnChan2.setVisibility(View.INVISIBLE);
				btnChanHover.setVisibility(View.VISIBLE);
				btnLeHover.setVisibility(View.INVISIBLE);

				totalLeText.setText(MoneyFormatter.format(b7) + " XU");

				totalChanText.setText("0 XU");

				caiHoImage.setImageResource(R.drawable.xd_banchan);
				int value2 = getMyIndex();
				SoundEffects.playBanSachMatChan(value2, this);
				break;
			case 3: // XOC DIA BAN LE
				for (int i = 0; i < players.players.size(); i++) {
					XocdiaPlayer p1 = players.players.get(i);
					if (p1.betSide == 1) { // Lẻ
						AvatarViewXocDia avatar = getCardPair(p1.wins);
						avatar.betPanel.firstLayout.setVisibility(View.INVISIBLE);
						p1.betTotal = currentBet;
						p1.firstBet = currentBet;
					}
				}
				totalBet -= totalChanBet;
				btnLe2.setVisibility(View.INVISIBLE);
				btnLeHover.setVisibility(View.VISIBLE);

				btnChanHover.setVisibility(View.INVISIBLE);

				totalChanText.setText(MoneyFormatter.format(f7) + " XU");
				totalLeText.setText("0 XU");

				caiHoImage.setImageResource(R.drawable.xd_banle);
				int value3 = getMyIndex();
				SoundEffects.playBanSachMatLe(value3, this);
				break;
			default:
				break;
			}

			// Whatever the outcome, a local host ends with only the hover buttons shown.
			for (int i = 0; i < players.players.size(); i++) {
				XocdiaPlayer p1 = players.players.get(i);
				if (p1.isMuted) { // Nếu người chơi là host
					String playerName = p1.userName;
					if (GameClient.state.username.equals(playerName)) {
						btnChan.setVisibility(View.INVISIBLE);
						btnLe.setVisibility(View.INVISIBLE);
						btnChan2.setVisibility(View.INVISIBLE);
						btnLe2.setVisibility(View.INVISIBLE);
						btnChanHover.setVisibility(View.VISIBLE);
						btnLeHover.setVisibility(View.VISIBLE);
						break;
					}
				}
			}

			break;
		case 207:
			// Reopens round bet buttons on other non-host players with the same labels as phase
			// 205, without that phase's hiding passes.
			btnChan2.setVisibility(View.INVISIBLE);
			btnLe2.setVisibility(View.INVISIBLE);
			btnChanHover.setVisibility(View.VISIBLE);
			btnLeHover.setVisibility(View.VISIBLE);

			for (int i = 0; i < players.players.size(); i++) {
				XocdiaPlayer p1 = players.players.get(i);
				if (!p1.isMuted && !p1.userName.equals(username)) {
					AvatarViewXocDia avatar = getAvatarByName(p1.userName);
					avatar.betPanel.roundBetButton.setVisibility(View.VISIBLE);

					if (p1.betSide == 1) {
						avatar.betPanel.roundBetButton.setText("Chẵn Thừa");
					} else if (p1.betSide == 0) {
						avatar.betPanel.roundBetButton.setText("Lẻ Thừa");
					}
				}
			}

			break;
		case 209:
			// Only in debug builds. A toast is chosen by the first payload number; values outside
			// 0–4 show nothing.
			boolean message = AppConfig.DEBUG;
			if (message){
				EventListResponse diceEvent = (EventListResponse) svMessage.getPayload();
				Vector diceValues = diceEvent.getNumbers();
				long diceResult = (Long) diceValues.get(0);
				if (diceResult == 0) {
					Toast.makeText(this, "4 đen", Toast.LENGTH_LONG).show();
				}else if (diceResult == 1) {
					Toast.makeText(this, "3 đen", Toast.LENGTH_LONG).show();
				}else if (diceResult == 2) {
					Toast.makeText(this, "4 trắng", Toast.LENGTH_LONG).show();
				}else if (diceResult == 3) {
					Toast.makeText(this, "3 trắng", Toast.LENGTH_LONG).show();
				}else if (diceResult == 4) {
					Toast.makeText(this, "Sấp đôi", Toast.LENGTH_LONG).show();
				}
			}

			break;
		case 17: // chuyển chủ
			// Args: status, the affected user's seat and the new host's seat. Seats become names
			// through getUserNameBySeat, which gives null for an empty seat. status 1 sets
			// isKickedOut.
			Object[] data3 = svMessage.getArgs();

			int status = ((Long) data3[0]).intValue();
			String user = getUserNameBySeat(((Long) data3[1]).longValue());
			String host = getUserNameBySeat(((Long) data3[2]).longValue());

			// A departing host sets hostLeft, so the next 14 message skips the bowl animation.
			for (int i = 0; i < players.players.size(); i++) {
				XocdiaPlayer p = players.players.get(i);
				if (p.userName.equals(user)) {
					if (p.isMuted) {// host
						hostLeft = true;
					}
				}
			}
			// isMeCurrentOwner takes the new host's name. getMyIndex and
			// getRangeCircleStickerOverride compare against it.
			if (host != null) {
				isMeCurrentOwner = host;
			}

			boolean isKickedOut = false;
			if (status == 1) { // bị đuổi khỏi bàn
				isKickedOut = true;
			}
			if (user != null) {
				// The local player leaves. On a kick, a toast explains it, with a different text
				// when it is also the named host. Otherwise sendCode52 is sent first. leaveGame
				// runs in both cases.
				if (user.equals(username)) { // Là thằng đang chạy
					if (isKickedOut) {
						if(username.equals(host))
							Toast.makeText(
								this,
								"Bạn bị kick vì sau 30s không bắt đầu bàn chơi khi mọi người đã sẵn sàng ",
								Toast.LENGTH_LONG).show();
						else
							Toast.makeText(this,
								"Bạn bị kick khỏi bàn",
								Toast.LENGTH_LONG).show();
					} else {
						GameClient.state.controller.sendCode52();
					}
					leaveGame();
				} else if (!user.equals(username)) {
					if (isKickedOut) {
						Toast.makeText(this, user + " Bị kick khỏi bàn",
								Toast.LENGTH_LONG).show();
					}
					// For another player, its roster entry is removed, its slot cleared and the
					// host flag set on the named host. If the user is not found, groupPosUser
					// stays -1 and clearPlayerSlot does nothing.
					int groupPosUser = -1;
					for (int i = 0; i < players.players.size(); i++) {
						XocdiaPlayer p = players.players.get(i);
						if (p.userName.equals(user)) {
							groupPosUser = p.wins;
							System.out.println("------------------ Vị trí rời:"
									+ groupPosUser);
							players.players.remove(i);
						}
					}
					clearPlayerSlot(groupPosUser);
					for (int i = 0; i < players.players.size(); i++) { // Cập nhật lại chủ
						XocdiaPlayer p = players.players.get(i);
						if (p.userName.equals(host)) {
							p.isMuted = true;
						}
					}

					if (username.equals(host) && gameStarted && previousHost.equals(username)) {
					}
				}
			}
			break;

		case 86:
			// Args are a seat and an amount, both as Long.
			showSideChoice((Long) data[0], (Long) data[1]);
			break;

		case 89:
			showBorderAgreed((Long) data[0], (Long) data[1]);
			break;
		default:
			break;
		}
	}

	@Override
	public void updateNamesByPosition(List<? extends BasePlayer> pos) {

		// Writes each player's displayName into the slot given by its wins; entries outside 0–8
		// are skipped. initData calls it when joining a round already under way.
		for (int i = 0; i < pos.size(); i++) {

			AvatarViewXocDia player = null;
			switch (pos.get(i).wins) {
			case seat0:
				player = avatarSlot0;
				break;
			case seat1:
				player = avatarSlot1;
				break;
			case seat2:
				player = avatarSlot2;
				break;
			case seat3:
				player = avatarSlot3;
				break;
			case seat4:
				player = avatarSlot4;
				break;
			case seat5:
				player = avatarSlot5;
				break;
			case seat6:
				player = avatarSlot6;
				break;
			case seat7:
				player = avatarSlot7;
				break;
			case seat8:
				player = avatarSlot8;
				break;
			default:
				player = null;
				break;
			}
			if (player != null) {
				player.nameText.setTextColor(Color.BLACK);
				player.nameText.setText(pos.get(i).displayName);
			}
		}
	}

	public void showBettingResult(Vector<PotWinner> winners, String hostName) {
		// Settles a round. It stops the timer and removes the star icons left in animViews by
		// changeHost. It copies each winner's balance into the player and its money label, and
		// into GameClient.state for the local player. It runs a chip animation on each seated
		// winner, then passes the host role to hostName. Winners are matched by userName; names
		// not on the roster are ignored.
		timeLeftCircle.stop();

		for (int i = 0; i < animViews.size(); i++) {
			tableRoot.removeView(animViews.get(i));
		}
		animViews = new ArrayList<View>();

		AvatarViewXocDia hostAvatar = null;
		// The last host-flagged player gives hostAvatar. With none, the bet panel hiding below is
		// skipped.
		for (int i = 0; i < players.players.size(); i++) {
			XocdiaPlayer p = players.players.get(i);
			if (p.isMuted) {
				hostAvatar = getCardPair(p.wins);
			}
		}

		for (int i = 0; i < winners.size(); i++) {
			for (int j = 0; j < players.players.size(); j++) {
				XocdiaPlayer p = players.players.get(j);
				if (winners.get(i).userName.equals(p.userName)) {
					p.isActive = false;
					if (winners.get(i).change > 0) {
						String winnerName = winners.get(i).userName;
						long winAmount = winners.get(i).change;
					}
					// coins take the new balance, so phase 205's comparison of coins against
					// betTotal uses it.
					p.coins = winners.get(i).balance;
					AvatarViewXocDia toAvatar = getCardPair(p.wins);
					if (toAvatar != null) {
						toAvatar.moneyText
								.setText(MoneyFormatter.format(winners.get(i).balance));
						if (p.userName.equals(username)) { // cap nhat tien
							GameClient.state.money = winners
									.get(i).balance;
						}
					}

					// A non-host whose change is not above zero has its bet panel hidden.
					if (hostAvatar != null && toAvatar != null && !p.isMuted) {
						int[] from = new int[2];
						int[] to = new int[2];
						if (winners.get(i).change > 0) {
							hostAvatar.moneyText.getLocationInWindow(from);
							toAvatar.moneyText.getLocationInWindow(to);
						} else {
							hostAvatar.moneyText.getLocationInWindow(from);
							toAvatar.betPanel.getLocationInWindow(to);
							toAvatar.betPanel.setVisibility(View.INVISIBLE);
						}
					}

					if (toAvatar != null) {

						// The chip path runs from the avatar's bottom centre to its top centre.
						// For example, an avatar at (200, 300), 80 wide and 100 high, gives (240,
						// 400) to (240, 300). ChipAnimator receives the signed change.
						int[] targetLoc = new int[2];
						toAvatar.getLocationInWindow((targetLoc));
						int targetX = targetLoc[0] + (toAvatar.getWidth() / 2);
						int targetY = targetLoc[1] + (toAvatar.getHeight());
						Point targetPoint = new Point(targetX, targetY);
						int targetPX = targetLoc[0]
								+ (toAvatar.getWidth() / 2);
						int targetPY = targetLoc[1] + 0;
						Point targetP = new Point(targetPX, targetPY);
						ChipAnimator.animate(tableRoot,
								winners.get(i).change, targetPoint,
								targetP);
					}
				}
			}
		}
		changeHost(hostName);
	}

	// Xoay vị trí lưu vào mảng pos
	@Override
	public void rotateSeats(BasePlayer[] playerPos, List<BasePlayer> pos) {
		// Each new player's slot is computed from the roster as it stands, then the player is
		// appended. If the roster starts empty, the first player keeps its seatIndex as slot, and
		// the rest rotate from it with an offset of 0.
		for (int i = 0; i < playerPos.length; i++) {
			playerPos[i].wins = rotateSeat(pos, ((XocdiaPlayer) playerPos[i]).seatIndex);
			pos.add(playerPos[i]);
		}
	}

	public int rotateSeat(List<BasePlayer> pos, int dstIndex) {
		// Subtracts the offset between the first roster entry's seatIndex and slot, then wraps
		// into 0–8. For example, a first entry at seatIndex 5 in slot 0 gives offset 5, and
		// seatIndex 2 maps to 2 - 5 = -3, plus 9 = 6. An empty roster returns dstIndex unchanged.
		// One wrap is enough while both seat values lie in 0–8.
		if (pos.size() != 0) {
			int base = ((XocdiaPlayer) pos.get(0)).seatIndex - pos.get(0).wins;
			System.out.println("XOAY=" + base);
			dstIndex = dstIndex - base;
			if (dstIndex >= 9)
				dstIndex = dstIndex - 9;
			else if (dstIndex < 0)
				dstIndex = dstIndex + 9;
		}
		return dstIndex;
	}

	@Override
	public int getMySeat() {
		// rotateSeatsToMe gives the local player slot 0 (its seatIndex minus itself), which is
		// what this returns.
		return 0;
	}

	@Override
	public void showChatBubble(int newPos, String text) {

		// Removes the views listed in tempViews from the table and from chatBubbles, then adds a
		// new bubble at the slot's avatar frame. The bubble is appended to chatBubbles and added
		// to the table from the list's last entry.
		for (int i = 0; i < tempViews.size(); i++) {
			tableRoot.removeView(tempViews.get(i));
			chatBubbles.remove(tempViews.get(i));
		}

		TextView chatBubble = new TextView(getBaseContext());
		chatBubble.setBackgroundResource(R.drawable.chat_bubble);
		chatBubble.setTextColor(Color.BLACK);
		chatBubble.setText(text);
		LayoutParams params = new LayoutParams(
                   LayoutParams.WRAP_CONTENT,
                   LayoutParams.WRAP_CONTENT);

		chatBubbles.add(chatBubble);

		int[] avatarLocation = new int[2];
		switch (newPos) {
		case seat0:
			avatarSlot0.avatarFrame.getLocationInWindow(avatarLocation);
			params.topMargin = avatarLocation[1];
			params.leftMargin = avatarLocation[0];
			break;
		case seat1:
			avatarSlot1.avatarFrame.getLocationInWindow(avatarLocation);
			params.topMargin = avatarLocation[1];
			params.leftMargin = avatarLocation[0];
			break;
		case seat2:
			avatarSlot2.avatarFrame.getLocationInWindow(avatarLocation);
			params.topMargin = avatarLocation[1];
			params.leftMargin = avatarLocation[0];
			break;
		case seat3:
			avatarSlot3.avatarFrame.getLocationInWindow(avatarLocation);
			params.topMargin = avatarLocation[1];
			params.leftMargin = avatarLocation[0];
			break;
		case seat4:
			avatarSlot4.avatarFrame.getLocationInWindow(avatarLocation);
			params.topMargin = avatarLocation[1];
			params.leftMargin = avatarLocation[0];
			break;
		case seat5:
			avatarSlot5.avatarFrame.getLocationInWindow(avatarLocation);
			params.topMargin = avatarLocation[1];
			params.leftMargin = avatarLocation[0];
			break;
		case seat6:
			avatarSlot6.avatarFrame.getLocationInWindow(avatarLocation);
			params.topMargin = avatarLocation[1];
			params.leftMargin = avatarLocation[0];
			break;
		case seat7:
			avatarSlot7.avatarFrame.getLocationInWindow(avatarLocation);
			params.topMargin = avatarLocation[1];
			params.leftMargin = avatarLocation[0];
			break;
		case seat8:
			avatarSlot8.avatarFrame.getLocationInWindow(avatarLocation);
			params.topMargin = avatarLocation[1];
			params.leftMargin = avatarLocation[0];
			break;
		default:
			break;
		}

		// With an unknown slot both margins stay 0, so the bubble is set GONE and never added to
		// the table. A frame really at window (0, 0) is treated the same way.
		if (params.leftMargin == 0 && params.topMargin == 0) {
			chatBubble.setVisibility(View.GONE);
		} else {
			tableRoot.addView(chatBubbles.get(chatBubbles.size() - 1), params);
			// The bubble fades in over 3 s, and AnimationEndRecycleListener receives it when the
			// fade ends.
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
			alphaAnimation.setDuration(3 * 1000);
			chatBubble.startAnimation(alphaAnimation);
			alphaAnimation.setAnimationListener(new AnimationEndRecycleListener(
					this, chatBubble));
		}

	}

	/**
	 * Shows an agreement bubble on the player whose serverPos equals pos. It then fills the second
	 * bet area of the slot whose seatIndex equals pos with the chip image and amount, and hides
	 * that slot's request text and round bet button.
	 */
	protected void showBorderAgreed(long pos, long amount) {
		int serverPos = -1;
		for (int i = 0; i < players.players.size(); i++) {
			serverPos = players.players.get(i).serverPos;
		}

		for (int i = 0; i < players.players.size(); i++) {
			if (players.players.get(i).serverPos == pos) {
				XocdiaPlayer p = players.players.get(i);

				showChatBubble(players.players.get(i).wins,
						"Đồng ý cược biên");
			}
		}
		int toSrvTemp = (int) pos;
		AvatarViewXocDia avatar = getAvatarByServerId(toSrvTemp);
		if (avatar != null) {
			avatar.betPanel.roundBetButton.setVisibility(View.INVISIBLE);
			avatar.betPanel.setVisibility(View.VISIBLE);
			avatar.betPanel.secondLayout.setVisibility(View.VISIBLE);
			if (avatar.hostIcon.getVisibility() == View.VISIBLE) {
			}
			avatar.betPanel.roundBetImage
					.setBackgroundResource(R.drawable.xd_chipthuathieu);
			avatar.betPanel.roundKoinText.setVisibility(View.VISIBLE);
			avatar.betPanel.roundKoinText.setText(MoneyFormatter.format(amount));
			avatar.betPanel.requestText.setVisibility(View.INVISIBLE);
		}
	}

	public void refreshPlayers(boolean userDefineLayout) {
		// isMeCurrentOwner becomes the last host-flagged player's name. With userDefineLayout
		// true, slots are reset and every player is rotated relative to the local player. false
		// keeps existing slots, as after case 5 appends. Each player's isFolded is passed as the
		// ready flag and level as the seat count.
		int pPos = players.players.size();
		for (int i = 0; i < pPos; i++) {
			XocdiaPlayer player = players.players.get(i);
			if (player.isMuted) {
				isMeCurrentOwner = player.userName;
			}
		}

		if (userDefineLayout) {
			refreshAvatars();
			rotateSeatsToMe(players.players);
		}
		for (int i = 0; i < pPos; i++) {
			XocdiaPlayer player = players.players.get(i);
			updatePlayerInfo(player.wins, player.displayName,
					player.coins, player.isActive, player.isMuted,
					player.isFolded, player.level);
		}
	}

	protected String getUserNameBySeat(long id) {
		// Returns the first player whose seatIndex matches, or null for an empty seat. Case 17
		// tests for that null before comparing names.
		for (int i = 0; i < players.players.size(); i++) {
			XocdiaPlayer player = players.players.get(i);
			if (player.seatIndex == id) {
				return player.userName;
			}
		}
		return null;
	}

	protected void showSideChoice(long pos, long amount) {
		// Shows a question with the amount on the requesting player's slot; the text follows that
		// player's side, with 1 and 0 giving opposite texts. With side -1, the local player's side
		// is used with the texts swapped: a local side of 1 shows the text that side 0 would show.
		for (int i = 0; i < players.players.size(); i++) {
			XocdiaPlayer player = players.players.get(i);
			if (player.seatIndex == pos) {
				AvatarViewXocDia avatar = getAvatarByName(player.userName);
				if (avatar != null) {
					avatar.betPanel.setVisibility(View.VISIBLE);
					avatar.betPanel.roundBetButton.setVisibility(View.INVISIBLE);
					avatar.betPanel.secondLayout.setVisibility(View.INVISIBLE);
					avatar.betPanel.requestText.setVisibility(View.VISIBLE);
					if (player.betSide == 1) {
						avatar.betPanel.requestText.setText(" Lẻ thừa \n "
								+ MoneyFormatter.format(amount) + "?");
					} else if (player.betSide == 0) {
						avatar.betPanel.requestText.setText(" Chẵn thừa \n "
								+ MoneyFormatter.format(amount) + "?");
					} else if (player.betSide == -1) {
						System.out.println("Chạy vào đây!");
						for (int j = 0; j < players.players.size(); j++) {
							XocdiaPlayer p = players.players.get(j);
							if (p.userName.equals(GameClient.state.username)) {
								XocdiaPlayer playerMe = p;
								System.out.println("player me: " + playerMe);

								if (playerMe.betSide == 1) {
									avatar.betPanel.requestText
											.setText(" Chẵn thừa \n "
													+ MoneyFormatter
															.format(amount) + "?");
								} else if (playerMe.betSide == 0) {
									avatar.betPanel.requestText.setText(" Lẻ thừa \n "
											+ MoneyFormatter.format(amount) + "?");
								}
							}
						}
					}

				}
			}
		}
	}

	// lấy vị trí thật của avatar
	@Override
	public ScreenRect getAvatarSize(int pos) {
		// Finds the slot of the player whose serverPos equals pos and returns its avatar frame's
		// window position and size. pos must match a seated player, or avt stays null and the call
		// throws. getLocationInWindow overwrites both preset entries.
		List<XocdiaPlayer> seats = players.players;
		Log.v("tuyen", "--============================================= ");
		Log.v("tuyen", "----------------Server pos input:" + pos);
		for (int i = 0; i < seats.size(); i++) {
			XocdiaPlayer p = seats.get(i);
			Log.v("tuyen", "----------------Usernname: " + p.userName
					+ "  Newposition :" + p.wins + "    server pos:" +p.serverPos);
		}
		int position = -1;
		String username = null;
		AvatarViewXocDia avt = null;
		for (int i = 0; i < seats.size(); i++) {
			if (pos == seats.get(i).serverPos) {
				position = seats.get(i).wins;
				username = seats.get(i).userName;
				switch (position) {
				case 0:
					avt = avatarSlot0;
					break;
				case 1:
					avt = avatarSlot1;
					break;
				case 2:
					avt = avatarSlot2;
					break;
				case 3:
					avt = avatarSlot3;
					break;
				case 4:
					avt = avatarSlot4;
					break;
				case 5:
					avt = avatarSlot5;
					break;
				case 6:
					avt = avatarSlot6;
					break;
				case 7:
					avt = avatarSlot7;
					break;
				case 8:
					avt = avatarSlot8;
					break;
				default:
					break;
				}

			}
		}
		int[] loc = new int[2];
		loc[0] = 100;
		loc[1] = 100;
		avt.avatarFrame.getLocationInWindow(loc);
		Logger.log("------ get avt pos : " + position + " x:" + loc[0]
				+ "  y:" + loc[1]);
		return new ScreenRect((int) loc[0], loc[1],
				avt.avatarFrame.getWidth(), avt.avatarFrame.getHeight());
	}

	@Override
	protected void initLayout() { // Khoi tao layout
		// containerLayout and tableRoot both refer to the table view, so stickers, bubbles and
		// chips share one parent. The three clickable views of slot n each get id n for the shared
		// listeners. addStickerViews runs last because it reads the avatar slots assigned above.
		setContentView(R.layout.activity_game_xocdia);

		containerLayout = (RelativeLayout) findViewById(R.id.table);

		timeLeftCircle = (TimeLeftCircle) this.findViewById(R.id.time);
		tableRoot = (RelativeLayout) findViewById(R.id.table);
		addTableInfo(tableRoot);
		addTableButtons(tableRoot);
		addActionPanel(tableRoot);
		addTouchOverlay3(tableRoot);

		avatarSlot0 = (AvatarViewXocDiaBottom) findViewById(R.id.player_1);
		avatarSlot0.avatarFrame.setOnClickListener(avatarClickListener);
		avatarSlot0.avatarFrame.setId(0);
		avatarSlot0.betPanel.roundBetButton.setOnClickListener(avatarBetClickListener);
		avatarSlot0.betPanel.roundBetButton.setId(0);
		avatarSlot0.betPanel.requestText.setOnClickListener(avatarLabelClickListener);
		avatarSlot0.betPanel.requestText.setId(0);

		avatarSlot1 = (AvatarViewXocDiaBottom) findViewById(R.id.player_2);
		avatarSlot1.avatarFrame.setOnClickListener(avatarClickListener);
		avatarSlot1.avatarFrame.setId(1);
		avatarSlot1.betPanel.roundBetButton.setOnClickListener(avatarBetClickListener);
		avatarSlot1.betPanel.roundBetButton.setId(1);
		avatarSlot1.betPanel.requestText.setOnClickListener(avatarLabelClickListener);
		avatarSlot1.betPanel.requestText.setId(1);

		avatarSlot2 = (AvatarViewXocDiaLeft) findViewById(R.id.player_3);
		avatarSlot2.avatarFrame.setOnClickListener(avatarClickListener);
		avatarSlot2.betPanel.roundBetButton.setOnClickListener(avatarBetClickListener);
		avatarSlot2.avatarFrame.setId(2);
		avatarSlot2.betPanel.roundBetButton.setId(2);
		avatarSlot2.betPanel.requestText.setOnClickListener(avatarLabelClickListener);
		avatarSlot2.betPanel.requestText.setId(2);

		avatarSlot3 = (AvatarViewXocDiaTop) findViewById(R.id.player_4);
		avatarSlot3.avatarFrame.setOnClickListener(avatarClickListener);
		avatarSlot3.betPanel.roundBetButton.setOnClickListener(avatarBetClickListener);
		avatarSlot3.betPanel.roundBetButton.setId(3);
		avatarSlot3.betPanel.requestText.setOnClickListener(avatarLabelClickListener);
		avatarSlot3.betPanel.requestText.setId(3);
		avatarSlot3.avatarFrame.setId(3);

		avatarSlot4 = (AvatarViewXocDiaTop) findViewById(R.id.player_5);
		avatarSlot4.avatarFrame.setOnClickListener(avatarClickListener);
		avatarSlot4.betPanel.roundBetButton.setOnClickListener(avatarBetClickListener);
		avatarSlot4.betPanel.roundBetButton.setId(4);
		avatarSlot4.betPanel.requestText.setOnClickListener(avatarLabelClickListener);
		avatarSlot4.betPanel.requestText.setId(4);
		avatarSlot4.avatarFrame.setId(4);

		avatarSlot5 = (AvatarViewXocDiaTop) findViewById(R.id.player_6);
		avatarSlot5.avatarFrame.setOnClickListener(avatarClickListener);
		avatarSlot5.betPanel.roundBetButton.setOnClickListener(avatarBetClickListener);
		avatarSlot5.betPanel.roundBetButton.setId(5);
		avatarSlot5.betPanel.requestText.setOnClickListener(avatarLabelClickListener);
		avatarSlot5.betPanel.requestText.setId(5);
		avatarSlot5.avatarFrame.setId(5);

		avatarSlot6 = (AvatarViewXocDiaTop) findViewById(R.id.player_7);
		avatarSlot6.avatarFrame.setOnClickListener(avatarClickListener);
		avatarSlot6.betPanel.roundBetButton.setOnClickListener(avatarBetClickListener);
		avatarSlot6.betPanel.roundBetButton.setId(6);
		avatarSlot6.betPanel.requestText.setOnClickListener(avatarLabelClickListener);
		avatarSlot6.betPanel.requestText.setId(6);
		avatarSlot6.avatarFrame.setId(6);

		avatarSlot7 = (AvatarViewXocDiaRight) findViewById(R.id.player_8);
		avatarSlot7.avatarFrame.setOnClickListener(avatarClickListener);
		avatarSlot7.betPanel.roundBetButton.setOnClickListener(avatarBetClickListener);
		avatarSlot7.betPanel.roundBetButton.setId(7);
		avatarSlot7.betPanel.requestText.setOnClickListener(avatarLabelClickListener);
		avatarSlot7.betPanel.requestText.setId(7);
		avatarSlot7.avatarFrame.setId(7);

		avatarSlot8 = (AvatarViewXocDiaBottom) findViewById(R.id.player_9);
		avatarSlot8.avatarFrame.setOnClickListener(avatarClickListener);
		avatarSlot8.betPanel.roundBetButton.setOnClickListener(avatarBetClickListener);
		avatarSlot8.betPanel.roundBetButton.setId(8);
		avatarSlot8.betPanel.requestText.setOnClickListener(avatarLabelClickListener);
		avatarSlot8.betPanel.requestText.setId(8);
		avatarSlot8.avatarFrame.setId(8);

		addStickerViews();
		setupNoticeView();
	}

	@Override
	public PointF getRangeCircleSticker(int pos) {
		// Picks a pair of values by the screen slot of the player with serverPos pos and returns
		// them with the second value first. Slots 0, 1 and 8 give (135, 45); slot 2 gives (405,
		// 315); slots 3–6 give (315, 225); slot 7 gives (225, 135). No match returns (0, 0).
		float pos1 = 0, pos2 = 0;
		List<XocdiaPlayer> pPos = players.players;

		for (int i = 0; i < pPos.size(); i++) {
			if (pos == pPos.get(i).serverPos) {

				switch (pPos.get(i).wins) {
				case 0:
					System.out.println("vi tri 0");
					pos1 = 45;
					pos2 = 135;
					break;
				case 1:
					System.out.println("vi tri 1");
					pos1 = 45;
					pos2 = 135;
					break;
				case 2:
					System.out.println("vi tri 2");
					pos2 = 405;
					pos1 = 315;
					break;
				case 3:
					System.out.println("vi tri 3");
					pos1 = 225;
					pos2 = 315;
					break;
				case 4:
					System.out.println("vi tri 4");
					pos1 = 225;
					pos2 = 315;
					break;
				case 5:
					System.out.println("vi tri 5");
					pos1 = 225;
					pos2 = 315;
					break;
				case 6:
					System.out.println("vi tri 6");
					pos1 = 225;
					pos2 = 315;
					break;
				case 7:
					System.out.println("vi tri 7");
					pos1 = 135;
					pos2 = 225;
					break;
				case 8:
					System.out.println("vi tri 8");
					pos1 = 45;
					pos2 = 135;
					break;
				}
			}
		}
		return new PointF(pos2, pos1);
	}

	@Override
	protected void initData() { // Khoi tao du lieu
		super.initData();
		// density scales the 15dp chip size in animateChip.
		density = getResources().getDisplayMetrics().density;
		Intent data = getIntent();

		if (data != null) {
			players = (XocdiaPlayers) data
					.getParcelableExtra("players");
			for (int i = 0; i < players.players.size(); i++) {
				System.out.println("--------------- NAME"
						+ players.players.get(i).userName);
			}
			deposit = data.getLongExtra("deposit", 0);
			tableName = data.getStringExtra("tblname");

		}
		if (players != null) {
			setBetText(deposit);
			this.setTableInfoText(tableName); // Set ten ban
			refreshPlayers(true);

			gameStarted = false;
			// gameStarted set here stops updatePlayerInfo from replacing names with readyText.
			for (int i = 0; i < players.players.size(); i++) {
				if (players.players.get(i).isActive) {
					gameStarted = true;
				}
			}
			if (gameStarted) {
				Toast.makeText(this, "Bàn đang chơi. Hãy chờ ít phút!",
						Toast.LENGTH_SHORT).show();
				updateNamesByPosition(players.players);
				SoundEffects.playGreeting(GameClient.state.gender, this);
			} else {
				if (players.players.size() > 1)
					SoundEffects.playGreeting(GameClient.state.gender, this);
			}

			for (int i = 0; i < players.players.size(); i++) {
				loadAvatar(players.players.get(i).wins,
						players.players.get(i).token,
						players.players.get(i).rank);
			}
		}
	}

	public void addTouchOverlay3(ViewGroup viewRoot) {
		// Adds a full-size panel over the table whose touches go to TouchResetListener2;
		// hideTouchOverlay closes it.
		touchOverlay3 = new VerticalSeekBarPanel(getBaseContext());
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		viewRoot.addView(touchOverlay3, params);
		touchOverlay3.setOnTouchListener(new TouchResetListener2(this));
	}

	public void rotateSeatsToMe(List<? extends BasePlayer> pos) {
		// base is the local player's seatIndex, or 0 when the player is absent, which leaves each
		// slot equal to its seatIndex. Each slot is seatIndex - base wrapped into 0–8. For
		// example, a local seatIndex of 3 and another player's seatIndex of 1 give 1 - 3 = -2,
		// plus 9 = 7.
		int base = 0;
		for (int i = 0; i < pos.size(); i++) {
			if (pos.get(i).userName.equals(username)) {
				base = ((XocdiaPlayer) pos.get(i)).seatIndex;
			}
		}

		for (int i = 0; i < pos.size(); i++) {
			int groupPos = ((XocdiaPlayer) pos.get(i)).seatIndex;

			int newPos = groupPos - base;

			if (newPos < 0) {
				newPos += 9;
			} else if (newPos > 8) {
				newPos -= 9;
			}
			pos.get(i).wins = newPos;

		}
	}

	@Override
	public void getRangeCircleStickerOverride(int pos) {
		// Opens the info dialog for the first player whose serverPos equals pos, using its slot's
		// avatar image. It passes whether the local player is host, and avatar.type 1 gives true
		// for the last flag. A player without a slot opens nothing.
		AvatarViewXocDia av = null;
		List<XocdiaPlayer> pPos = players.players;
		XocdiaPlayer player = null;
		for (int i = 0; i < pPos.size(); i++) {
			if (pos == pPos.get(i).serverPos) {
				switch (pPos.get(i).wins) {
				case seat0:
					av = avatarSlot0;
					break;
				case seat1:
					av = avatarSlot1;
					break;
				case seat2:
					av = avatarSlot2;
					break;
				case seat3:
					av = avatarSlot3;
					break;
				case seat4:
					av = avatarSlot4;
					break;
				case seat5:
					av = avatarSlot5;
					break;
				case seat6:
					av = avatarSlot6;
					break;
				case seat7:
					av = avatarSlot7;
					break;
				case seat8:
					av = avatarSlot8;
					break;
				default:
					break;
				}
				player = pPos.get(i);
				break;
			}
		}
		if (av != null && player != null) {
			showPlayerInfoDialog(av.avatarImage.getDrawable(),
					username.equals(isMeCurrentOwner), player.displayName,
					player.userName, player.coins, player.avatar.type==1?true:false);
		}
	}

	@Override
	public int getServerPosFromUsername(String username) {
		// Returns 0 when no player has the name, the same value a player at serverPos 0 gives.
		int position = 0;
		Log.v("tuyen", "------------------------------");
		List<XocdiaPlayer> seatList = players.players;
		for (int i = 0; i < seatList.size(); i++) {
			if (seatList.get(i).userName.equals(username)) {
				position = seatList.get(i).serverPos;
				Log.v("tuyen", "--------------xxxxx :" + seatList.get(i).serverPos);
				break;
			}
		}
		Log.v("tuyen", "----------- Tim username: " + username
				+ " ra server pos:" + position);
		return position;
	}

	protected AvatarViewXocDia getCardPair(int pos) {
		// Maps a screen slot 0–8 to its avatar view and returns null otherwise; callers pass a
		// player's wins.
		AvatarViewXocDia avatar = null;
		switch (pos) {
		case seat0:
			avatar = avatarSlot0;
			break;
		case seat1:
			avatar = avatarSlot1;
			break;
		case seat2:
			avatar = avatarSlot2;
			break;
		case seat3:
			avatar = avatarSlot3;
			break;
		case seat4:
			avatar = avatarSlot4;
			break;
		case seat5:
			avatar = avatarSlot5;
			break;
		case seat6:
			avatar = avatarSlot6;
			break;
		case seat7:
			avatar = avatarSlot7;
			break;
		case seat8:
			avatar = avatarSlot8;
			break;
		}
		return avatar;
	}

	public void showDiceResult(int type) {
		// Each type from 0 to 4 sets a fixed mix of black and red face images, the matching result
		// image, and which hover and second-bet buttons show. Any other type leaves the images
		// unchanged. The faces are then placed around the dish centre.
		diceFace1.setVisibility(View.VISIBLE);
		diceFace2.setVisibility(View.VISIBLE);
		diceFace3.setVisibility(View.VISIBLE);
		diceFace4.setVisibility(View.VISIBLE);

		switch (type) {
		case 0:
			diceFace1.setImageResource(R.drawable.black);
			diceFace2.setImageResource(R.drawable.black);
			diceFace3.setImageResource(R.drawable.black);
			diceFace4.setImageResource(R.drawable.black);
			caiHoImage.setImageResource(R.drawable.xd_tutudenchan);
			btnLeHover.setVisibility(View.VISIBLE);
			btnChanHover.setVisibility(View.INVISIBLE);
			btnChan2.setVisibility(View.VISIBLE);
			break;
		case 1:
			diceFace1.setImageResource(R.drawable.black);
			diceFace2.setImageResource(R.drawable.black);
			diceFace3.setImageResource(R.drawable.black);
			diceFace4.setImageResource(R.drawable.red);
			caiHoImage.setImageResource(R.drawable.xd_batham_le);
			btnChanHover.setVisibility(View.VISIBLE);
			btnLeHover.setVisibility(View.INVISIBLE);
			btnLe2.setVisibility(View.VISIBLE);
			break;
		case 2:
			diceFace1.setImageResource(R.drawable.red);
			diceFace2.setImageResource(R.drawable.red);
			diceFace3.setImageResource(R.drawable.red);
			diceFace4.setImageResource(R.drawable.red);
			caiHoImage.setImageResource(R.drawable.xd_tututrangchan);
			btnLeHover.setVisibility(View.VISIBLE);
			btnChanHover.setVisibility(View.INVISIBLE);
			btnChan2.setVisibility(View.VISIBLE);
			break;
		case 3:
			diceFace1.setImageResource(R.drawable.red);
			diceFace2.setImageResource(R.drawable.red);
			diceFace3.setImageResource(R.drawable.red);
			diceFace4.setImageResource(R.drawable.black);
			caiHoImage.setImageResource(R.drawable.xd_batrang_le);
			btnChanHover.setVisibility(View.VISIBLE);
			btnLeHover.setVisibility(View.INVISIBLE);
			btnLe2.setVisibility(View.VISIBLE);
			break;
		case 4:
			diceFace1.setImageResource(R.drawable.black);
			diceFace2.setImageResource(R.drawable.black);
			diceFace3.setImageResource(R.drawable.red);
			diceFace4.setImageResource(R.drawable.red);
			caiHoImage.setImageResource(R.drawable.xd_xapdoi_chan);
			btnLeHover.setVisibility(View.VISIBLE);
			btnChanHover.setVisibility(View.INVISIBLE);
			btnChan2.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		LayoutParams p1 = (LayoutParams) diceFace1
				.getLayoutParams();
		LayoutParams p2 = (LayoutParams) diceFace2
				.getLayoutParams();
		LayoutParams p3 = (LayoutParams) diceFace3
				.getLayoutParams();
		LayoutParams p4 = (LayoutParams) diceFace4
				.getLayoutParams();

		// Measured sizes are read here, so the dish and faces must already have been laid out.
		int widthDice = diceImage.getMeasuredWidth();
		int heightDice = diceImage.getMeasuredHeight();

		int widthDice1 = diceFace1.getMeasuredWidth();
		int heightDice1 = diceFace1.getMeasuredHeight();

		int[] diceLoc1 = { 1, 2 };
		diceImage.getLocationInWindow(diceLoc1);
		System.out.println("----------- Dia x: " + diceLoc1[0]);
		// Faces sit one eighth of the dish size off centre, plus a jitter of -5 to 4. Faces 1 and
		// 3 go right, 2 and 4 left; 1 and 2 go lower, 3 and 4 higher. For example, a dish at
		// x=100, 160 wide, with faces 20 wide puts face 1 at 100 + 80 - 10 + 20 = 190 and face 2
		// at 150, before jitter.
		int dice1X = diceLoc1[0] + widthDice / 2 - widthDice1 / 2 + widthDice
				/ 8 + randomInRange(-5, 5);
		int dice1Y = diceLoc1[1] + heightDice / 2 - heightDice1 / 2 + heightDice
				/ 8 + randomInRange(-5, 5);

		int dice2X = diceLoc1[0] + widthDice / 2 - widthDice1 / 2 - widthDice
				/ 8 + randomInRange(-5, 5);
		int dice2Y = diceLoc1[1] + heightDice / 2 - heightDice1 / 2 + heightDice
				/ 8 + randomInRange(-5, 5);

		int dice3X = diceLoc1[0] + widthDice / 2 - widthDice1 / 2 + widthDice
				/ 8 + randomInRange(-5, 5);
		int dice3Y = diceLoc1[1] + heightDice / 2 - heightDice1 / 2 - heightDice
				/ 8 + randomInRange(-5, 5);

		int dice4X = diceLoc1[0] + widthDice / 2 - widthDice1 / 2 - widthDice
				/ 8 + randomInRange(-5, 5);
		int dice4Y = diceLoc1[1] + heightDice / 2 - heightDice1 / 2 - heightDice
				/ 8 + randomInRange(-5, 5);

		p1.leftMargin = dice1X;
		p1.topMargin = dice1Y;
		diceFace1.setLayoutParams(p1);

		p2.leftMargin = dice2X;
		p2.topMargin = dice2Y;
		diceFace2.setLayoutParams(p2);

		p3.leftMargin = dice3X;
		p3.topMargin = dice3Y;
		diceFace3.setLayoutParams(p3);

		p4.leftMargin = dice4X;
		p4.topMargin = dice4Y;
		diceFace4.setLayoutParams(p4);
	}

	protected AvatarViewXocDia getAvatarByServerId(int idNum) {
		// Matches on seatIndex, not serverPos, and returns at the first match; null when none
		// matches.
		AvatarViewXocDia avatar = null;
		for (int i = 0; i < players.players.size(); i++) {
			XocdiaPlayer player = players.players.get(i);
			if (player.seatIndex == idNum) {
				switch (player.wins) {
				case seat0:
					avatar = avatarSlot0;
					break;
				case seat1:
					avatar = avatarSlot1;
					break;
				case seat2:
					avatar = avatarSlot2;
					break;
				case seat3:
					avatar = avatarSlot3;
					break;
				case seat4:
					avatar = avatarSlot4;
					break;
				case seat5:
					avatar = avatarSlot5;
					break;
				case seat6:
					avatar = avatarSlot6;
					break;
				case seat7:
					avatar = avatarSlot7;
					break;
				case seat8:
					avatar = avatarSlot8;
					break;
				default:
					avatar = null;
					break;
				}
				return avatar;
			}
		}
		return avatar;
	}

	protected AvatarViewXocDia getAvatarByName(String pl) {
		// Walks the whole list, so the last player with the name decides; null when none matches.
		AvatarViewXocDia avatar = null;
		for (int i = 0; i < players.players.size(); i++) {
			XocdiaPlayer player = players.players.get(i);
			if (player.userName.equals(pl)) {
				switch (player.wins) {
				case seat0:
					avatar = avatarSlot0;
					break;
				case seat1:
					avatar = avatarSlot1;
					break;
				case seat2:
					avatar = avatarSlot2;
					break;
				case seat3:
					avatar = avatarSlot3;
					break;
				case seat4:
					avatar = avatarSlot4;
					break;
				case seat5:
					avatar = avatarSlot5;
					break;
				case seat6:
					avatar = avatarSlot6;
					break;
				case seat7:
					avatar = avatarSlot7;
					break;
				case seat8:
					avatar = avatarSlot8;
					break;
				default:
					avatar = null;
					break;
				}
			}
		}

		return avatar;
	}

	@Override
	public void refreshAvatars() {

		// Slot 0 gets the local avatar. When none is set and gender is not 1, it gets the girl
		// drawable; with gender 1 and no avatar its image is left as is. Slots 1–8 go back to the
		// empty invite look.
		if (GameClient.state.avatar != null) {
			avatarSlot0.avatarImage.setImageDrawable(GameClient.state
					.avatar);
		} else if (GameClient.state.gender != 1) {
			avatarSlot0.avatarImage
					.setImageResource(R.drawable.ava_mini_girl);
		}

		avatarSlot1.avatarFrame.setBackgroundResource(R.drawable.user_invite);
		avatarSlot1.hostIcon.setVisibility(View.INVISIBLE);
		avatarSlot1.betPanel.setVisibility(View.INVISIBLE);
		avatarSlot1.moneyText.setText("");
		avatarSlot1.nameText.setText("");

		avatarSlot2.avatarFrame.setBackgroundResource(R.drawable.user_invite);
		avatarSlot2.hostIcon.setVisibility(View.INVISIBLE);
		avatarSlot2.betPanel.setVisibility(View.INVISIBLE);
		avatarSlot2.moneyText.setText("");
		avatarSlot2.nameText.setText("");

		avatarSlot3.avatarFrame.setBackgroundResource(R.drawable.user_invite);
		avatarSlot3.hostIcon.setVisibility(View.INVISIBLE);
		avatarSlot3.betPanel.setVisibility(View.INVISIBLE);
		avatarSlot3.moneyText.setText("");
		avatarSlot3.nameText.setText("");

		avatarSlot4.avatarFrame.setBackgroundResource(R.drawable.user_invite);
		avatarSlot4.hostIcon.setVisibility(View.INVISIBLE);
		avatarSlot4.betPanel.setVisibility(View.INVISIBLE);
		avatarSlot4.moneyText.setText("");
		avatarSlot4.nameText.setText("");

		avatarSlot5.avatarFrame.setBackgroundResource(R.drawable.user_invite);
		avatarSlot5.hostIcon.setVisibility(View.INVISIBLE);
		avatarSlot5.betPanel.setVisibility(View.INVISIBLE);
		avatarSlot5.moneyText.setText("");
		avatarSlot5.nameText.setText("");

		avatarSlot6.avatarFrame.setBackgroundResource(R.drawable.user_invite);
		avatarSlot6.hostIcon.setVisibility(View.INVISIBLE);
		avatarSlot6.betPanel.setVisibility(View.INVISIBLE);
		avatarSlot6.moneyText.setText("");
		avatarSlot6.nameText.setText("");

		avatarSlot7.avatarFrame.setBackgroundResource(R.drawable.user_invite);
		avatarSlot7.hostIcon.setVisibility(View.INVISIBLE);
		avatarSlot7.betPanel.setVisibility(View.INVISIBLE);
		avatarSlot7.moneyText.setText("");
		avatarSlot7.nameText.setText("");

		avatarSlot8.avatarFrame.setBackgroundResource(R.drawable.user_invite);
		avatarSlot8.hostIcon.setVisibility(View.INVISIBLE);
		avatarSlot8.betPanel.setVisibility(View.INVISIBLE);
		avatarSlot8.moneyText.setText("");
		avatarSlot8.nameText.setText("");
	}

	protected void changeHost(String host) {
		// Does nothing for a null host. The named player is flagged host first, and only then are
		// other host flags cleared, which is why the second loop excludes by name. When both old
		// and new slots are found, a star moves between their host icons in 700 ms and
		// AnimationEndShowListener gets the new slot. Otherwise the new host icon shows at once.
		if (host != null) {
			AvatarViewXocDia changeHostAvatar2 = null;

			for (int i = 0; i < players.players.size(); i++) {
				XocdiaPlayer p1 = players.players.get(i);
				if (p1.userName.equals(host)) {
					p1.isMuted = true;
					System.out.println("NEW HOST = " + p1.userName);
					changeHostAvatar2 = getAvatarByName(host);
				}
			}

			if (changeHostAvatar2 != null) {
				AvatarViewXocDia changeHostAvatar1 = null;

				for (int i = 0; i < players.players.size(); i++) {
					XocdiaPlayer p1 = players.players.get(i);
					if (p1.isMuted) {
						if (!p1.userName.equals(host)) { // Ko phai chu moi (so sánh userName)
							System.out.println("OLD HOST = "
									+ p1.userName);
							String s1 = p1.userName;
							p1.isMuted = false;
							changeHostAvatar1 = getAvatarByName(s1);
						}
					}
				}

				if (changeHostAvatar2 != null && changeHostAvatar1 != null) {
					int[] from = new int[2];
					int[] to = new int[2];
					changeHostAvatar1.hostIcon
							.setVisibility(View.INVISIBLE);
					changeHostAvatar1.hostIcon.getLocationInWindow(from);
					changeHostAvatar2.hostIcon.getLocationInWindow(to);

					LayoutParams animIconLayoutParams = new LayoutParams(
							changeHostAvatar1.hostIcon.getWidth(),
							changeHostAvatar1.hostIcon.getHeight());
					View animIcon = new View(getBaseContext());
					animIcon.setLayoutParams(animIconLayoutParams);
					animIcon.setBackgroundResource(R.drawable.icon_star);
					// The star is kept in animViews so the next showBettingResult removes it from
					// the table.
					animViews.add(animIcon);
					tableRoot.addView(animIcon);
					TranslateAnimation animation = new TranslateAnimation(
							from[0], to[0], from[1], to[1]);
					animIcon.startAnimation(animation);
					animation.setDuration(700);

					animation.setAnimationListener(new AnimationEndShowListener(
							this, changeHostAvatar2, animIcon));

				} else {
					changeHostAvatar2.hostIcon.setVisibility(View.VISIBLE);
				}

				// The new host's bet areas and round bet button are hidden, since a host takes no
				// bets.
				if (changeHostAvatar2 != null) {
					changeHostAvatar2.betPanel.firstLayout
							.setVisibility(View.INVISIBLE);
					changeHostAvatar2.betPanel.secondLayout
							.setVisibility(View.INVISIBLE);
					changeHostAvatar2.betPanel.roundBetButton.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	@Override
	public void onAnimationEnd(View targetAvatar) {


	}

	/**
	 * Side totals set by 202, zeroed at 201 and read by onClick's slider limits.
	 */
	long totalChanBet = 0, totalLeBet = 0;
	/**
	 * sideCode0 and sideCode1 pick the chip icon in animateChip and are compared with the local
	 * side in onClick.
	 */
	final int phaseCode1 = 1, phaseCode2 = 2, phaseCode3 = 3, sideCode0 = 0,
			sideCode1 = 1, sideCode2 = 2;
	long totalBet = 0;
	/**
	 * The local player's side, refreshed from the roster at each onClick.
	 */
	int mySide = -1;
	String previousHost = "";
	/**
	 * Listeners built with this activity when the instance is created; initLayout attaches them to
	 * all nine slots.
	 */
	View.OnClickListener avatarBetClickListener = new XocdiaSeatClickListener(this);
	View.OnClickListener avatarLabelClickListener = new SeatClickListener2(this);
	public View.OnClickListener avatarClickListener = new SeatSelectListener(this);
	final Handler uiHandler = new ResultMessageHandler(this);

	@Override
	public void onClick(View v) {
		super.onClick(v);
		long currentSubBet = 0;
		long myBet = 0;
		for (int i = 0; i < players.players.size(); i++) {
			XocdiaPlayer p = players.players.get(i);
			if (p.userName.equals(GameClient.state.username)) {
				myBet = p.firstBet;
				currentSubBet = p.secondBet;
				mySide = p.betSide;
				break;
			}
		}

		long roundBet = currentBet;
		long currentBetPot = 0;
		switch (v.getId()) {
		case R.id.btn_chan:
			// The first-round floor is the table deposit; currentBet holds it only while the range
			// is built, and the round bet received at round start is then restored.
			currentBet = deposit;
			currentSubBet = myBet;
			long au2 = 0;
			// For example, a limit of 1000, totalBet 300, an own bet of 100 on this side, a side
			// total of 200 and money of 5000 give 500 - 300 + 100 + 200 = 500. That is below
			// money, so the ceiling is 500, and with a deposit of 50 the range is 50–500. A
			// ceiling below the floor zeroes both.
			if (mySide == sideCode0) {
				if ((maxBetLimit / 2) - totalBet + myBet + totalChanBet < GameClient.state.money) {
					au2 = (myBet + (maxBetLimit / 2) - totalBet)
							+ totalChanBet;
				} else {
					au2 = GameClient.state.money;
				}

				// A zero ceiling forces the floor to zero too, giving a 0–0 range.
				if (au2 == 0) {
					currentBet = 0;
					currentBetPot = currentBet;
				} else {
					currentBetPot = currentBet;
				}
				if (au2 < currentBetPot) {
					currentBetPot = 0;
					au2 = 0;
				}

			} else {
				if ((maxBetLimit / 2) - totalBet + totalChanBet < GameClient.state.money) {
					au2 = (maxBetLimit / 2) - totalBet + totalChanBet;
				} else {
					au2 = GameClient.state.money;
				}

				if (au2 == 0) {
					currentBet = 0;
					currentBetPot = currentBet;
				} else {
					currentBetPot = currentBet;
				}
				if (au2 < currentBetPot) {
					currentBetPot = 0;
					au2 = 0;
				}
			}

			showBetSliderForSeat(1, currentBetPot, au2, 0);
			// Restores the round's currentBet after borrowing the field for the floor.
			currentBet = roundBet;
			System.out.println("Đặt cửa lần 1.");
			break;
		case R.id.btn_le:
			currentBet = deposit;
			currentSubBet = myBet;
			long au1 = 0, au3;

			// Same rules as the chan branch, using totalLeBet and sideCode1; this button passes
			// positon 1.
			if (mySide == sideCode1) {
				if ((maxBetLimit / 2) - totalBet + myBet + totalLeBet < GameClient.state.money) {
					au1 = (myBet + (maxBetLimit / 2) - totalBet)
							+ totalLeBet;
				} else {
					au1 = GameClient.state.money;
				}

				if (au1 == 0) {
					currentBet = 0;
					au3 = currentBet;
				} else {
					au3 = currentBet;
				}
				if (au1 < au3) {
					au3 = 0;
					au1 = 0;

				}

			} else {
				if ((maxBetLimit / 2) - totalBet + totalLeBet < GameClient.state.money) {
					au1 = maxBetLimit / 2 - totalBet + totalLeBet;
				} else {
					au1 = GameClient.state.money;
				}

				if (au1 == 0) {
					currentBet = 0;
					au3 = currentBet;
				} else {
					au3 = currentBet;
				}

				// As in the other first-bet branches, both are zeroed only when the ceiling is
				// strictly below the floor.
				if (au1 < au3) {
					au3 = 0;
					au1 = 0;
				}
			}
			showBetSliderForSeat(1, au3, au1, 1);
			currentBet = roundBet;
			System.out.println("Đặt cửa lần 1.");
			break;
		case R.id.btn_chan2:
			// Unlike the first-bet branches, currentBet keeps the local first bet after this
			// branch.
			for (int i = 0; i < players.players.size(); i++) {
				XocdiaPlayer p = players.players.get(i);
				if (p.userName.equals(GameClient.state.username)) {
					currentBet =  p.firstBet;
					currentSubBet = p.secondBet;
					break;
				}
			}

			long au4;
			// For example, a limit of 1000, totalBet 600, an own second bet of 0 and money of 300
			// give 500 - 600 + 0 = -100. That is below money, so the ceiling is -100, then lifted
			// to a first bet of 200, giving a 200–200 range. With a first bet of 0, the deposit
			// becomes the floor when the ceiling reaches it.
			if ((maxBetLimit / 2) - totalBet + currentSubBet < GameClient.state.money) {
				au4 = (maxBetLimit / 2) - totalBet + currentSubBet;
			} else {
				au4 = GameClient.state.money;
			}
			if (au4 <= currentBet)
				au4 = currentBet;
			if (currentBet == 0 && au4 >= deposit)
				currentBet = deposit;
			showBetSliderForSeat(2, currentBet, au4, 0);
			System.out.println("Đặt cửa lần 2.");
			break;

		case R.id.btn_le2:
			for (int i = 0; i < players.players.size(); i++) {
				XocdiaPlayer p = players.players.get(i);
				if (p.userName.equals(GameClient.state.username)) {
					currentBet = p.firstBet;
					currentSubBet = p.secondBet;
					break;
				}
			}

			long au5;

			// Mirror of the chan2 branch; this button passes positon 1.
			if ((maxBetLimit / 2) - totalBet + currentSubBet < GameClient.state.money) {
				au5 = currentSubBet + (maxBetLimit / 2) - totalBet;
			} else {
				au5 = GameClient.state.money;
			}
			if (au5 <= currentBet)
				au5 = currentBet;
			if (currentBet == 0 && au5 >= deposit)
				currentBet = deposit;
			showBetSliderForSeat(2, currentBet, au5, 1);
			System.out.println("Đặt cửa lần 2.");
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// activity_game_xocdia is set only in initLayout, so these lookups return views only after
		// that has run.
		super.onCreate(savedInstanceState);
		activityRef = this;
		btnChan = (ImageButton) findViewById(R.id.btn_chan);
		btnChan.setOnClickListener(this);
		btnLe = (ImageButton) findViewById(R.id.btn_le);
		btnLe.setOnClickListener(this);
		btnChan2 = (ImageButton) findViewById(R.id.btn_chan2);
		btnChan2.setOnClickListener(this);
		btnLe2 = (ImageButton) findViewById(R.id.btn_le2);
		btnLe2.setOnClickListener(this);
		btnChanHover = (ImageButton) findViewById(R.id.btn_chan_hvr);
		btnLeHover = (ImageButton) findViewById(R.id.btn_le_hvr);
		caiHoImage = (ImageView) findViewById(R.id.imv_caiho);

		totalChanText = (TextView) findViewById(R.id.tv_tongtien_chan);
		totalLeText = (TextView) findViewById(R.id.tv_tongtien_le);
		caiHoView = (CaiHoView) findViewById(R.id.view_caiho);

		batImage = (ImageView) findViewById(R.id.imv_bat);
		diceImage = (ImageView) findViewById(R.id.imv_dia);
		diceFace1 = (ImageView) findViewById(R.id.imv_dau1);
		diceFace2 = (ImageView) findViewById(R.id.imv_dau2);
		diceFace3 = (ImageView) findViewById(R.id.imv_dau3);
		diceFace4 = (ImageView) findViewById(R.id.imv_dau4);

		// Loaded once and reused by the message handler: the shake plays at 201 and the open
		// animation at 14.
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake2);
		openBowlAnimation = AnimationUtils.loadAnimation(this,
				R.anim.xocdia_mo);
		liftBowlAnimation = AnimationUtils.loadAnimation(this,
				R.anim.xocdia_up);
		openBowlAnimation.setFillAfter(true);
		liftBowlAnimation.setFillAfter(true);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Removes and rebuilds all nine stickers on every focus change, gained or lost, so they
		// are placed from the current window locations.
		Logger.log("--------------------- window focus changed");
		for (View old : new View[] { stickerSlot0, stickerSlot1, stickerSlot2,
				stickerSlot3, stickerSlot4, stickerSlot5, stickerSlot6,
				stickerSlot7, stickerSlot8 })
			containerLayout.removeView(old);
		addStickerViews();
	}

}
