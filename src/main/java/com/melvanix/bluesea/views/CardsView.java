/*
 * Lays out a row of CardView2 children in a RelativeLayout, using left margins that overlap the
 * cards to fit the view width or centre them when they already fit. The card list is replaced
 * through setCardArr, setCardVector, setCards or setDroppedCardWithAnimated, and each of these
 * ends in layoutCards; onSizeChanged also lays the row out again with the new width. Focus state
 * lives on each CardView2. setFocus and setPostionFocus toggle it and lift or lower one card,
 * while updateFocusLayout reapplies lifted or flat positions to every card. Those focus methods
 * reuse the offset and startOffset computed by layoutCards, so a layout must have run first.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CardsView extends RelativeLayout {
	/**
	 * Cards in left-to-right order; the card at index i is placed at startOffset + i * (cardWidth
	 * - offset).
	 */
	ArrayList<CardView2> cards = new ArrayList<CardView2>();
	/**
	 * When true, layoutCards uses a fixed overlap of a third of a card instead of fitting the
	 * width, and new CardView2 instances are created with this flag.
	 */
	boolean droppedCard = false;
	public final float density = getResources().getDisplayMetrics().density;
	float viewWidth, viewHeight;
	/**
	 * Pixels by which each card overlaps the previous one, set by layoutCards and read by every
	 * focus method.
	 */
	float offset;
	/**
	 * Gravity 2 pins the row to the left edge, 3 doubles the centring offset, and any other value
	 * keeps it; see layoutCards.
	 */
	int gravity = 1;
	Handler handler = new CardsHandler(this);
	/**
	 * Base size is 59 by 77 dp in pixels; setDroppedCardType, scaleCardsDown and the setters
	 * change it, and layoutCards sizes each card's params from it.
	 */
	int cardWidth = (int) (59 * density);
	int cardHeight = (int) (77 * density);
	float startOffset = 0;
	OnClickListener clickListener;
	OnTouchListener touchListener;
	Context context;

	public CardsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initSizes();
	}

	public CardsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initSizes();

	}

	public CardsView(Context context) {
		super(context);
		this.context = context;

		initSizes();
	}

	/**
	 * Resets the card size to the 59 by 77 dp base, which undoes any earlier halving or scaling.
	 */
	public void initSizes() {
		cardWidth = (int) (59 * density);
		cardHeight = (int) (77 * density);
	}

	/**
	 * Moves card identity, not views: ids shift one slot toward oldPos and the moving id lands at
	 * newPos, while the CardView2 objects stay in place. Example: ids [5,7,9] with moveCard(0,2)
	 * give changedId 5; slot 0 takes 7, slot 1 takes 9 and slot 2 takes 5, giving [7,9,5]. The
	 * view at newPos gets focus changeFocus, then updateFocusLayout repositions all cards. Both
	 * positions must be valid indices.
	 */
	public void moveCard(int oldPos, int newPos, boolean changeFocus) {
		int changedId = cards.get(oldPos).getCardId();
		cards.get(newPos).isCardFocused();
		cards.get(newPos).setFocus(changeFocus);
		if (oldPos < newPos) {
			for (int i = oldPos; i <= newPos - 1; i++) {
				cards.get(i).setCardId(cards.get(i + 1).getCardId());
			}
			cards.get(newPos).setCardId(changedId);
		} else {
			for (int i = oldPos; i >= newPos + 1; i--) {
				cards.get(i).setCardId(cards.get(i - 1).getCardId());
			}
			cards.get(newPos).setCardId(changedId);

		}
		updateFocusLayout();
	}

	/**
	 * Clears background drawable callbacks and empties each nested ViewGroup, recursing into
	 * children before removing them; an exception is printed and swallowed inside that call, so
	 * the parent's loop continues.
	 */
	public void recycleView(View v) {
		try {

			if (v.getBackground() != null) {
				v.getBackground().setCallback(null);
			}

			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
					recycleView(((ViewGroup) v).getChildAt(i));
				((ViewGroup) v).removeAllViews();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Recycles each view in the list and then empties the list; the cards are not removed from
	 * this layout here.
	 */
	public void recycleCards(List<CardView2> list) {
		for (int i = 0; i < list.size(); i++) {
			recycleView(list.get(i));
		}
		list.clear();
	}

	/**
	 * Compares each requested id with the cards, removes matches by index, and then lays out the
	 * remaining cards again.
	 */
	public void removeCards(Vector<Integer> ids) {
		for (int i = 0; i < ids.size(); i++) {
			for (int a = 0; a < cards.size(); a++) {
				if (ids.get(i) == cards.get(a).getCardId()) {
					cards.remove(a);
				}
			}
		}

		layoutCards();

	}

	public void layoutCards() {

		// Every card is detached and added again below, so the child order follows the list order.
		this.removeAllViews();
		int sizeCards = cards.size();
		// overlap between neighbouring cards so the row fits the view width
		offset = (sizeCards * cardWidth - viewWidth) / (sizeCards - 1);
		startOffset = 0;
		// Dropped cards ignore the width and overlap by a third of a card (19 px for 59, in
		// integer division), with startOffset left at 0.
		if (droppedCard)
			offset = cardWidth / 3;
		// A negative offset means the cards fit without overlap, so they overlap by a fifth of a
		// card and the row is centred. Example: 5 cards in 300 px give -1.25, which becomes 11 (59
		// / 5), a step of 48, and startOffset (300 - 59 - 48 * 4) / 2 = 24.5.
		if (offset < 0) {

			offset = cardWidth / 5;
			startOffset = (viewWidth - cardWidth - (cardWidth - offset)
					* (sizeCards - 1)) / 2;
		}
		switch (gravity) {
		case 2:
			startOffset = 0;
			break;
		case 3:
			startOffset += startOffset;
			break;
		default:
			break;
		}
		for (int i = 0; i < sizeCards; i++) {
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					cardWidth, cardHeight);

			param.leftMargin = (int) startOffset
					+ (int) (i * (cardWidth - offset));

			cards.get(i).setLayoutParams(param);
			// setStt passes each card its current index after every layout.
			cards.get(i).setStt(i);
			addView(cards.get(i));
		}
	}

	/**
	 * Shrinks the card size to two thirds with integer division (59 becomes 39); it does not lay
	 * out again, so layoutCards or a card setter must follow.
	 */
	public void scaleCardsDown() {
		cardWidth = cardWidth * 2 / 3;
		cardHeight = cardHeight * 2 / 3;
	}

	public void clearCards() {
		recycleCards(cards);
	}

	/**
	 * Focused cards get a top margin of minus a third of the card height, which raises them, and
	 * unfocused cards sit at 0. The left value given to setMargins is overwritten by the
	 * startOffset-based value that follows, so only the top and right margins of that call take
	 * effect.
	 */
	public void updateFocusLayout() {

		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).isCardFocused()) {

				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
						cardWidth, cardHeight);
				param.setMargins(
						(int) (i * (cardWidth - offset)),
						-cardHeight / 3,
						(int) (viewWidth - (cardWidth * i) / 2 + cardWidth), 0);

				param.leftMargin = (int) startOffset
						+ (int) (i * (cardWidth - offset));

				param.bottomMargin = cardHeight / 3;

				cards.get(i).setLayoutParams(param);
			} else {

				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
						cardWidth, cardHeight);
				param.setMargins((int) (i * (cardWidth - offset)), 0,
						(int) (viewWidth - (cardWidth * i) / 2 + cardWidth), 0);
				param.leftMargin = (int) startOffset
						+ (int) (i * (cardWidth - offset));
				param.bottomMargin = 0;
				cards.get(i).setLayoutParams(param);
			}
		}
	}

	public ArrayList<CardView2> getCards() {
		return cards;
	}

	/**
	 * Returns a new Vector of the focused cards' ids in row order, which is empty when no card is
	 * focused.
	 */
	public Vector<Integer> getFocusCardId() {
		Vector<Integer> arr = new Vector<Integer>();
		for (CardView2 c : cards) {
			if (c.isCardFocused()) {
				arr.add(c.getCardId());
			}
		}
		return arr;
	}

	public Vector<CardView2> getFocusCardView() {
		Vector<CardView2> arr = new Vector<CardView2>();
		for (CardView2 c : cards) {
			if (c.isCardFocused()) {
				arr.add(c);
			}
		}
		return arr;
	}

	@Override
	public int getGravity() {
		return gravity;
	}

	public float getOffset() {
		return offset;
	}

	public int gethCard() {
		return cardHeight;
	}

	public int getwCard() {
		return cardWidth;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		layoutCards();
	}

	/**
	 * Builds fresh CardView2 objects with the current listeners and droppedCard flag, so those
	 * must be set first; the old list is replaced, not recycled.
	 */
	public void setCardArr(List<Integer> arr) {
		cards = new ArrayList<CardView2>();
		for (int i = 0; i < arr.size(); i++) {
			CardView2 c = new CardView2(context, arr.get(i), touchListener,
					clickListener, droppedCard);
			cards.add(c);
		}
		layoutCards();

	}

	public void setCardVector(Vector<Integer> arr) {
		cards = new ArrayList<CardView2>();
		for (int i = 0; i < arr.size(); i++) {
			CardView2 c = new CardView2(context, arr.get(i), touchListener,
					clickListener, droppedCard);
			cards.add(c);
		}
		layoutCards();
	}

	/**
	 * Keeps the caller's list object itself, so later changes to that list affect this view.
	 */
	public void setCards(ArrayList<CardView2> cards) {
		this.cards = cards;
		layoutCards();
	}

	/**
	 * Halves the card size on every call, so two calls leave a quarter; it does not lay out again.
	 */
	public void setDroppedCardType(boolean droppedCard) {
		this.droppedCard = droppedCard;
		cardWidth /= 2;
		cardHeight /= 2;
	}

	/**
	 * Lays out the dropped cards at once but hides them for revealCards to show later, and
	 * droppedCard stays true for later layouts.
	 */
	public void setDroppedCardWithAnimated(Vector<Integer> arr) {
		droppedCard = true;
		cards = new ArrayList<CardView2>();
		for (int i = 0; i < arr.size(); i++) {
			CardView2 c = new CardView2(context, arr.get(i), touchListener,
					clickListener, droppedCard);
			cards.add(c);
		}
		layoutCards();
		for (int i = 0; i < cards.size(); i++) {
			cards.get(i).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Shows again the cards that setDroppedCardWithAnimated left invisible.
	 */
	public void revealCards(Vector players) {
		for (int i = 0; i < cards.size(); i++) {
			cards.get(i).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Toggles focus of each card with this id and moves it up or down by a third of its height.
	 * The 200 ms TranslateAnimation starts a third of a height back toward the old place and
	 * slides to 0, so the card appears to glide.
	 */
	public void setFocus(int id) {
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).getCardId() == id) {
				cards.get(i).setFocus(!cards.get(i).isCardFocused());
				if (cards.get(i).isCardFocused()) {

					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
							cardWidth, cardHeight);
					param.setMargins((int) (i * (cardWidth - offset)),
							-cardHeight / 3,
							(int) (viewWidth - (cardWidth * i) / 2 + cardWidth),
							0);
					param.leftMargin = (int) startOffset
							+ (int) (i * (cardWidth - offset));
					param.bottomMargin = cardHeight / 3;
					cards.get(i).setLayoutParams(param);
					TranslateAnimation ani = new TranslateAnimation(0, 0,
							cardHeight / 3, 0);
					ani.setDuration(200);
					cards.get(i).startAnimation(ani);
				} else {
					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
							cardWidth, cardHeight);
					param.setMargins((int) (i * (cardWidth - offset)), 0,
							(int) (viewWidth - (cardWidth * i) / 2 + cardWidth),
							0);
					param.bottomMargin = 0;
					param.leftMargin = (int) startOffset
							+ (int) (i * (cardWidth - offset));
					cards.get(i).setLayoutParams(param);
					TranslateAnimation ani = new TranslateAnimation(0, 0,
							-cardHeight / 3, 0);
					ani.setDuration(200);
					cards.get(i).startAnimation(ani);
				}
			}
		}
	}

	@Override
	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	/**
	 * Stores the listener for cards created later; cards already in the list are not updated,
	 * unlike setOnTouchListener, which also sets it on every existing card.
	 */
	@Override
	public void setOnClickListener(OnClickListener clickListener) {
		super.setOnClickListener(clickListener);
		this.clickListener = clickListener;
	}

	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		super.setOnTouchListener(listener);
		this.touchListener = listener;
		for (int i = 0; i < cards.size(); i++) {
			cards.get(i).setOnTouchListener(touchListener);
		}
	}

	/**
	 * Same toggle and glide as setFocus, but the card is chosen by its index stt, which must be in
	 * range.
	 */
	public void setPostionFocus(int stt) {
		cards.get(stt).setFocus(!cards.get(stt).isCardFocused());
		if (cards.get(stt).isCardFocused()) {

			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					cardWidth, cardHeight);
			param.setMargins((int) (stt * (cardWidth - offset)), -cardHeight / 3,
					(int) (viewWidth - (cardWidth * stt) / 2 + cardWidth), 0);
			param.leftMargin = (int) startOffset
					+ (int) (stt * (cardWidth - offset));
			param.bottomMargin = cardHeight / 3;
			cards.get(stt).setLayoutParams(param);
			TranslateAnimation ani = new TranslateAnimation(0, 0, cardHeight / 3,
					0);
			ani.setDuration(200);
			cards.get(stt).startAnimation(ani);
		} else {
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					cardWidth, cardHeight);
			param.setMargins((int) (stt * (cardWidth - offset)), 0,
					(int) (viewWidth - (cardWidth * stt) / 2 + cardWidth), 0);
			param.leftMargin = (int) startOffset
					+ (int) (stt * (cardWidth - offset));
			param.bottomMargin = 0;
			cards.get(stt).setLayoutParams(param);
			TranslateAnimation ani = new TranslateAnimation(0, 0, -cardHeight / 3,
					0);
			ani.setDuration(200);
			cards.get(stt).startAnimation(ani);
		}
	}

	public void sethCard(int hCard) {
		this.cardHeight = hCard;
	}

	public void setwCard(int wCard) {
		this.cardWidth = wCard;
	}
}
