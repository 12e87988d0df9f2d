/*
 * Base LinearLayout for a pot board with main and round bet images, coin texts, a round-bet button
 * and a request text. The constructors call initLayout, which is empty here; ChuongPotViewUp and
 * ChuongPotViewDown override it to inflate their own layout and then call bindViews.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gamebai.ongamex.R;

public class ChuongPotView extends LinearLayout {

	public ImageView mainBetImage;
	public TextView mainKoinText;
	public RelativeLayout firstLayout;
	public RelativeLayout secondLayout;
	public ImageView roundBetImage;
	public TextView roundKoinText;
	public Button roundBetButton;
	public TextView requestText;
	public ChuongPotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	public ChuongPotView(Context context) {
		super(context);
		initLayout();
	}
	
	/**
	 * Runs from this class's constructor, before any subclass field initialisers, so overrides
	 * must not rely on subclass fields.
	 */
	protected void initLayout() {
		
	}
	
	/**
	 * Must run after a layout with these ids has been inflated into this view; findViewById
	 * returns null for any id that is absent.
	 */
	protected void bindViews() {
		
		firstLayout = (RelativeLayout) findViewById(R.id.l1);
		secondLayout = (RelativeLayout) findViewById(R.id.l2);
		requestText = (TextView) findViewById(R.id.txt_request);
		mainKoinText = (TextView) findViewById(R.id.txtKoinMain);
		roundKoinText = (TextView) findViewById(R.id.txtKoinRound);
		roundBetButton = (Button) findViewById(R.id.btn_roundbet);
		roundBetImage = (ImageView) findViewById(R.id.imgRoundBet);
		mainBetImage = (ImageView) findViewById(R.id.imgMainBet);
	}

}
