/*
 * Stand-in for the game server: the Ba cay (plain, Ga, Cuop chuong) and Lieng (4 and 9 seats) tables.
 */
package com.melvanix.bluesea.stubserver;

import com.melvanix.bluesea.response.WireRecord;

import java.io.IOException;

class BacayLiengPart implements StubPart {
	public boolean handle(StubSession s, int code, WireRecord r) throws IOException {
		return false;
	}
}
