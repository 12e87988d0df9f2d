package com.melvanix.bluesea.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** Phom melds take the loose cards that extend them; the rest count rank + 1 points each. */
public class MeldArrangerTest {

	private static ArrayList<Integer> list(Integer... cards) {
		return new ArrayList<Integer>(Arrays.asList(cards));
	}

	@Test
	public void meldsTakeExtendingCardsAndTheRestArePenalty() {
		ArrayList<ArrayList<Integer>> melds = new ArrayList<ArrayList<Integer>>();
		melds.add(list(20, 21, 22));       // three sixes
		melds.add(list(13, 9, 17));        // 3-4-5 of one suit, unsorted
		MeldArranger m = new MeldArranger(list(23, 5, 25, 21, 48), melds);
		assertEquals(list(20, 21, 22, 23), m.melds.get(0));
		Collections.sort(m.melds.get(1));
		assertEquals(list(5, 9, 13, 17), m.melds.get(1)); // 21 already sits in the sixes
		assertEquals(list(25, 48), m.ungrouped);
		assertEquals(7 + 13, m.penalty);
	}
}
