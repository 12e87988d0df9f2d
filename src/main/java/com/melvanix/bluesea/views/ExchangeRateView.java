/*
 * Single-text view: inflates view_ty_gia into itself and shows the string given at construction in
 * its content text.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gamebai.ongamex.R;

public class ExchangeRateView extends LinearLayout {
	TextView contentText;
	public ExchangeRateView(Context context, final String cont) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		// With attachToRoot true, the inflated layout becomes a child of this LinearLayout.
		inflater.inflate(R.layout.view_ty_gia,
				this, true);
		contentText = (TextView) findViewById(R.id.view_ty_gia_content);
		contentText.setText(cont);
	}

}
