package com.melvanix.bluesea.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Mau binh hand names come from HandEvaluator: card = rank * 4 + suit, cards below 4 rank highest. */
public class HandEvaluatorTest {

	private static int type(Integer... cards) {
		return new HandEvaluator(new ArrayList<Integer>(Arrays.asList(cards))).getHandType();
	}

	@Test
	public void ranksFiveCardHandsFromBestToWorst() {
		assertEquals(0, type(36, 40, 44, 48, 0));       // straight flush to the ace, one suit
		assertEquals(1, type(20, 21, 22, 23, 9));        // four of a kind
		assertEquals(2, type(20, 21, 22, 9, 10));        // full house
		assertEquals(3, type(1, 9, 17, 29, 45));         // flush
		assertEquals(4, type(32, 37, 40, 45, 48));       // straight, mixed suits
		assertEquals(5, type(20, 21, 22, 9, 14));        // three of a kind
		assertEquals(6, type(20, 21, 9, 10, 30));        // two pair
		assertEquals(7, type(20, 21, 9, 14, 30));        // one pair
		assertEquals(8, type(20, 25, 9, 14, 30));        // high card
	}

	@Test
	public void straightFlushWithoutAnAceIsNotAFlush() {
		assertEquals(0, type(32, 36, 40, 44, 48));      // 9 to K, one suit
		assertEquals(3, type(8, 12, 16, 20, 28));       // one suit, a gap
	}

	@Test
	public void aceRanksAboveKingInAStraight() {
		assertEquals(4, type(36, 41, 44, 49, 0));        // 10 J Q K A
		List<Integer> threeCards = new ArrayList<Integer>(Arrays.asList(20, 21, 22));
		assertEquals(5, new HandEvaluator(threeCards).getHandType());
	}
}
