/*
 * Inflates the Lieng seat layout into itself and keeps references to its parts. Both constructors
 * share the same setup. setLevel shows or hides the level badge using AvatarView's shared badge
 * list.
 */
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
 * A 9-seat Lieng seat: photo in a frame with the turn timer, name, money, status and marker
 * icons, level badge, the bet panel and two card rows (the hand and the cards shown on the
 * table).
 */
public class AvatarViewLieng extends RelativeLayout {
	public View avatarFrame;
	public ImageView avatarImage;
	public TimeLeft timer;
	public TextView nameText, coinsText;
	public ImageView statusIcon, markerIcon;
	public ChuongPotView betView;
	public CardsView handCards, tableCards;
	public int avatarWidth, avatarHeight;
	/**
	 * Package-private; it is changed only through setLevel.
	 */
	ImageView levelIcon;

	public AvatarViewLieng(Context context) {
		super(context);
		initViews();
	}

	public AvatarViewLieng(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	protected void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this view lets findViewById reach the inflated children.
		inflater.inflate(R.layout.view_avatar_lieng, this, true);
		avatarFrame = findViewById(R.id.avatar);
		avatarImage = (ImageView) findViewById(R.id.real_avatar);
		timer = (TimeLeft) findViewById(R.id.time);
		nameText = (TextView) findViewById(R.id.username);
		coinsText = (TextView) findViewById(R.id.money);
		// The status icon is the layout's badge view. The marker is a separate view.
		statusIcon = (ImageView) findViewById(R.id.badge);
		markerIcon = (ImageView) findViewById(R.id.marker);
		levelIcon = (ImageView) findViewById(R.id.user_god);
		betView = (ChuongPotView) findViewById(R.id.bet);
		// The hand is bound to the cards_back row and the table cards to cards_face, so the hand
		// shows card backs.
		handCards = (CardsView) findViewById(R.id.cards_back);
		tableCards = (CardsView) findViewById(R.id.cards_face);
		avatarWidth = (int) MiscUtils.scaleByDensity(52.67f, getContext());
		// The sizes match the other seat views: the same two values scaled by MiscUtils and cast
		// to int.
		avatarHeight = (int) MiscUtils.scaleByDensity(41.33f, getContext());
	}

	/**
	 * Level 0 hides the badge.
	 */
	public void setLevel(int seat, int level) {
		// Zero and negative levels hide the badge.
		if (level <= 0) {
			levelIcon.setVisibility(GONE);
		} else {
			// Example: level 2 maps to index 1, vip2. Level 7 is clamped by min(7, 5) and shows
			// vip5.
			levelIcon.setImageResource(AvatarView.levelBadges[Math.min(level, AvatarView.levelBadges.length) - 1]);
			levelIcon.setVisibility(VISIBLE);
		}
	}

	public void setAvatarImage(Drawable drawable) {
		avatarImage.setImageDrawable(drawable);
	}
}
