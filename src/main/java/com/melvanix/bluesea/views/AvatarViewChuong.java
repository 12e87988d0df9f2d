/*
 * Inflates the seat layout into itself and keeps references to its parts for the table to fill.
 * Both constructors run the same setup. setSeatLevel picks a badge from AvatarView's shared
 * five-entry list.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.util.MiscUtils;

/**
 * A Ba cay cuop chuong seat: photo on a seat button, name, money, host icon, level badge, the
 * bet panel and three card rows (cards shown, card backs, cards being dealt).
 */
public class AvatarViewChuong extends RelativeLayout {
	public Button avatarButton;
	public ImageView avatarImage;
	public ImageView hostIcon;
	public TextView nameText, moneyText;
	public ChuongPotView betPanel;
	public CardsView cardsFront, cardsBack, cardsDeal;
	public int avatarWidth, avatarHeight;
	/**
	 * Package-private; it is changed only through setSeatLevel.
	 */
	ImageView levelIcon;

	public AvatarViewChuong(Context context) {
		super(context);
		initViews();
	}

	public AvatarViewChuong(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	protected void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot set to true, the layout's children become children of this view, so
		// the findViewById calls below find them.
		inflater.inflate(R.layout.view_avatar_chuong, this, true);
		avatarButton = (Button) findViewById(R.id.avatar);
		avatarImage = (ImageView) findViewById(R.id.real_avatar);
		hostIcon = (ImageView) findViewById(R.id.host);
		levelIcon = (ImageView) findViewById(R.id.user_god);
		nameText = (TextView) findViewById(R.id.username);
		moneyText = (TextView) findViewById(R.id.money);
		betPanel = (ChuongPotView) findViewById(R.id.bet);
		cardsFront = (CardsView) findViewById(R.id.cards_face);
		cardsBack = (CardsView) findViewById(R.id.cards_back);
		cardsDeal = (CardsView) findViewById(R.id.cards_deal);
		// Both sizes go through MiscUtils.scaleByDensity and are truncated to whole int values by
		// the cast.
		avatarWidth = (int) MiscUtils.scaleByDensity(52.67f, getContext());
		avatarHeight = (int) MiscUtils.scaleByDensity(41.33f, getContext());
	}

	/**
	 * Level 0 hides the badge.
	 */
	public void setSeatLevel(int seat, int level) {
		// Zero and negative levels both hide the badge rather than index the list.
		if (level <= 0) {
			levelIcon.setVisibility(GONE);
		} else {
			// Level 3 gives index 2, the vip3 badge. Level 9 is clamped by min(9, 5) to 5, giving
			// index 4, vip5.
			levelIcon.setImageResource(AvatarView.levelBadges[Math.min(level, AvatarView.levelBadges.length) - 1]);
			levelIcon.setVisibility(VISIBLE);
		}
	}

	public void setAvatarImage(Drawable drawable) {
		avatarImage.setImageDrawable(drawable);
	}
}
