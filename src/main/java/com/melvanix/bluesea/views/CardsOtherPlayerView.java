/*
 * Lays out another player's cards as up to three overlapping rows that fade in: the first five
 * cards go in row one, the next five in row two, and every card past ten in row three. position
 * chooses the alignment, setCardArr or setCardVector rebuild the children with the inherited
 * listeners, and a size change lays them out again. setPos only stores the value, so it takes
 * effect on the next layout.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CardsOtherPlayerView extends CardsView {

	int position = 0;
	int cardWidth2 = 0;
	int cardHeight2 = 0;

	public CardsOtherPlayerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initSizes();
	}

	public CardsOtherPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initSizes();
	}

	public CardsOtherPlayerView(Context context) {
		super(context);
		this.context = context;
		initSizes();
	}

	@Override
	public void initSizes() {
		cardWidth2 = (int) (59 * density / 2);
		cardHeight2 = (int) (77 * density / 2);
	}

	@Override
	public void layoutCards() {
		int numCard = this.cards.size();
		removeAllViews();
		int numCard1 = 0;
		int numCard2 = 0;
		int numCard3 = 0;
		if (this.cards.size() >= 10) {
			numCard1 = 5;

			numCard2 = 5;
			numCard3 = this.cards.size() - 10;
		} else if (this.cards.size() < 10 && this.cards.size() >= 5) {
			numCard1 = 5;
			numCard2 = this.cards.size() - 5;

		} else if (this.cards.size() < 5) {
			numCard1 = this.cards.size();
		}

		// numRow is the card count divided by five, rounded up; 12 cards give rows of 5, 5 and 2
		// and numRow 3.
		int numRow = this.cards.size() / 5;
		if (this.cards.size() % 5 > 0) {
			numRow += 1;
		}

		float leftOffset1 = 0f;
		float leftOffset2 = 0f;
		float leftOffset3 = 0f;
		float topOffset = 0f;

		// Rows sit half a card height apart, so the block is cardHeight2 / 2 * (numRow + 1) tall;
		// case 9 and case 3 centre it vertically, case 3 also right-aligns each row, and any other
		// position leaves everything at the top left like case 0.
		switch (position) {
		case 0:
			leftOffset1 = 0;
			leftOffset2 = 0;
			leftOffset3 = 0;
			topOffset = 0;
			break;
		case 9:
			leftOffset1 = 0;
			leftOffset2 = 0;
			leftOffset3 = 0;
			topOffset = (this.viewHeight - cardHeight2 / 2 * (numRow + 1)) / 2;
			break;
		case 3:
			// Cards step half a card width, so a row of n spans cardWidth2 / 2 * (n + 1); with a
			// width of 59, a 300-pixel view and five cards, the row starts at 300 - 29 * 6 = 126.
			leftOffset1 = this.viewWidth - cardWidth2 / 2 * (numCard1 + 1);
			leftOffset2 = this.viewWidth - cardWidth2 / 2 * (numCard2 + 1);
			leftOffset3 = this.viewWidth - cardWidth2 / 2 * (numCard3 + 1);
			topOffset = (this.viewHeight - cardHeight2 / 2 * (numRow + 1)) / 2;
			break;
		}
		offset = (cardWidth2) / 2;
		int dur = 100;
		// One animation object is shared by every card, so all of them fade from transparent to
		// opaque together over 100 ms.
		AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
		alpha.setDuration(dur);

		for (int i = 0; i < numCard1; i++) {

			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					cardWidth2, cardHeight2);

			param.leftMargin = (int) leftOffset1 + (int) (i * (cardWidth2 - offset));
			param.topMargin = (int) topOffset;

			this.cards.get(i).setLayoutParams(param);
			this.cards.get(i).setStt(i);
			addView(this.cards.get(i));

			this.cards.get(i).startAnimation(alpha);

		}
		for (int i = 0; i < numCard2; i++) {
			RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
					cardWidth2, cardHeight2);

			param2.leftMargin = (int) leftOffset2 + (int) (i * (cardWidth2 - offset));

			param2.topMargin = (int) topOffset + (cardHeight2 / 2);

			this.cards.get(i + 5).setLayoutParams(param2);
			this.cards.get(i + 5).setStt(i + 5);
			addView(this.cards.get(i + 5));
			this.cards.get(i + 5).startAnimation(alpha);

		}
		for (int i = 0; i < numCard3; i++) {
			RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
					cardWidth2, cardHeight2);

			param2.leftMargin = (int) leftOffset3 + (int) (i * (cardWidth2 - offset));

			param2.topMargin = (int) topOffset + cardHeight2;

			this.cards.get(i + 10).setLayoutParams(param2);
			this.cards.get(i + 10).setStt(i + 10);
			addView(this.cards.get(i + 10));
			this.cards.get(i + 10).startAnimation(alpha);

		}
	}

	public int getPos() {
		return position;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = (float) w;
		this.viewHeight = (float) h;
		layoutCards();
	}

	@Override
	public void setCardArr(List<Integer> cardArr) {
		this.cards = new ArrayList<CardView2>();
		CardView2 tmp;
		for (int i = 0; i < cardArr.size(); i++) {
			tmp = new CardView2(context, cardArr.get(i),
					this.touchListener, this.clickListener, true);
			cards.add(tmp);
		}
		layoutCards();
	}

	@Override
	public void setCardVector(Vector<Integer> listCard) {
		cards = new ArrayList<CardView2>();
		CardView2 tmp;
		for (int i = 0; i < listCard.size(); i++) {
			tmp = new CardView2(context, listCard.get(i),
					this.touchListener, this.clickListener, true);
			cards.add(tmp);
		}
		layoutCards();
	}

	public void setPos(int pos) {
		this.position = pos;

	}
}
