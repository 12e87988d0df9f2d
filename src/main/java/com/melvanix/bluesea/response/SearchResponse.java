/*
 * Carries a count, a channel name and a list of users; each user is one child record, so
 * fromRecord rebuilds the list from every child in order.
 */
package com.melvanix.bluesea.response;

import java.util.Vector;

/**
 * Users found for a channel (top list or search), with the total count.
 */
public class SearchResponse extends WireMessage {
	public long total;
	public String channelName;
	public Vector<UserInfo> users = new Vector<UserInfo>();

	public long getTotal() { return total; }
	public String getChannelName() { return channelName; }
	public Vector getUsers() { return users; }

	public WireRecord toRecord() {
		WireRecord r = new WireRecord().num(total).str(channelName);
		for (int i = 0; i < users.size(); i++) {
			r.child(users.elementAt(i).toRecord());
		}
		return r;
	}

	public static SearchResponse fromRecord(WireRecord r) {
		SearchResponse s = new SearchResponse();
		s.total = r.numAt(0);
		s.channelName = r.strAt(0);
		// The user list ends up exactly as long as the children list; none means empty.
		for (int i = 0; i < r.children.size(); i++) {
			s.users.addElement(UserInfo.fromRecord(r.childAt(i)));
		}
		return s;
	}
}
