/*
 * Builds one request row in code. Each view is added in creation order, so the row reads: tick
 * box, photo, a column with the name over the message, then accept and decline.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvanix.bluesea.object.AppRequest;

/**
 * A friend's request for money: photo, name, message, a tick box and accept/decline.
 */
public class AppRequestView extends RowView {
	public CheckBox checkBox;
	public ImageView avatarImage;
	public LinearLayout container;
	public TextView nameText, messageText;
	public Button acceptButton, declineButton;

	public AppRequestView(Context context, AppRequest request) {
		super(context);
		checkBox = new CheckBox(context);
		addView(checkBox);
		avatarImage = image(this, 48);
		// The two texts go into this column rather than the row, so they stack one above the
		// other.
		container = column(this);
		nameText = text(container);
		messageText = text(container);
		acceptButton = button(this, "Đồng ý");
		declineButton = button(this, "Từ chối");
	}
}
