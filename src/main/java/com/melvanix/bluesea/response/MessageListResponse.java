/*
 * Holds a page of mails, with the total count as the record's only number and one child record per
 * message, in list order.
 */
package com.melvanix.bluesea.response;

import java.util.Vector;

/**
 * A page of mails or notifications and the total count.
 */
public class MessageListResponse extends WireMessage {
	public int total;
	public Vector<MessageItem> messages = new Vector<MessageItem>();

	public int getTotal() { return total; }
	public Vector<MessageItem> getMessages() { return messages; }

	public WireRecord toRecord() {
		WireRecord r = new WireRecord().num(total);
		for (int i = 0; i < messages.size(); i++) {
			r.child(messages.elementAt(i).toRecord());
		}
		return r;
	}

	public static MessageListResponse fromRecord(WireRecord r) {
		MessageListResponse l = new MessageListResponse();
		// total comes from the record, not from messages.size(), so it need not equal the number
		// of messages on this page.
		l.total = r.intAt(0);
		for (int i = 0; i < r.children.size(); i++) {
			l.messages.addElement(MessageItem.fromRecord(r.childAt(i)));
		}
		return l;
	}
}
