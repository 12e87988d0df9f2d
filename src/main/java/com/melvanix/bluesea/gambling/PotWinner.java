package com.melvanix.bluesea.gambling;

import java.util.Vector;

/** One player's line of a round's result: new balance, amount won, points and cards. */
public class PotWinner {
	public String userName;
	public long balance;
	public long change;
	public int points;
	public long deposit;
	public long pot;
	public boolean folded;
	public boolean isReady;
	public int result;
	public Vector<Integer> cards;
}
