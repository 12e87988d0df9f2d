package com.melvanix.bluesea.response;

import java.io.IOException;

/**
 * Common type of every message sent or received: each one is carried as one WireRecord.
 */
public abstract class WireMessage {
	public abstract WireRecord toRecord();

	public byte[] toBytes() throws IOException {
		return toRecord().toBytes();
	}

	static WireRecord recordOf(WireMessage m) {
		return m == null ? null : m.toRecord();
	}
}
