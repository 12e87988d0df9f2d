/*
 * Stand-in for the game server: the account and social screens (profile, password, friends, mail, coin transfer, top players, notices, feedback).
 */
package com.melvanix.bluesea.stubserver;

import com.melvanix.bluesea.response.WireRecord;

import java.io.IOException;

class AccountPart implements StubPart {
	public boolean handle(StubSession s, int code, WireRecord r) throws IOException {
		return false;
	}
}
