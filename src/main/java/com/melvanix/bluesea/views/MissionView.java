package com.melvanix.bluesea.views;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvanix.bluesea.object.Mission2;

/**
 * A row of the missions list: thumbnail in a frame, title, message, its reward and a button; a
 * mission with news shows a mark on the button.
 */
public class MissionView extends RowView {
	public LinearLayout thumbFrame;
	public ImageView thumbImage;
	public Button actionButton;
	TextView titleText, msgText;

	public MissionView(Context context, Mission2 mission) {
		super(context);
		thumbFrame = new LinearLayout(context);
		addView(thumbFrame);
		thumbImage = image(thumbFrame, 48);
		LinearLayout texts = column(this);
		titleText = text(texts);
		msgText = text(texts);
		actionButton = button(this, "");
		setData(mission);
	}

	public void setData(Mission2 mission) {
		titleText.setText(mission.title);
		msgText.setText(mission.msg);
		actionButton.setText("+" + mission.koin + " Xu" + (mission.noti > 0 ? " (!)" : ""));
	}
}
