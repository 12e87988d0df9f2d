/*
 * Carries four lists of integers, one per room level, as four child records of a WireRecord, each
 * holding its list as numbers. toRecord writes them in zero, normal, advanced, pro order, and
 * fromRecord reads children 0 to 3 back in that same order.
 */
package com.melvanix.bluesea.response;

import java.util.Vector;

/**
 * Rooms per level, each a flat list of (roomId, playerCount) pairs.
 */
public class RoomListResponse extends WireMessage {
	public Vector<Integer> zeroRooms = new Vector<Integer>();
	public Vector<Integer> normalRooms = new Vector<Integer>();
	public Vector<Integer> advancedRooms = new Vector<Integer>();
	public Vector<Integer> proRooms = new Vector<Integer>();

	public Vector<Integer> getZeroRooms() { return zeroRooms; }
	public Vector<Integer> getNormalRooms() { return normalRooms; }
	public Vector<Integer> getAdvancedRooms() { return advancedRooms; }
	public Vector<Integer> getProRooms() { return proRooms; }

	public WireRecord toRecord() {
		return new WireRecord().child(rooms(zeroRooms)).child(rooms(normalRooms)).child(rooms(advancedRooms))
				.child(rooms(proRooms));
	}

	static WireRecord rooms(Vector<Integer> v) {
		WireRecord r = new WireRecord();
		for (int i = 0; i < v.size(); i++) {
			r.num(v.elementAt(i).intValue());
		}
		return r;
	}

	/**
	 * A missing child leaves the list empty; each number is narrowed to int by intAt and appended,
	 * so entries already in v stay.
	 */
	static void rooms(WireRecord r, Vector<Integer> v) {
		if (r == null) return;
		for (int i = 0; i < r.numbers.size(); i++) {
			v.addElement(Integer.valueOf(r.intAt(i)));
		}
	}

	public static RoomListResponse fromRecord(WireRecord r) {
		RoomListResponse l = new RoomListResponse();
		rooms(r.childAt(0), l.zeroRooms);
		rooms(r.childAt(1), l.normalRooms);
		rooms(r.childAt(2), l.advancedRooms);
		rooms(r.childAt(3), l.proRooms);
		return l;
	}
}
