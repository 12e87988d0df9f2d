/*
 * Stand-in for the game server: top-up (exchange rates, SMS, scratch cards, in-app purchase reports).
 */
package com.melvanix.bluesea.stubserver;

import com.melvanix.bluesea.response.WireRecord;

import java.io.IOException;

class TopUpPart implements StubPart {
	public boolean handle(StubSession s, int code, WireRecord r) throws IOException {
		return false;
	}
}
