/*
 * Lays out one row of overlapping CardView2 children inside a RelativeLayout: setCardVector builds
 * one child per card value and arrangeCards places them, again whenever the view's size changes.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Vector;

public class CardsHelpView extends RelativeLayout {
	ArrayList<CardView2> cards = new ArrayList<CardView2>();
	public final float density = getResources().getDisplayMetrics().density;
	/**
	 * Half of 59 by 77 dp, so at density 2 each card is 59 by 77 pixels.
	 */
	int cardWidth = (int) (59 * density / 2);
	int cardHeight = (int) (77 * density / 2);
	Context context;
	float viewWidth, viewHeight, offset;
	float leftOffset=0;

	public CardsHelpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		updateCardSize();
	}

	public CardsHelpView(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
		this.context = context;
		updateCardSize();
	}

	public CardsHelpView(Context context) {
		super(context);
		this.context = context;
		updateCardSize();
	}

	public void updateCardSize() {
		 cardWidth = (int) (59 * density / 2);
		 cardHeight = (int) (77 * density / 2);
	}

	public void arrangeCards() {
		// Removing all children first lets arrangeCards run again without adding duplicates; an
		// empty list leaves the view empty.
		removeAllViews();
		int numCard = cards.size();
		offset=(cardWidth)/5;
		leftOffset=0;
		for (int i = 0; i < numCard; i++) {
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					cardWidth, cardHeight);

			// Each card starts cardWidth - offset to the right of the previous one; with a width
			// of 59, offset is 11 by integer division, so cards step 48 pixels and overlap by 11.
			param.leftMargin = (int)leftOffset + (int) (i * (cardWidth - offset));

			cards.get(i).setLayoutParams(param);
			cards.get(i).setStt(i);
			addView(cards.get(i));

		}

	}

	public ArrayList<CardView2> getCards() {
		return cards;
	}

	public float getOffset() {
		return offset;
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = (float) w;
		viewHeight = (float) h;
		arrangeCards();
	}

	

	public void setCardVector(Vector<Integer> listCard) {
		cards = new ArrayList<CardView2>();
		CardView2 cardView;
		for (int i = 0; i < listCard.size(); i++) {
			cardView = new CardView2(context, listCard.get(i),true);
			cards.add(cardView);
		}
		arrangeCards();
	}
}
