/*
 * Holds one player's outcome row; each parser fills only the fields its game sends, leaving the
 * rest zero or null.
 */
package com.melvanix.bluesea.gambling;

import java.util.List;

/** One player's line of a game's result. */
public class GameResult {
	public String username;
	public long balance;
	public long amount;
	public long chipsAdded;
	public long secondaryAmount;
	public int resultType;
	public long winValue;
	public int score;
	public List<Integer> cards;
	public List<List<Integer>> melds;
}
