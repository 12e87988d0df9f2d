/*
 * CardsView lays out a hand as child card views with RelativeLayout margins and toggles a card's
 * raised state. CardView3's static helpers find the cards that form a Phom meld with a given card.
 * Card ids are rank × 4 + suit.
 */
package com.melvanix.bluesea.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.RelativeLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A hand of cards is laid out left to right; tapping a card raises it, tapping again lowers it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardsViewTest {

	@Test
	public void selectsRaisesAndArrangesCards() {
		CardsView hand = new CardsView(RuntimeEnvironment.getApplication());
		// There is no layout pass here, so the size is given directly; card size and spacing
		// depend on it.
		hand.onSizeChanged(600, 200, 0, 0);
		hand.setCardArr(Arrays.asList(5, 17, 30));

		assertEquals(3, hand.getChildCount());
		int left0 = margins(hand.getCards().get(0)).leftMargin;
		int left1 = margins(hand.getCards().get(1)).leftMargin;
		int left2 = margins(hand.getCards().get(2)).leftMargin;
		assertTrue(left0 < left1 && left1 < left2);
		// getStt is the card's position in the hand, and getCardId is the id it was given.
		assertEquals(1, hand.getCards().get(1).getStt());
		assertEquals(17, hand.getCards().get(1).getCardId());

		// Focusing raises the card by a third of the card height through a negative top margin,
		// and lists it as focused.
		hand.setFocus(17);
		assertTrue(hand.getCards().get(1).isCardFocused());
		assertEquals(-hand.gethCard() / 3, margins(hand.getCards().get(1)).topMargin);
		assertEquals(Arrays.asList(17), hand.getFocusCardId());
		assertEquals(0, margins(hand.getCards().get(0)).topMargin);

		// Focusing the same card again lowers it and empties the focus list.
		hand.setFocus(17);
		assertFalse(hand.getCards().get(1).isCardFocused());
		assertEquals(0, margins(hand.getCards().get(1)).topMargin);
		assertTrue(hand.getFocusCardId().isEmpty());
	}

	@Test
	public void findsTheCardsThatMakeAMeldWithACard() {
		// ranks: id / 4; 20, 21 are the two other cards of rank 5, 13 and 17 a run in suit 1
		assertEquals(Arrays.asList(20, 21), CardView3.splitCardsForPhom(Arrays.asList(20, 21, 40), Arrays.<Integer>asList(), 22));
		// 9 is rank 2 of suit 1, and 13 and 17 are ranks 3 and 4 of the same suit, which makes a
		// run.
		assertEquals(Arrays.asList(13, 17), CardView3.splitCardsForPhom(Arrays.asList(13, 17, 40), Arrays.<Integer>asList(), 9));
		// A card already in the caught list can't be offered again, which leaves less than a pair.
		assertTrue(CardView3.splitCardsForPhom(Arrays.asList(13, 17), Arrays.asList(13), 9).size() < 2);
		// 1, 5 and 9 are ranks 0–2 of suit 1, a run, and the extra 40 does not spoil it. In the
		// second list 6 is suit 2, which breaks the run.
		assertTrue(CardView3.isPhomCards(new java.util.ArrayList<Integer>(Arrays.asList(1, 5, 9, 40))));
		assertFalse(CardView3.isPhomCards(new java.util.ArrayList<Integer>(Arrays.asList(1, 6, 9, 40))));
	}

	/**
	 * The cards use RelativeLayout params, and that cast is what lets the tests read their
	 * margins.
	 */
	private static RelativeLayout.LayoutParams margins(android.view.View v) {
		return (RelativeLayout.LayoutParams) v.getLayoutParams();
	}
}
