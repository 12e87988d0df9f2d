/*
 * Pins MoneyFormatter's outputs: dot-grouping of thousands for zero, negatives, longs and numeric
 * strings; non-numeric text returned as given; the short form only when its flag is true; grouping
 * inside free text; password encoding; and game names looked up from game codes, with a fallback
 * label for an unknown code.
 */
package com.melvanix.bluesea;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MoneyFormatterTest {

	@Test
	public void groupsThousandsWithDots() {
		assertEquals("0", MoneyFormatter.format(0));
		assertEquals("999", MoneyFormatter.format(999));
		assertEquals("1.000", MoneyFormatter.format(1000));
		assertEquals("1.250.000", MoneyFormatter.format(1250000L));
		assertEquals("-12.500", MoneyFormatter.format(-12500));
		assertEquals("1.500", MoneyFormatter.format("1500"));
		assertEquals("abc", MoneyFormatter.format("abc"));
	}

	@Test
	public void shortFormOnlyWhenAsked() {
		assertEquals("1.5K", MoneyFormatter.format(1500, true));
		assertEquals("1.500", MoneyFormatter.format(1500, false));
	}

	@Test
	public void formatTextGroupsOnlyLongNumbers() {
		// 500 stays as it is, having fewer than four digits.
		assertEquals("Bàn 10.000 - 500 người", MoneyFormatter.formatText("Bàn 10000 - 500 người"));
	}

	@Test
	public void passwordIsXoredWithKeyThenBase64() {
		// 'a' ^ 3 = 'b', 'b' ^ 3 = 'a'
		assertEquals("YmE=", MoneyFormatter.encodePassword("ab", 3));
		assertEquals("YWI=", MoneyFormatter.encodePassword("ab", 0x100));
	}

	@Test
	public void gameNamesByCode() {
		assertEquals(Labels.coinToss, MoneyFormatter.getGameName("xocdia0"));
		assertEquals(Labels.tienLenCardCountSolo, MoneyFormatter.getGameName("solotienlenmndc"));
		assertEquals(Labels.unknown, MoneyFormatter.getGameName("zzz"));
	}
}
