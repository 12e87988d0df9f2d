/*
 * Stores one mail or notification as three numbers (id, type, status) and five strings (sender,
 * title, content, time, receiver) in a WireRecord; toRecord and fromRecord use the same positions.
 */
package com.melvanix.bluesea.response;

/**
 * One mail or notification.
 */
public class MessageItem extends WireMessage {
	public int id, type, status;
	public String sender, title, content, time, receiver;

	public int getId() { return id; }
	public int getType() { return type; }
	public int getStatus() { return status; }
	public String getSender() { return sender; }
	public String getTitle() { return title; }
	public String getContent() { return content; }
	public String getTime() { return time; }
	public String getReceiver() { return receiver; }

	public WireRecord toRecord() {
		return new WireRecord().num(id).num(type).num(status).str(sender).str(title).str(content).str(time)
				.str(receiver);
	}

	/**
	 * String index 4 is the receiver, the last string toRecord writes; reordering the str calls
	 * there means changing these indexes too.
	 */
	public static MessageItem fromRecord(WireRecord r) {
		MessageItem m = new MessageItem();
		m.id = r.intAt(0);
		m.type = r.intAt(1);
		m.status = r.intAt(2);
		m.sender = r.strAt(0);
		m.title = r.strAt(1);
		m.content = r.strAt(2);
		m.time = r.strAt(3);
		m.receiver = r.strAt(4);
		return m;
	}
}
