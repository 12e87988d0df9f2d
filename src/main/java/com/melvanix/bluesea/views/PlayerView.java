package com.melvanix.bluesea.views;

import android.content.Context;
import android.widget.ImageView;

import com.melvanix.bluesea.model.GameItem;

/**
 * A player in a list: photo and name.
 */
public class PlayerView extends RowView {
	public ImageView avatarImage;

	public PlayerView(Context context, GameItem player) {
		super(context);
		avatarImage = image(this, 40);
		text(this).setText(player.name);
	}
}
