/*
 * Carries one table as a record of eight numbers in the fixed order id, max players, player count,
 * locked, password, bet, started, highlight; fromRecord reads the same indexes back.
 */
package com.melvanix.bluesea.response;

/**
 * One table of a table list. Flags are 1 for true.
 */
public class TableData extends WireMessage {
	public int tableId, maxPlayers, playerCount, locked, hasPassword, started, highlightState;
	public long bet;

	public int getTableId() { return tableId; }
	public int getMaxPlayers() { return maxPlayers; }
	public int getPlayerCount() { return playerCount; }
	public int getLocked() { return locked; }
	public int getHasPassword() { return hasPassword; }
	public long getBet() { return bet; }
	public int getStarted() { return started; }
	public int getHighlightState() { return highlightState; }

	public WireRecord toRecord() {
		return new WireRecord().num(tableId).num(maxPlayers).num(playerCount).num(locked).num(hasPassword)
				.num(bet).num(started).num(highlightState);
	}

	public static TableData fromRecord(WireRecord r) {
		TableData t = new TableData();
		t.tableId = r.intAt(0);
		t.maxPlayers = r.intAt(1);
		t.playerCount = r.intAt(2);
		t.locked = r.intAt(3);
		t.hasPassword = r.intAt(4);
		// Only bet is read with numAt to keep the full long; the other fields are cast to int, so
		// a value beyond int range keeps only its low 32 bits.
		t.bet = r.numAt(5);
		t.started = r.intAt(6);
		t.highlightState = r.intAt(7);
		return t;
	}
}
