/*
 * Builds this avatar view from the view_my_avatar_chan layout: inflates it into the view, binds
 * the inherited AvatarView fields by id, and sets the avatar size.
 */
package com.melvanix.bluesea.views;

import com.melvanix.bluesea.util.MiscUtils;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gamebai.ongamex.R;
import com.melvanix.bluesea.MoneyFormatter;

public class MyAvatarViewChan extends AvatarView {
	public MyAvatarViewChan(Context context) {
		super(context);
	}

	public MyAvatarViewChan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is attached to this view, so findViewById below searches the newly inflated
		// children.
		inflater.inflate(R.layout.view_my_avatar_chan, this, true);

		frame = (RelativeLayout) findViewById(R.id.avatar);
		nameText = (TextView) findViewById(R.id.username);
		readyIcon = (ImageView) findViewById(R.id.crown);
		avatarImage = (ImageView) findViewById(R.id.real_avatar);
		godIconView = (ImageView) findViewById(R.id.user_god_6h);
		timer = (TimeLeft) findViewById(R.id.time);

		moneyText = (TextView) findViewById(R.id.money);
		// Width and height use the same density-scaled sizes as MyAvatarView, truncated to whole
		// pixels.
		avatarWidth = (int) MiscUtils.scaleByDensity(52.67f, getContext());
		avatarHeight = (int) MiscUtils.scaleByDensity(41.33f, getContext());
	}
}
