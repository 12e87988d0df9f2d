package com.melvanix.bluesea.response;

/**
 * One server (or menu entry) of a list: id, name and an optional extra.
 */
public class ServerItem extends WireMessage {
	public int id;
	public String content;
	public String extra;

	public int getId() { return id; }
	public String getContent() { return content; }
	public Object getExtra() { return extra; }

	public WireRecord toRecord() {
		return new WireRecord().num(id).str(content).str(extra);
	}

	public static ServerItem fromRecord(WireRecord r) {
		if (r == null) return null;
		ServerItem s = new ServerItem();
		s.id = r.intAt(0);
		s.content = r.strAt(0);
		s.extra = r.strAt(1);
		return s;
	}
}
