/*
 * getBetAmounts picks the bet choices from GameClient.state.betConfig by the player's money. The
 * tests set that shared static config and money directly and reset both after each test.
 */
package com.melvanix.bluesea.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.melvanix.bluesea.GameClient;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.Vector;

public class MiscUtilsTest {

	@After
	public void clear() {
		GameClient.state.betConfig = null;
		GameClient.state.money = 0;
	}

	private static void config(Long... values) {
		GameClient.state.betConfig = new Vector<Long>(Arrays.asList(values));
	}

	@Test
	public void betAmountsComeFromTheGroupCoveringMyMoney() {
		// Each group is a minimum, a maximum, its amounts, then -1. Money 2000 falls in 1001–5000
		// and gets 50 and 100. Money 9000 fits no group and gets null.
		config(0L, 1000L, 5L, 10L, -1L, 1001L, 5000L, 50L, 100L, -1L);
		GameClient.state.money = 2000;
		assertArrayEquals(new long[] { 50, 100 }, MiscUtils.getBetAmounts());
		GameClient.state.money = 9000;
		assertNull(MiscUtils.getBetAmounts());
	}

	@Test
	public void loneMinimumMakesAnAnyMoneyGroup() {
		// A minimum followed at once by -1 makes a group whose amounts 7 and 8 are returned even
		// for money 1, which is below 100.
		config(100L, -1L, 7L, 8L, -1L);
		GameClient.state.money = 1;
		assertArrayEquals(new long[] { 7, 8 }, MiscUtils.getBetAmounts());
	}

	@Test
	public void defaultsWithoutConfig() {
		// With betConfig null, a fixed default list is returned.
		assertArrayEquals(new long[] { 500, 2000, 5000, 10000, 30000, 50000, 100000, 150000, 200000 },
				MiscUtils.getBetAmounts());
	}
}
