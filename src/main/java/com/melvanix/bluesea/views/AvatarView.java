package com.melvanix.bluesea.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.util.MiscUtils;

/**
 * A seat at the table: photo in a frame, name above, money below, a ready icon, a level badge
 * and the turn timer round the photo. Subclasses inflate their own layout with the same ids.
 */
public class AvatarView extends RelativeLayout {
	public RelativeLayout frame;
	public TextView nameText;
	public ImageView readyIcon;
	public ImageView avatarImage;
	public ImageView godIconView;
	public TimeLeft timer;
	public TextView moneyText;
	public int avatarWidth, avatarHeight;

	static int[] levelBadges = { R.drawable.vip1, R.drawable.vip2, R.drawable.vip3, R.drawable.vip4,
			R.drawable.vip5 };

	public AvatarView(Context context) {
		super(context);
		initViews();
	}

	public AvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	protected void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar, this, true);

		frame = (RelativeLayout) findViewById(R.id.avatar);
		nameText = (TextView) findViewById(R.id.username);
		readyIcon = (ImageView) findViewById(R.id.crown);
		avatarImage = (ImageView) findViewById(R.id.real_avatar);
		godIconView = (ImageView) findViewById(R.id.user_god);
		timer = (TimeLeft) findViewById(R.id.time);
		moneyText = (TextView) findViewById(R.id.money);
		avatarWidth = (int) MiscUtils.scaleByDensity(52.67f, getContext());
		avatarHeight = (int) MiscUtils.scaleByDensity(41.33f, getContext());
	}

	/**
	 * Level 0 hides the badge; levels above 5 show the top badge.
	 */
	public void showGodLevel(int level, int seat) {
		if (level <= 0) {
			godIconView.setVisibility(GONE);
		} else {
			godIconView.setImageResource(levelBadges[Math.min(level, levelBadges.length) - 1]);
			godIconView.setVisibility(VISIBLE);
		}
	}

	public void setAvatarImage(Drawable drawable) {
		avatarImage.setImageDrawable(drawable);
	}
}
