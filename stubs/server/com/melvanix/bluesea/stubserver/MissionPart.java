/*
 * Stand-in for the game server: missions, free-coin and sign-in tasks, the lucky wheel, more games, asking friends for coins.
 */
package com.melvanix.bluesea.stubserver;

import com.melvanix.bluesea.response.WireRecord;

import java.io.IOException;

class MissionPart implements StubPart {
	public boolean handle(StubSession s, int code, WireRecord r) throws IOException {
		return false;
	}
}
