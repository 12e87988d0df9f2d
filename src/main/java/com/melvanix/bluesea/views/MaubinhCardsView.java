/*
 * Lays out, animates and reveals a hand of thirteen card views in rows of three, five and five
 * (indices 0–2, 3–7 and 8–12), using one of four placements chosen by pos. Callers set pos through
 * setPos, which also shrinks the card size for placements 3, 9 and 0, before calling layoutCards.
 * layoutCards builds one hidden CardView2 twin per card and dispatches to the matching layoutPosN
 * method. For placements 3, 9 and 0 each twin sits under its card with the same LayoutParams, and
 * showCards later gives the twins card ids and flips the cards away over them. collapseCards and
 * expandCards rearrange the same thirteen cards in place, and clearCards recycles both lists.
 */
package com.melvanix.bluesea.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.melvanix.bluesea.activity.animation.FlipAnimationListener;
import com.melvanix.bluesea.activity.animation.Rotate3dAnimation;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MaubinhCardsView extends CardsView {

	/**
	 * Set by layoutPos6 to how far neighbouring cards in a row must overlap for the row to fit
	 * viewWidth, or zero when the row already fits.
	 */
	public float row1Spacing, row2Spacing, row3Spacing;
	/**
	 * These are only stored and returned through the accessors below; no layout method shown here
	 * reads them.
	 */
	int yChi1, yChi2, yChi3;
	int xChi23;
	/**
	 * Placement codes accepted by setPos and the switch in layoutCards; with any other value,
	 * layoutCards adds nothing.
	 */
	final int pos3 = 3, pos6 = 6, pos9 = 9, pos0 = 0;

	/**
	 * Card size in pixels; initSizes recomputes the same values, and setPos shrinks them for
	 * placements 3, 0 and 9.
	 */
	int pos = pos6, cardWidth3 = (int) (59 * density * 5 / 6), cardHeight3 = (int) (77 * density * 5 / 6);
	/**
	 * Cleared by collapseCards and set again by expandCards, in step with setEnabled.
	 */
	public boolean interactive = true;
	/**
	 * Hidden twin views, one per card, appended by layoutCards and emptied only by clearCards;
	 * showCards indexes them by card slot, so layoutCards must run before it.
	 */
	ArrayList<CardView2> cardViews = new ArrayList<CardView2>();

	public MaubinhCardsView(Context context) {
		super(context);
	}

	public MaubinhCardsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaubinhCardsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Turns front about the centre of a card-sized box from fromDegree to toDegree over 200 ms.
	 * Because of fillAfter the end angle stays once the animation ends, so a turn from 0 to 90
	 * leaves the card edge-on; the listener receives both views. The centre comes from cardWidth3
	 * and cardHeight3, so those must still match the size the cards were laid out with.
	 */
	private void animateCardTo(float fromDegree, float toDegree, CardView2 front, CardView2 back) {

		// Find the center of image
		final float centerX = cardWidth3 / 2.0f;
		final float centerY = cardHeight3 / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		final Rotate3dAnimation rotation = new Rotate3dAnimation(fromDegree, toDegree, centerX, centerY);
		rotation.setDuration(200);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new FlipAnimationListener(true, front, back));

		front.startAnimation(rotation);
	}

	@Override
	public void initSizes() {
		cardWidth3 = (int) (59 * density * 5 / 6);
		cardHeight3 = (int) (77 * density * 5 / 6);
	}

	/**
	 * TranslateAnimation takes (fromXDelta, toXDelta, fromYDelta, toYDelta). Callers set the new
	 * margins first, then pass the old position minus the new one as the start and 0 as the end,
	 * so over 300 ms the view is drawn moving from its old place to its real one.
	 */
	protected void slideView(float offsetX, int moveX, int offsetY, int moveY, View view) {
		TranslateAnimation a;
		a = new TranslateAnimation(offsetX, moveX, offsetY, moveY);
		a.setDuration(300);
		view.startAnimation(a);
	}

	/**
	 * Acts only on a full hand of 13 cards; a status other than 1, 2 or 3 leaves every card
	 * untouched.
	 */
	public void showCards(int sttChi, int status, Vector<Integer> cardInfo) {
		if (cards.size() == 13) {
			// In placement 6 only the hide flags change: status 1 calls setHide(false) only on
			// 8–12, status 2 only on 3–7, status 3 only on 0–2, and setHide(true) on the rest.
			if (pos == 6) {// cards nam duoi day.
				if (status == 1) { // cards dang ngua.
					for (int i = 0; i < 8; i++) {
						cards.get(i).setHide(true);
					}
					for (int i = 8; i < 13; i++) {
						cards.get(i).setHide(false);
					}
				} else if (status == 2) { // cards hien sau bai to
					for (int i = 0; i < 3; i++) {
						cards.get(i).setHide(true);
					}
					for (int i = 3; i < 8; i++) {
						cards.get(i).setHide(false);
					}
					for (int i = 8; i < 13; i++) {
						cards.get(i).setHide(true);
					}
				} else if (status == 3) { // cards hien sau bai nho;
					for (int i = 0; i < 3; i++) {
						cards.get(i).setHide(false);
					}
					for (int i = 3; i < 8; i++) {
						cards.get(i).setHide(true);
					}
					for (int i = 8; i < 13; i++) {
						cards.get(i).setHide(true);
					}
				}
			} else { // cards tren tran, trai, phai.
				// Status 2 hides slots 8–12, then sends cardInfo entry i to twin 3 + i, which is
				// made visible with that id while the card in the same slot turns edge-on over it.
				// cardInfo must hold at most 10 entries, or get throws.
				if (status == 2) { // an quan to. cho nay chi dung cho truong
									// hop, mac dinh la minh bi tinh.
					for (int i = 8; i < 13; i++) {
						cards.get(i).setHide(true);
					}

					for (int i = 0; i < cardInfo.size(); i++) {
						cardViews.get(3 + i).setVisibility(View.VISIBLE);
						cardViews.get(3 + i).setCardId(cardInfo.get(i));
						animateCardTo(0, 90, cards.get(3 + i), cardViews.get(3 + i));
					}
				} else if (status == 3) { // an quan nho
					// Status 3 unhides all thirteen cards and maps cardInfo from slot 0, so up to
					// 13 entries fit.
					for (int i = 0; i < 13; i++) {
						cards.get(i).setHide(false);
					}
					for (int i = 0; i < cardInfo.size(); i++) {
						cardViews.get(i).setVisibility(View.VISIBLE);
						cardViews.get(i).setCardId(cardInfo.get(i));
						animateCardTo(0, 90, cards.get(i), cardViews.get(i));
					}
				}
			}
		}
	}

	/**
	 * Detaches each background drawable's callback depth first, and removes a group's children
	 * only after visiting them, because getChildAt needs them still attached. An exception is
	 * printed and swallowed, and the rest of that tree is then left unvisited.
	 */
	@Override
	public void recycleView(View view) {
		try {
			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					recycleView(((ViewGroup) view).getChildAt(i));
				}
				((ViewGroup) view).removeAllViews();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Recycles every view in the given list, then clears that list, so the caller's own list ends
	 * up empty.
	 */
	@Override
	public void recycleCards(List<CardView2> cardViews) {
		for (int i = 0; i < cardViews.size(); i++) {
			recycleView(cardViews.get(i));
		}

		cardViews.clear();
	}

	@Override
	public void layoutCards() {
		// Existing children are removed first, but new twins are appended after any left in the
		// list from an earlier call, since the list is not cleared here.
		removeAllViews();
		for (int i = 0; i < cards.size(); i++) {
			CardView2 cardView = new CardView2(getContext(), 1, droppedCard);
			cardView.setVisibility(View.INVISIBLE);
			cardViews.add(cardView);
		}

		// A pos value that matches no case adds nothing to the view.
		switch (pos) {
		case 6:
			layoutPos6();
			break;
		case 3:
			layoutPos3();
			break;
		case 9:
			layoutPos9();
			break;
		case 0:
			layoutPos0();
			break;
		default:
			break;
		}
	}

	/**
	 * Empties both lists, so the next layoutCards starts with no twins; the layoutPos methods lay
	 * out nothing until cards holds 13 cards again.
	 */
	@Override
	public void clearCards() {
		recycleCards(cardViews);
		recycleCards(cards);
	}

	/**
	 * Regroups the 13 cards into a compact, overlapped block at the bottom of the view and
	 * disables input. The margins change at once, and slideView animates each card from its old
	 * spot.
	 */
	public void collapseCards() {
		setEnabled(false);
		interactive = false;
		final int size = cards.size();
		// Each card overlaps its neighbour by a third of its width, divided as an int before
		// widening to float. Example with cardWidth3 = 73: delta1 = 24 and the step is 49, so a
		// five-card row spans 73 + 4 × 49 = 269 px; with viewWidth 480, startX = (480 − 269) / 2 =
		// 105.5, which centres the row.
		float delta1 = cardWidth3 / 3;
		float startX = (viewWidth - cardWidth3 - ((cardWidth3 - delta1) * 4)) / 2;
		// Rows step down by half a card, so the block is two cards tall, and this startY puts its
		// bottom on the view's bottom edge.
		float startY = viewHeight - (cardHeight3 * 2);

		RelativeLayout.LayoutParams params;
		if (size == 13) {
			for (int i = 0; i < 3; i++) {
				params = (RelativeLayout.LayoutParams) cards.get(i).getLayoutParams();
				int sx0 = params.leftMargin;
				int sy0 = params.topMargin;
				// The three-card row is pushed right by two thirds of a card, about one step,
				// which centres it over the five-card rows.
				int gsLeft = (int) startX + (int) ((cardWidth3 * 2) / 3.0f) + (int) (i * (cardWidth3 - delta1));
				int endY = (int) startY;

				params.leftMargin = gsLeft;
				params.topMargin = endY;
				params.bottomMargin = (int) (viewHeight - startY - cardHeight3);
				cards.get(i).setLayoutParams(params);
				cards.get(i).setStt(i);
				// Of the three rows, only this first row gets setStt renumbered.
				slideView(sx0 - gsLeft, 0, sy0 - endY, 0, cards.get(i));
			}
			for (int i = 0; i < 5; i++) {
				params = (RelativeLayout.LayoutParams) cards.get(i + 3).getLayoutParams();
				int sx0 = params.leftMargin;
				int sy0 = params.topMargin;
				int gsLeft = (int) (startX) + (int) (i * (cardWidth3 - delta1));
				int endY = (int) (startY + 0.5f * cardHeight3);
				params.leftMargin = gsLeft;
				params.topMargin = endY;
				params.bottomMargin = (int) (viewHeight - startY - 1.5f * cardHeight3);
				cards.get(i + 3).setLayoutParams(params);
				slideView(sx0 - gsLeft, 0, sy0 - endY, 0, cards.get(i + 3));
			}
			for (int i = 0; i < 5; i++) {
				params = (RelativeLayout.LayoutParams) cards.get(i + 5 + 3).getLayoutParams();
				int sx0 = params.leftMargin;
				int sy0 = params.topMargin;
				int gsLeft = (int) (startX) + (int) (i * (cardWidth3 - delta1));
				int endY = (int) (startY + cardHeight3);
				params.leftMargin = gsLeft;
				params.topMargin = endY;
				params.bottomMargin = (int) (viewHeight - startY - 2 * cardHeight3);
				cards.get(i + 3 + 5).setLayoutParams(params);
				slideView(sx0 - gsLeft, 0, sy0 - endY, 0, cards.get(i + 3 + 5));
			}
		}
	}

	/**
	 * Spreads the cards again after collapseCards and re-enables input. With delta1 = 0 the cards
	 * do not overlap, and rows sit a full card apart, so the block is three cards tall and ends at
	 * the bottom edge.
	 */
	public void expandCards() {
		setEnabled(true);
		interactive = true;
		final int size = cards.size();
		float delta1 = 0;
		float startX = (viewWidth - cardWidth3 - ((cardWidth3 - delta1) * 4)) / 2;
		float startY = viewHeight - (cardHeight3 * 3);

		RelativeLayout.LayoutParams params;
		if (size == 13) {
			for (int i = 0; i < 3; i++) {
				params = (RelativeLayout.LayoutParams) cards.get(i).getLayoutParams();
				int sx0 = params.leftMargin;
				int sy0 = params.topMargin;
				// A shift of one full card puts the three-card row over columns 1–3 of the
				// five-card rows.
				int gsLeft = (int) (startX) + cardWidth3 + (int) (i * (cardWidth3 - delta1));
				int endY = (int) startY;

				params.leftMargin = gsLeft;
				params.topMargin = endY;
				params.bottomMargin = (int) (viewHeight - startY - cardHeight3);
				cards.get(i).setLayoutParams(params);

				cards.get(i).setStt(i);
				slideView(sx0 - gsLeft, 0, sy0 - endY, 0, cards.get(i));
			}
			for (int i = 0; i < 5; i++) {
				params = (RelativeLayout.LayoutParams) cards.get(i + 3).getLayoutParams();
				int sx0 = params.leftMargin;
				int sy0 = params.topMargin;
				int gsLeft = (int) (startX) + (int) (i * (cardWidth3 - delta1));
				int endY = (int) (startY + cardHeight3);
				params.leftMargin = gsLeft;
				params.topMargin = endY;
				params.bottomMargin = (int) (viewHeight - startY - 2 * cardHeight3);
				cards.get(i + 3).setLayoutParams(params);
				slideView(sx0 - gsLeft, 0, sy0 - endY, 0, cards.get(i + 3));
			}
			for (int i = 0; i < 5; i++) {
				params = (RelativeLayout.LayoutParams) cards.get(i + 5 + 3).getLayoutParams();
				int sx0 = params.leftMargin;
				int sy0 = params.topMargin;
				int gsLeft = (int) (startX) + (int) (i * (cardWidth3 - delta1));
				int endY = (int) (startY + 2 * cardHeight3);
				params.leftMargin = gsLeft;
				params.topMargin = endY;
				params.bottomMargin = (int) (viewHeight - startY - 3 * cardHeight3);
				cards.get(i + 3 + 5).setLayoutParams(params);
				slideView(sx0 - gsLeft, 0, sy0 - endY, 0, cards.get(i + 3 + 5));
			}
		}
	}

	public int getPos() {
		return pos;
	}

	public int getxChi23() {
		return xChi23;
	}

	public int getyChi1() {
		return yChi1;
	}

	public int getyChi2() {
		return yChi2;
	}

	public int getyChi3() {
		return yChi3;
	}

	/**
	 * In placement 6 each row's overlap is worked out separately from viewWidth, and the rows are
	 * stacked a full card apart with the last one touching the bottom edge. Twins are not added
	 * here, so showCards in this placement only changes hide flags.
	 */
	protected void layoutPos6() { // layout cho minh tren tran thang.
		if (cards.size() == 13) {
			RelativeLayout.LayoutParams params;
			// This is the overlap needed for three cards to fill viewWidth. When it is negative
			// the cards already fit, so the spacing becomes 0 and startOffset centres the row
			// using the inherited offset field.
			row1Spacing = (cardWidth3 * 3 - viewWidth) / 2;
			startOffset = 0;
			if (row1Spacing < 0) {
				row1Spacing = 0;
				startOffset = (viewWidth - cardWidth3 - ((cardWidth3 - offset) * 2)) / 2.0f;
			}
			for (int i = 0; i < 3; i++) {
				params = new RelativeLayout.LayoutParams(cardWidth3, cardHeight3);
				params.leftMargin = (int) startOffset + (int) (i * (cardWidth3 - row1Spacing));
				params.topMargin = (int) (viewHeight - (cardHeight3 * 3));
				params.bottomMargin = (int) (cardHeight3 * 2);
				cards.get(i).setLayoutParams(params);
				cards.get(i).setStt(i);
				addView(cards.get(i));
			}

			// Example for five cards with cardWidth3 = 73 and viewWidth 325: (365 − 325) / 4 = 10,
			// so the step is 63 and the last card spans 252 to 325. With viewWidth 480 the result
			// is negative, so the spacing becomes 0 and startOffset = (480 − 365) / 2 = 57.5
			// centres the row.
			row2Spacing = (cardWidth3 * 5 - viewWidth) / (5 - 1);
			startOffset = 0;
			if (row2Spacing < 0) {
				row2Spacing = 0;
				startOffset = (viewWidth - cardWidth3 - ((cardWidth3 - row2Spacing) * 4)) / 2.0f;
			}
			for (int i = 0; i < 5; i++) {
				params = new RelativeLayout.LayoutParams(cardWidth3, cardHeight3);
				params.leftMargin = (int) startOffset + (int) (i * (cardWidth3 - row2Spacing));
				params.topMargin = (int) (viewHeight - (cardHeight3 * 2));
				params.bottomMargin = cardHeight3;
				cards.get(i + 3).setLayoutParams(params);
				cards.get(i + 3).setStt(i + 3);
				addView(cards.get(i + 3));
			}

			row3Spacing = (cardWidth3 * 5 - viewWidth) / (5 - 1);
			startOffset = 0;
			if (row3Spacing < 0) {
				row3Spacing = 0;
				startOffset = (viewWidth - cardWidth3 - ((cardWidth3 - row3Spacing) * 4)) / 2.0f;
			}
			for (int i = 0; i < 5; i++) {
				params = new RelativeLayout.LayoutParams(cardWidth3, cardHeight3);
				params.leftMargin = (int) startOffset + (int) (i * (cardWidth3 - row3Spacing));
				params.topMargin = (int) (viewHeight - cardHeight3);
				params.bottomMargin = 0;
				cards.get(i + 3 + 5).setLayoutParams(params);
				cards.get(i + 3 + 5).setStt(i + 3 + 5);
				addView(cards.get(i + 3 + 5));
			}
		}
	}

	/**
	 * Placement 3 right-aligns the block, since startX leaves room for exactly one overlapped
	 * five-card row, and centres it vertically with rows half a card apart around viewHeight / 2.
	 * The three-card row sits over the first three columns.
	 */
	protected void layoutPos3() { // cards gap nghieng sang ben trai cua minh
									// tran thang.
		final int size = cards.size();
		float delta1 = cardWidth3 / 3;
		float startX = viewWidth - (cardWidth3 * 5 - 4 * delta1);
		float startY = viewHeight / 2.0f;

		RelativeLayout.LayoutParams params;
		if (size == 13) {
			for (int i = 0; i < 3; i++) {
				params = new RelativeLayout.LayoutParams(cardWidth3, cardHeight3);
				params.leftMargin = (int) startX + (int) (i * (cardWidth3 - delta1));
				params.topMargin = (int) (startY - cardHeight3);
				params.bottomMargin = (int) (startY);
				cards.get(i).setLayoutParams(params);
				cards.get(i).setStt(i);
				cardViews.get(i).setLayoutParams(params);
				// The twin is added before its card, so the card is drawn on top of it; both share
				// one LayoutParams object.
				addView(cardViews.get(i));
				addView(cards.get(i));

				// Each card starts slid left onto the row's first column and fans out to its own
				// place.
				slideView((int) (-i * (cardWidth3 - delta1)), 0, 0, 0, cards.get(i));
			}
			for (int i = 0; i < 5; i++) {
				params = new RelativeLayout.LayoutParams(cardWidth3, cardHeight3);
				params.leftMargin = (int) startX + (int) (i * (cardWidth3 - delta1));
				params.topMargin = (int) (startY - 0.5 * cardHeight3);
				params.bottomMargin = (int) (startY - 0.5 * cardHeight3);
				cards.get(i + 3).setLayoutParams(params);
				cards.get(i + 3).setStt(i + 3);
				cardViews.get(i + 3).setLayoutParams(params);
				addView(cardViews.get(i + 3));
				addView(cards.get(i + 3));

				slideView((int) (-i * (cardWidth3 - delta1)), 0, 0, 0, cards.get(i + 3));
			}
			for (int i = 0; i < 5; i++) {
				params = new RelativeLayout.LayoutParams(cardWidth3, cardHeight3);
				params.leftMargin = (int) startX + (int) (i * (cardWidth3 - delta1));
				params.topMargin = (int) (startY);
				params.bottomMargin = (int) (startY - cardHeight3);
				cards.get(i + 3 + 5).setLayoutParams(params);
				cards.get(i + 3 + 5).setStt(i + 3 + 5);
				cardViews.get(i + 3 + 5).setLayoutParams(params);
				addView(cardViews.get(i + 3 + 5));
				addView(cards.get(i + 3 + 5));

				slideView((int) (-i * (cardWidth3 - delta1)), 0, 0, 0, cards.get(i + 3 + 5));
			}
		}
	}

	/**
	 * Placement 9 works like placement 3 but is anchored 5 density-scaled pixels from the left
	 * edge. Its three-card row is shifted by four thirds of a card, two steps, so it sits over the
	 * last three columns.
	 */
	protected void layoutPos9() { // cards gap bi xoay sang ben phai. cua tran
									// duoi

		final int size = cards.size();
		float delta1 = cardWidth3 / 3;
		float startX = 5 * density;
		float startY = viewHeight / 2.0f;

		RelativeLayout.LayoutParams params;
		if (size == 13) {
			for (int i = 0; i < 3; i++) {
				params = new RelativeLayout.LayoutParams(cardWidth3, cardHeight3);
				params.leftMargin = (int) startX + (int) (cardWidth3 * 4 / 3.0f) + (int) (i * (cardWidth3 - delta1));
				params.topMargin = (int) (startY - cardHeight3);
				params.bottomMargin = (int) (startY);
				cards.get(i).setLayoutParams(params);
				cards.get(i).setStt(i);
				cardViews.get(i).setLayoutParams(params);
				addView(cardViews.get(i));
				addView(cards.get(i));

				// The start offset includes that shift, so the top-row cards also fan out from
				// column 0.
				slideView(-(cardWidth3 * 4 / 3.0f + i * (cardWidth3 - delta1)), 0, 0, 0, cards.get(i));
			}
			for (int i = 0; i < 5; i++) {
				params = new RelativeLayout.LayoutParams(cardWidth3, cardHeight3);
				params.leftMargin = (int) startX + (int) (i * (cardWidth3 - delta1));
				params.topMargin = (int) (startY - 0.5 * cardHeight3);
				params.bottomMargin = (int) (startY - 0.5 * cardHeight3);
				cards.get(i + 3).setLayoutParams(params);
				cards.get(i + 3).setStt(i + 3);
				cardViews.get(i + 3).setLayoutParams(params);
				addView(cardViews.get(i + 3));
				addView(cards.get(i + 3));

				slideView(-i * (cardWidth3 - delta1), 0, 0, 0, cards.get(i + 3));
			}
			for (int i = 0; i < 5; i++) {
				params = new RelativeLayout.LayoutParams(cardWidth3, cardHeight3);
				params.leftMargin = (int) startX + (int) (i * (cardWidth3 - delta1));
				params.topMargin = (int) (startY);
				params.bottomMargin = (int) (startY - cardHeight3);
				cards.get(i + 3 + 5).setLayoutParams(params);
				cards.get(i + 3 + 5).setStt(i + 3 + 5);
				cardViews.get(i + 3 + 5).setLayoutParams(params);
				addView(cardViews.get(i + 3 + 5));
				addView(cards.get(i + 3 + 5));

				slideView(-i * (cardWidth3 - delta1), 0, 0, 0, cards.get(i + 3 + 5));
			}
		}
	}

	/**
	 * Placement 0 starts 5 density-scaled pixels below the top and centres the block horizontally
	 * as collapseCards does, with rows half a card apart and the three-card row shifted one step
	 * so it sits centred.
	 */
	protected void layoutPos0() { // cards to. bi xoay cua tran tren.
		final int size = cards.size();
		float delta1 = cardWidth3 / 3;
		float startX = (viewWidth - cardWidth3 - ((cardWidth3 - delta1) * 4)) / 2;
		float startY = 5 * density;

		RelativeLayout.LayoutParams params;
		if (size == 13) {
			for (int i = 0; i < 3; i++) {
				params = new RelativeLayout.LayoutParams(cardWidth3, cardHeight3);
				params.leftMargin = (int) startX + (int) ((cardWidth3 * 2) / 3.0f) + (int) (i * (cardWidth3 - delta1));
				params.topMargin = (int) startY;
				params.bottomMargin = (int) (viewHeight - startY - cardHeight3);
				cards.get(i).setLayoutParams(params);
				cards.get(i).setStt(i);
				cardViews.get(i).setLayoutParams(params);
				addView(cardViews.get(i));
				addView(cards.get(i));

				slideView(-((cardWidth3 * 2) / 3.0f + i * (cardWidth3 - delta1)), 0, 0, 0, cards.get(i));
			}
			for (int i = 0; i < 5; i++) {
				params = new RelativeLayout.LayoutParams(cardWidth3, cardHeight3);
				params.leftMargin = (int) startX + (int) (i * (cardWidth3 - delta1));
				params.topMargin = (int) (startY + 0.5f * cardHeight3);
				params.bottomMargin = (int) (viewHeight - startY - 1.5f * cardHeight3);
				cards.get(i + 3).setLayoutParams(params);
				cards.get(i + 3).setStt(i + 3);
				cardViews.get(i + 3).setLayoutParams(params);
				addView(cardViews.get(i + 3));
				addView(cards.get(i + 3));

				slideView((int) (-i * (cardWidth3 - delta1)), 0, 0, 0, cards.get(i + 3));
			}
			for (int i = 0; i < 5; i++) {
				params = new RelativeLayout.LayoutParams(cardWidth3, cardHeight3);
				params.leftMargin = (int) startX + (int) (i * (cardWidth3 - delta1));
				params.topMargin = (int) (startY + cardHeight3);
				params.bottomMargin = (int) (viewHeight - startY - 2f * cardHeight3);
				cards.get(i + 3 + 5).setLayoutParams(params);
				cards.get(i + 3 + 5).setStt(i + 3 + 5);
				cardViews.get(i + 3 + 5).setLayoutParams(params);
				addView(cardViews.get(i + 3 + 5));
				addView(cards.get(i + 3 + 5));

				slideView((int) (-i * (cardWidth3 - delta1)), 0, 0, 0, cards.get(i + 3 + 5));
			}
		}
	}

	/**
	 * For placements 3, 0 and 9, shrinks the current card size to two thirds in int arithmetic, so
	 * a width of 73 becomes 48. Repeated calls shrink it again, and initSizes restores the base
	 * size; call this before layoutCards so the layout and the flip centre use the new size.
	 */
	public void setPos(int pos) {
		this.pos = pos;
		if (pos == pos3 || pos == pos0 || pos == pos9) {
			cardWidth3 = cardWidth3 * 2 / 3;
			cardHeight3 = cardHeight3 * 2 / 3;
		}
	}

	public void setxChi23(int xChi23) {
		this.xChi23 = xChi23;
	}

	public void setyChi1(int yChi1) {
		this.yChi1 = yChi1;
	}

	public void setyChi2(int yChi2) {
		this.yChi2 = yChi2;
	}

	public void setyChi3(int yChi3) {
		this.yChi3 = yChi3;
	}
}
