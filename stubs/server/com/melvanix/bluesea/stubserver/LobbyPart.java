/*
 * Stand-in for the game server: the lobby's requests beyond the start (after-login requests, events, gifts).
 */
package com.melvanix.bluesea.stubserver;

import com.melvanix.bluesea.response.ResultPacket;
import com.melvanix.bluesea.response.WireRecord;

import java.io.IOException;

class LobbyPart implements StubPart {
	public boolean handle(StubSession s, int code, WireRecord r) throws IOException {
		switch (code) {
		case 253:
			// the app's answer to the server's 253 (and its own after login): nothing to send back,
			// an answer would make the app send 253 again
			return true;
		case 2400:
			// the cup dialog: the player's own score in the cao thu list (45 "caothu")
			s.send(2400, ResultPacket.newBuilder().add(AccountPart.value(s.user, "caothu")).build());
			return true;
		case 63888:
			// the phone's network operator, reported after login: nothing to answer
			return true;
		}
		return false;
	}
}
