package com.melvanix.bluesea.response;

import java.util.Vector;

/**
 * Builds an EventListResponse: numbers and strings are two independent lists in call order.
 */
public class TableRequestBuilder {
	private EventListResponse message;

	TableRequestBuilder(EventListResponse message) {
		this.message = message;
	}

	public TableRequestBuilder add(long value) {
		message.numbers.addElement(Long.valueOf(value));
		return this;
	}

	public TableRequestBuilder add(String value) {
		message.strings.addElement(value);
		return this;
	}

	/** Appends every element (any Number) to the numbers. */
	public TableRequestBuilder add(Vector values) {
		for (int i = 0; i < values.size(); i++) {
			message.numbers.addElement(Long.valueOf(((Number) values.elementAt(i)).longValue()));
		}
		return this;
	}

	public TableRequestBuilder addVector(Vector<String> values) {
		message.strings.addAll(values);
		return this;
	}

	public EventListResponse build() {
		return message;
	}
}
