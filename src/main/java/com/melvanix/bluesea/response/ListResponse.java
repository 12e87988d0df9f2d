package com.melvanix.bluesea.response;

import java.util.Vector;

/**
 * A list of sub-messages: UserInfo entries when received (friend list), EventListResponse rows
 * when sent as a batch (RequestArrayBuilder).
 */
public class ListResponse extends WireMessage {
	public Vector items = new Vector();

	public Vector getItems() {
		return items;
	}

	public WireRecord toRecord() {
		WireRecord r = new WireRecord();
		for (int i = 0; i < items.size(); i++) {
			r.child(recordOf((WireMessage) items.elementAt(i)));
		}
		return r;
	}

	public static ListResponse fromRecord(WireRecord r) {
		ListResponse l = new ListResponse();
		for (int i = 0; i < r.children.size(); i++) {
			l.items.addElement(UserInfo.fromRecord(r.childAt(i)));
		}
		return l;
	}
}
