/*
 * Carries a single long as number 0 of a record; the Builder fills one fresh packet through add,
 * then build hands back that same instance.
 */
package com.melvanix.bluesea.response;

/**
 * One number.
 */
public class ResultPacket extends WireMessage {
	public long result;

	public static Builder newBuilder() {
		return new Builder();
	}

	public long getResult() {
		return result;
	}

	public WireRecord toRecord() {
		return new WireRecord().num(result);
	}

	public static ResultPacket fromRecord(WireRecord r) {
		ResultPacket p = new ResultPacket();
		// A record with no numbers gives a result of 0.
		p.result = r.numAt(0);
		return p;
	}

	public static class Builder {
		private ResultPacket message = new ResultPacket();

		public Builder add(long value) {
			message.result = value;
			return this;
		}

		public ResultPacket build() {
			return message;
		}
	}
}
