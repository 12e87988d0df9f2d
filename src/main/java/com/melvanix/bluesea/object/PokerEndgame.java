/*
 * End-game numbers held as longs. The constructor's second argument goes into turn, and username
 * starts as an empty string rather than null.
 */
package com.melvanix.bluesea.object;

public class PokerEndgame {
	public long		index, winmoney, pokermoney, turn;
	public String	username;

	public PokerEndgame( long index, long inx_turn, long winmoney, long pokermoney ) {
		this.index = index;
		this.winmoney = winmoney;
		this.pokermoney = pokermoney;
		this.turn = inx_turn;
		username = "";
	}
}
