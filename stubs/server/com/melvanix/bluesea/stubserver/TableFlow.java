/*
 * Stand-in for the game server: what every game table shares (join told to the others, ready and start, chat, stickers, invitations, kicks), and the Tien len and Sam tables.
 */
package com.melvanix.bluesea.stubserver;

import com.melvanix.bluesea.response.WireRecord;

import java.io.IOException;

class TableFlow implements StubPart {
	public boolean handle(StubSession s, int code, WireRecord r) throws IOException {
		return false;
	}
}
