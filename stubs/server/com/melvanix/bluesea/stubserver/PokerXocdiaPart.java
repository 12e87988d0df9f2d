/*
 * Stand-in for the game server: the Poker and Xoc dia tables and the Xo so lottery.
 */
package com.melvanix.bluesea.stubserver;

import com.melvanix.bluesea.response.WireRecord;

import java.io.IOException;

class PokerXocdiaPart implements StubPart {
	public boolean handle(StubSession s, int code, WireRecord r) throws IOException {
		return false;
	}
}
