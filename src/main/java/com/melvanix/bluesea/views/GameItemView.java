package com.melvanix.bluesea.views;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvanix.bluesea.object.OtherGame;

/**
 * A row of the more-games list: thumbnail, title, message, the coins it pays and a button to
 * install or open it.
 */
public class GameItemView extends RowView {
	public ImageView thumbImage;
	public LinearLayout buttonLayout;
	public Button actionView;
	TextView titleText, msgText;

	public GameItemView(Context context, OtherGame game) {
		super(context);
		thumbImage = image(this, 48);
		LinearLayout texts = column(this);
		titleText = text(texts);
		msgText = text(texts);
		buttonLayout = new LinearLayout(context);
		addView(buttonLayout);
		actionView = button(buttonLayout, "");
		setData(game);
	}

	public void setData(OtherGame game) {
		titleText.setText(game.title);
		msgText.setText(game.msg);
		actionView.setText(game.installed ? "Mở" : "+" + game.koin + " Xu");
	}
}
