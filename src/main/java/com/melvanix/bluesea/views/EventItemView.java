package com.melvanix.bluesea.views;

import android.content.Context;
import android.widget.TextView;

/**
 * An event tab of the lobby's event dialog; tabView carries the selected/unselected background.
 */
public class EventItemView extends RowView {
	public TextView tabView;

	public EventItemView(Context context, String title) {
		super(context);
		tabView = text(this);
		tabView.setText(title);
	}
}
