package com.melvanix.bluesea.views;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The table area where played cards land (Tien len, Sam). Each play is fanned out in the middle
 * on top of the earlier ones, which are dimmed. Seats 0, 3, 6 and 9 are top, right, bottom and
 * left.
 */
public class TlCardLayout extends RelativeLayout {
	List<CardView2> cards = new ArrayList<CardView2>();
	final float density;
	final int cardWidth, cardHeight;

	public TlCardLayout(Context context) {
		super(context);
		density = getResources().getDisplayMetrics().density;
		cardWidth = (int) (45 * density);
		cardHeight = (int) (58 * density);
	}

	public TlCardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		cardWidth = (int) (45 * density);
		cardHeight = (int) (58 * density);
	}

	public void reset() {
		synchronized (cards) {
			for (CardView2 card : cards) {
				card.clearAnimation();
				removeView(card);
			}
			cards.clear();
		}
	}

	/**
	 * Seat -1 (resuming a table) puts the cards down at once.
	 */
	public void showPlayedCards(int seat, ArrayList<Integer> cardIds) {
		List<Point> starts = new ArrayList<Point>();
		Point p = getSeatPoint(seat);
		for (int i = 0; i < cardIds.size(); i++)
			starts.add(p);
		showPlayedCardsFrom(seat, cardIds, starts);
	}

	public void showPlayedCardsFrom(int seat, ArrayList<Integer> cardIds, List<Point> startPoints) {
		synchronized (cards) {
			for (CardView2 card : cards)
				card.setHide(true);
		}
		int step = cardWidth * 2 / 3;
		int x = (getWidth() - (cardWidth + step * (cardIds.size() - 1))) / 2;
		int y = (getHeight() - cardHeight) / 2;
		for (int i = 0; i < cardIds.size(); i++) {
			CardView2 card = new CardView2(getContext(), cardIds.get(i), cardWidth, cardHeight, false);
			synchronized (cards) {
				cards.add(card);
			}
			addView(card);
			if (seat == -1) {
				LayoutParams lp = (LayoutParams) card.getLayoutParams();
				lp.leftMargin = x;
				lp.topMargin = y;
				card.setLayoutParams(lp);
			} else {
				Point from = i < startPoints.size() ? startPoints.get(i) : getSeatPoint(seat);
				post(new CardMoveRunnable(this, card, new Point(x, y), from.x, from.y, i, true));
			}
			x += step;
		}
	}

	/**
	 * Fades out everything on the table; the cards are removed when the fade ends.
	 */
	public void clearPlayedCards() {
		synchronized (cards) {
			for (CardView2 card : cards) {
				card.eliminated = true;
				AlphaAnimation fade = new AlphaAnimation(1, 0);
				fade.setDuration(300);
				fade.setFillAfter(true);
				card.startAnimation(fade);
			}
		}
		postDelayed(new CardCleanupRunnable(this), 300);
	}

	/**
	 * Puts the card at (fromLeft, fromTop) and slides it to (x, y); cards of one play start 50 ms
	 * apart by index. A card not face up shows its back.
	 */
	void moveCard(CardView2 card, int x, int y, int fromLeft, int fromTop, int durationMs, int index, boolean faceUp) {
		if (!faceUp)
			card.setBackgroundResource(com.gamebai.ongamex.R.drawable.card_back);
		LayoutParams lp = (LayoutParams) card.getLayoutParams();
		lp.leftMargin = fromLeft;
		lp.topMargin = fromTop;
		card.setLayoutParams(lp);
		TranslateAnimation anim = new TranslateAnimation(0, x - fromLeft, 0, y - fromTop);
		anim.setDuration(durationMs);
		anim.setStartOffset(index * 50);
		anim.setAnimationListener(new CardMoveListener(this, card, new Point(x, y)));
		card.startAnimation(anim);
	}

	Point getSeatPoint(int seat) {
		switch (seat) {
		case 0:
			return new Point((getWidth() - cardWidth) / 2, 0);
		case 3:
			return new Point(getWidth() - cardWidth, (getHeight() - cardHeight) / 2);
		case 9:
			return new Point(0, (getHeight() - cardHeight) / 2);
		default:
			return new Point((getWidth() - cardWidth) / 2, getHeight() - cardHeight);
		}
	}
}
