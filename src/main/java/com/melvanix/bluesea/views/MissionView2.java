package com.melvanix.bluesea.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.melvanix.bluesea.object.Mission;

/**
 * A mission in the lobby's mission panel: name, description, reward and status.
 */
public class MissionView2 extends RowView {
	public MissionView2(Context context, Mission mission) {
		super(context);
		LinearLayout texts = column(this);
		text(texts).setText(mission.name);
		text(texts).setText(mission.description);
		text(this).setText(mission.balance);
		text(this).setText(mission.status);
	}
}
