/*
 * Inflates the view_my_avatar layout into this view, binds the inherited AvatarView fields to its
 * children by id, and then sets the avatar box size from density-scaled values.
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

public class MyAvatarView extends AvatarView {
	public MyAvatarView(Context context) {
		super(context);
	}

	public MyAvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the layout's children become children of this view and the
		// findViewById calls below can reach them.
		inflater.inflate(R.layout.view_my_avatar, this, true);

		frame = (RelativeLayout) findViewById(R.id.avatar);
		nameText = (TextView) findViewById(R.id.username);
		readyIcon = (ImageView) findViewById(R.id.crown);
		avatarImage = (ImageView) findViewById(R.id.real_avatar);
		godIconView = (ImageView) findViewById(R.id.user_god_6h);
		timer = (TimeLeft) findViewById(R.id.time);

		moneyText = (TextView) findViewById(R.id.money);
		// Both sizes are scaled by screen density through MiscUtils and truncated to whole pixels.
		avatarWidth = (int) MiscUtils.scaleByDensity(52.67f, getContext());
		avatarHeight = (int) MiscUtils.scaleByDensity(41.33f, getContext());
	}
}
