package com.melvanix.bluesea.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.util.MiscUtils;

/**
 * A poker seat: the avatar with name, stack and turn timer, the dealer button, a status badge
 * and a marker, the seat's bet chips and three card rows (face-up cards, backs and the hidden
 * hand). The flipped variant puts the cards and the bet on the left of the avatar.
 */
public class AvatarPokerView extends RelativeLayout {
	public TextView nameText, moneyText;
	public ImageView avatarImage;
	public View seatBackground;
	public TimeLeft timer;
	public ImageView dealerIcon, badgeView, markerView;
	public MyPotView betChips;
	public CardsView faceCards, backCards, hiddenCards;
	public int avatarWidth, avatarHeight;

	public AvatarPokerView(Context context) {
		super(context);
		initViews(false);
	}

	public AvatarPokerView(Context context, boolean needFlip) {
		super(context);
		initViews(needFlip);
	}

	public AvatarPokerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(false);
	}

	protected void initViews(boolean needFlip) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar_poker, this, true);
		seatBackground = findViewById(R.id.avatar);
		avatarImage = (ImageView) findViewById(R.id.real_avatar);
		timer = (TimeLeft) findViewById(R.id.time);
		nameText = (TextView) findViewById(R.id.username);
		moneyText = (TextView) findViewById(R.id.money);
		dealerIcon = (ImageView) findViewById(R.id.dealer);
		badgeView = (ImageView) findViewById(R.id.badge);
		markerView = (ImageView) findViewById(R.id.marker);
		betChips = (MyPotView) findViewById(R.id.bet);
		faceCards = (CardsView) findViewById(R.id.cards_face);
		backCards = (CardsView) findViewById(R.id.cards_back);
		hiddenCards = (CardsView) findViewById(R.id.cards_hidden);
		avatarWidth = (int) MiscUtils.scaleByDensity(52.67f, getContext());
		avatarHeight = (int) MiscUtils.scaleByDensity(41.33f, getContext());
		if (needFlip) {
			View[] side = { faceCards, backCards, hiddenCards, betChips };
			for (View v : side) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
				lp.removeRule(RIGHT_OF);
				lp.addRule(LEFT_OF, R.id.avatar);
				v.setLayoutParams(lp);
			}
		}
	}

	/**
	 * A folded seat is shown faded.
	 */
	public void setMo(boolean dimmed) {
		float alpha = dimmed ? 0.5f : 1f;
		seatBackground.setAlpha(alpha);
		nameText.setAlpha(alpha);
		moneyText.setAlpha(alpha);
	}

	/**
	 * Clears what belongs to one hand: timer, dealer button, badge, marker and bet.
	 */
	public void clearState() {
		timer.reset();
		dealerIcon.setVisibility(INVISIBLE);
		badgeView.setVisibility(INVISIBLE);
		markerView.setVisibility(INVISIBLE);
		betChips.clear();
		betChips.setVisibility(INVISIBLE);
	}

	public void setAvatarImage(Drawable drawable) {
		avatarImage.setImageDrawable(drawable);
	}
}
