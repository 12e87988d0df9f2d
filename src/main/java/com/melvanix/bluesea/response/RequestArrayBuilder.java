package com.melvanix.bluesea.response;

/**
 * Builds a batch: one EventListResponse per row, sent as the children of one record.
 */
public class RequestArrayBuilder {
	private ListResponse message = new ListResponse();

	public RequestArrayBuilder add(EventListResponse row) {
		message.items.addElement(row);
		return this;
	}

	public ListResponse build() {
		return message;
	}
}
