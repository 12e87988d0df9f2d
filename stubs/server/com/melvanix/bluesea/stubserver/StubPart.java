/*
 * Stand-in for the game server: one part of it, answering the packets of one area (a group of
 * game tables, a group of screens) from the server's state.
 */
package com.melvanix.bluesea.stubserver;

import com.melvanix.bluesea.response.WireRecord;

import java.io.IOException;

interface StubPart {
	/** Answers a logged-in player's request; false when the packet is not this part's. */
	boolean handle(StubSession s, int code, WireRecord r) throws IOException;
}
