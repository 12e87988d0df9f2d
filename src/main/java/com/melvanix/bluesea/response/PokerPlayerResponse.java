/*
 * Maps a poker seat to a WireRecord: ten fixed numbers, two strings, then the avatar ids appended
 * as further numbers. Because the avatar ids share the number list, the fixed fields must stay at
 * indexes 0 through 9 so that fromRecord can tell where they end.
 */
package com.melvanix.bluesea.response;

import java.util.Vector;

/**
 * A player taking a poker seat. Flags are 1 for true.
 */
public class PokerPlayerResponse extends WireMessage {
	public int id, chips, dealer, ready, turnFlag, avatarId, level, score, cards, status;
	public String name, title;
	public Vector<Integer> avatarIds = new Vector<Integer>();

	public String getName() { return name; }
	public int getId() { return id; }
	public int getChips() { return chips; }
	/**
	 * Returns the raw flag as an int, 1 when this player is the dealer.
	 */
	public int isDealer() { return dealer; }
	public int isReady() { return ready; }
	public int getTurnFlag() { return turnFlag; }
	public String getTitle() { return title; }
	public int getAvatarId() { return avatarId; }
	public Vector<Integer> getAvatarIds() { return avatarIds; }
	public int getLevel() { return level; }
	public int getScore() { return score; }
	public int getCards() { return cards; }
	public int getStatus() { return status; }

	public WireRecord toRecord() {
		// The order of these num calls fixes the indexes fromRecord reads; adding a field means
		// moving the avatar start past 10.
		WireRecord r = new WireRecord().num(id).num(chips).num(dealer).num(ready).num(turnFlag).num(avatarId)
				.num(level).num(score).num(cards).num(status).str(name).str(title);
		for (int i = 0; i < avatarIds.size(); i++) {
			r.num(avatarIds.elementAt(i).intValue());
		}
		return r;
	}

	public static PokerPlayerResponse fromRecord(WireRecord r) {
		PokerPlayerResponse p = new PokerPlayerResponse();
		p.id = r.intAt(0);
		p.chips = r.intAt(1);
		p.dealer = r.intAt(2);
		p.ready = r.intAt(3);
		p.turnFlag = r.intAt(4);
		p.avatarId = r.intAt(5);
		p.level = r.intAt(6);
		p.score = r.intAt(7);
		p.cards = r.intAt(8);
		p.status = r.intAt(9);
		p.name = r.strAt(0);
		p.title = r.strAt(1);
		// Every number after index 9 is an avatar id; with three ids the record holds 13 numbers
		// and i runs 10, 11, 12. With none, the loop is skipped and avatarIds stays empty.
		for (int i = 10; i < r.numbers.size(); i++) {
			p.avatarIds.addElement(Integer.valueOf(r.intAt(i)));
		}
		return p;
	}
}
