/*
 * Carries a single string as string 0 of a record; the Builder sets it on one fresh packet through
 * add, then build returns it.
 */
package com.melvanix.bluesea.response;

/**
 * One string.
 */
public class TextResponse extends WireMessage {
	public String text;

	public static Builder newBuilder() {
		return new Builder();
	}

	public String getText() {
		return text;
	}

	public WireRecord toRecord() {
		return new WireRecord().str(text);
	}

	public static TextResponse fromRecord(WireRecord r) {
		TextResponse t = new TextResponse();
		// A record with no strings gives null text.
		t.text = r.strAt(0);
		return t;
	}

	public static class Builder {
		private TextResponse message = new TextResponse();

		public Builder add(String text) {
			message.text = text;
			return this;
		}

		public TextResponse build() {
			return message;
		}
	}
}
