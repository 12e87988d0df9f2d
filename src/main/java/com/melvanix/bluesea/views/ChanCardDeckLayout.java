package com.melvanix.bluesea.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.melvanix.bluesea.activity.GameChanActivity;
import com.melvanix.bluesea.gambling.ChanPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Chan: the cards lying face up in front of each seat (drawn, discarded, eaten), by seat
 * position 0 (top), 3 (right), 6 (bottom) and 9 (left), and the winner's cards in the middle
 * at the end. Like ChanXemNoc, activity must be set before use.
 */
public class ChanCardDeckLayout extends RelativeLayout {
	public GameChanActivity activity;
	HashMap<Integer, ArrayList<Integer>> rows = new HashMap<Integer, ArrayList<Integer>>();
	ArrayList<Integer> winnerCards = new ArrayList<Integer>();
	int bankerPos = -1, houseId = -1, position = 6;
	final float density;

	public ChanCardDeckLayout(Context context) {
		super(context);
		density = getResources().getDisplayMetrics().density;
	}

	public ChanCardDeckLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
	}

	ArrayList<Integer> row(int seatPos) {
		ArrayList<Integer> r = rows.get(seatPos);
		if (r == null) {
			r = new ArrayList<Integer>();
			rows.put(seatPos, r);
		}
		return r;
	}

	/**
	 * A new deal: the table is cleared; the banker and the house card are kept.
	 */
	public void startRound(int bankerPos, int houseId) {
		this.bankerPos = bankerPos;
		this.houseId = houseId;
		rows.clear();
		winnerCards.clear();
		layoutCards();
	}

	/**
	 * Resets the table for the local player's seat.
	 */
	public void setPosition(int position) {
		this.position = position;
		rows.clear();
		winnerCards.clear();
		layoutCards();
	}

	public void takeCard(int seatPos, int fromPos, int card) {
		row(seatPos).add(card);
		layoutCards();
	}

	public void discardCard(int seatPos, int card) {
		row(seatPos).add(card);
		layoutCards();
	}

	/**
	 * The eaten card leaves the row it lay in and joins the eater's row with the hand card
	 * that eats it.
	 */
	public void eatCard(int seatPos, int fromPos, int handCard, int eatenCard) {
		row(fromPos).remove(Integer.valueOf(eatenCard));
		row(seatPos).add(handCard);
		row(seatPos).add(eatenCard);
		layoutCards();
	}

	public void chiuCard(int seatPos, int fromPos, int card) {
		row(fromPos).remove(Integer.valueOf(card));
		row(seatPos).add(card);
		layoutCards();
	}

	public void showCards(List<Integer> cards) {
		winnerCards = new ArrayList<Integer>(cards);
		layoutCards();
	}

	/**
	 * Rebuilds every row from the players' cards after coming back to a running table.
	 */
	public void restoreCards() {
		rows.clear();
		for (ChanPlayer p : activity.playerWrapper.players) {
			ArrayList<Integer> r = row(p.seat);
			r.addAll(p.leftCards);
			r.addAll(p.rightCards);
			r.addAll(p.drawnCards);
			r.addAll(p.eatenCards);
		}
		layoutCards();
	}

	public void onWindowFocus() {
		layoutCards();
	}

	void layoutCards() {
		removeAllViews();
		int w = (int) (22 * density), h = (int) (80 * density), step = (int) (14 * density);
		for (Integer seatPos : rows.keySet()) {
			ArrayList<Integer> r = rows.get(seatPos);
			int x, y;
			switch (seatPos.intValue()) {
			case 0:
				x = (getWidth() - step * r.size()) / 2;
				y = getHeight() / 5;
				break;
			case 3:
				x = getWidth() * 3 / 4 - step * r.size();
				y = (getHeight() - h) / 2;
				break;
			case 9:
				x = getWidth() / 4;
				y = (getHeight() - h) / 2;
				break;
			default:
				x = (getWidth() - step * r.size()) / 2;
				y = getHeight() * 3 / 5;
				break;
			}
			for (int i = 0; i < r.size(); i++)
				place(r.get(i), x + i * step, y, w, h);
		}
		int x = (getWidth() - step * winnerCards.size()) / 2;
		for (int i = 0; i < winnerCards.size(); i++)
			place(winnerCards.get(i), x + i * step, (getHeight() - h) / 2, w, h);
	}

	void place(int cardId, int x, int y, int w, int h) {
		CardView card = new CardView(getContext(), cardId, w, h, false, false);
		LayoutParams lp = (LayoutParams) card.getLayoutParams();
		lp.leftMargin = x;
		lp.topMargin = y;
		addView(card, lp);
	}
}
