/*
 * Stand-in for the game server: the lobby's requests beyond the start (after-login requests, events, gifts).
 */
package com.melvanix.bluesea.stubserver;

import com.melvanix.bluesea.response.WireRecord;

import java.io.IOException;

class LobbyPart implements StubPart {
	public boolean handle(StubSession s, int code, WireRecord r) throws IOException {
		return false;
	}
}
