package com.melvanix.bluesea.gambling;

import java.util.Vector;

/** One play of a round: who played which cards, who is next, and any chop between two players. */
public class RoundResult {
	public String playerName;
	public Vector<Integer> cards;
	public int cardsLeft;
	public String nextPlayerName;
	public long chopAmount;
	public long chopLoss;
	public String victimName;
	public long playerMoney;
	public long victimMoney;
}
