package com.melvanix.bluesea.response;

import java.util.Vector;

/**
 * Answer to a join: strings[0] is the game type, numbers[0] the player's own seat; the rest of
 * the numbers and strings, and one EventListResponse per seated player, are the table data read
 * by model.ResponseParser.parse*Join.
 */
public class JoinTableResponse extends EventListResponse {
	public Vector<EventListResponse> players = new Vector<EventListResponse>();

	public String getGameType() {
		return strings.size() > 0 ? strings.elementAt(0) : null;
	}

	public int getMyPosition() {
		return numbers.size() > 0 ? numbers.elementAt(0).intValue() : -1;
	}

	public WireRecord toRecord() {
		WireRecord r = super.toRecord();
		for (int i = 0; i < players.size(); i++) {
			r.child(players.elementAt(i).toRecord());
		}
		return r;
	}

	public static JoinTableResponse fromRecord(WireRecord r) {
		JoinTableResponse j = (JoinTableResponse) copy(r, new JoinTableResponse());
		for (int i = 0; i < r.children.size(); i++) {
			j.players.addElement(EventListResponse.fromRecord(r.childAt(i)));
		}
		return j;
	}
}
