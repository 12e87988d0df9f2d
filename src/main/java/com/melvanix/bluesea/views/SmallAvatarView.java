package com.melvanix.bluesea.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvanix.bluesea.model.Item;

/**
 * A small avatar in the friend list, with the friend's name under it (the screen name, else the
 * account name).
 */
public class SmallAvatarView extends RowView {
	public ImageView avatarImage;
	TextView caption;

	public SmallAvatarView(Context context, Item item) {
		super(context);
		setOrientation(VERTICAL);
		avatarImage = image(this, 48);
		caption = text(this);
		setData(item);
	}

	public void setData(Item item) {
		caption.setText(item.summary != null && !item.summary.equals("") ? item.summary : item.getContent());
	}
}
