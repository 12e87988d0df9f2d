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
 * A Xoc dia seat: photo in a frame, name, money, host icon, level badge and the seat's bet
 * panel. The Bottom, Top, Left and Right variants differ only in which bet panel (up or down)
 * they add.
 */
public class AvatarViewXocDia extends RelativeLayout {
	public View avatarFrame;
	public ImageView avatarImage;
	public ImageView hostIcon;
	public TextView nameText, moneyText;
	public ChuongPotView betPanel;
	public View overlay;
	public int avatarWidth, avatarHeight;
	ImageView levelIcon;

	public AvatarViewXocDia(Context context) {
		super(context);
		initViews();
	}

	public AvatarViewXocDia(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	protected void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar_xocdia, this, true);
		avatarFrame = findViewById(R.id.avatar);
		avatarImage = (ImageView) findViewById(R.id.real_avatar);
		hostIcon = (ImageView) findViewById(R.id.host);
		levelIcon = (ImageView) findViewById(R.id.user_god);
		nameText = (TextView) findViewById(R.id.username);
		moneyText = (TextView) findViewById(R.id.money);
		overlay = findViewById(R.id.overlay);
		avatarWidth = (int) MiscUtils.scaleByDensity(52.67f, getContext());
		avatarHeight = (int) MiscUtils.scaleByDensity(41.33f, getContext());
	}

	/**
	 * Puts the bet panel under the name, over the photo: the 76 dp seat has no room beside it, so
	 * side (a RelativeLayout verb such as ABOVE) is not used.
	 */
	protected void addBetPanel(ChuongPotView panel, int side) {
		betPanel = panel;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(BELOW, R.id.username);
		addView(panel, lp);
	}

	/**
	 * Level 0 hides the badge.
	 */
	public void setSeat(int seat, int level) {
		if (level <= 0) {
			levelIcon.setVisibility(GONE);
		} else {
			levelIcon.setImageResource(AvatarView.levelBadges[Math.min(level, AvatarView.levelBadges.length) - 1]);
			levelIcon.setVisibility(VISIBLE);
		}
	}

	public void setAvatarImage(Drawable drawable) {
		avatarImage.setImageDrawable(drawable);
	}
}
