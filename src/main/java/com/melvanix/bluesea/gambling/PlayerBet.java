package com.melvanix.bluesea.gambling;

/** One player's result of a hand: balance, amount won or lost, result flags and cards left. */
public class PlayerBet {
	public String userName;
	public long money;
	public long winAmount;
	public int flags;
	public int cardCount;
}
