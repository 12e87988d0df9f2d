/*
 * Inflates view_iap into itself from either constructor and exposes its two text views as vndText
 * and xuText for callers to fill in.
 */
package com.melvanix.bluesea.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gamebai.ongamex.R;

@SuppressLint("NewApi")
public class IapView extends LinearLayout {

	public TextView vndText;
	public TextView xuText;
	public IapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.view_iap, this, true);
		bindViews();
	}

	public IapView(Context context) {
		super(context);
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.view_iap, this, true);
		bindViews();
	}

	/**
	 * Runs after inflation; if an id is missing from the layout, its field stays null.
	 */
	private void bindViews() {
		vndText = (TextView) findViewById(R.id.tv_vnd);
		xuText = (TextView) findViewById(R.id.tv_xu);
	}
}
