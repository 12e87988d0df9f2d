package com.melvanix.bluesea.views;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Eating a thrown Phom card: the first two cards offered must make a meld with it. */
@RunWith(RobolectricTestRunner.class)
public class CardView3Test {

	private static List<Integer> eat(int thrown, List<Integer> caught, Integer... hand) {
		return CardView3.splitCardsForPhom(new ArrayList<Integer>(Arrays.asList(hand)), caught, thrown).subList(0, 2);
	}

	@Test
	public void offersTheCardsNextToTheThrownOne() {
		List<Integer> none = new ArrayList<Integer>();
		assertEquals(Arrays.asList(16, 12), eat(20, none, 8, 12, 16, 24, 33)); // 3-4-5 + 6 below
		assertEquals(Arrays.asList(16, 24), eat(20, none, 16, 24, 28));        // one each side
		assertEquals(Arrays.asList(21, 22), eat(20, none, 16, 21, 22));        // same rank first
		assertEquals(Arrays.asList(24, 28), eat(20, Arrays.asList(16), 16, 24, 28)); // 16 already eaten
	}
}
