/*
 * Stand-in for the game server: the Chan tables.
 */
package com.melvanix.bluesea.stubserver;

import com.melvanix.bluesea.response.WireRecord;

import java.io.IOException;

class ChanPart implements StubPart {
	public boolean handle(StubSession s, int code, WireRecord r) throws IOException {
		return false;
	}
}
