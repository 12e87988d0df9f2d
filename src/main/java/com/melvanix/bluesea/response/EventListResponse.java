/*
 * Keeps two ordered lists, numbers and strings, and converts them to and from a WireRecord by
 * copying each list whole; callers such as JoinTableResponse read values from these lists by
 * index.
 */
package com.melvanix.bluesea.response;

import java.util.Vector;

/**
 * The generic message: a list of numbers (Long) and a list of strings, each in add order.
 */
public class EventListResponse extends WireMessage {
	public Vector<Long> numbers = new Vector<Long>();
	public Vector<String> strings = new Vector<String>();

	public static TableRequestBuilder newBuilder() {
		return new TableRequestBuilder(new EventListResponse());
	}

	public Vector getNumbers() {
		return numbers;
	}

	public Vector getStrings() {
		return strings;
	}

	/**
	 * Copies the elements into a new record, so later changes to the record's lists leave this
	 * message's lists unchanged.
	 */
	public WireRecord toRecord() {
		WireRecord r = new WireRecord();
		r.numbers.addAll(numbers);
		r.strings.addAll(strings);
		return r;
	}

	public static EventListResponse fromRecord(WireRecord r) {
		return (EventListResponse) copy(r, new EventListResponse());
	}

	/**
	 * Appends rather than replaces, so e should start empty; a null record yields null, which
	 * fromRecord then returns as well. JoinTableResponse.fromRecord reuses this method.
	 */
	static EventListResponse copy(WireRecord r, EventListResponse e) {
		if (r == null) return null;
		e.numbers.addAll(r.numbers);
		e.strings.addAll(r.strings);
		return e;
	}
}
